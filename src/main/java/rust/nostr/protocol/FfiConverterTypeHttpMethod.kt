/*
 * Encodes an HttpMethod as a four-byte int holding its ordinal plus one, and decodes it the
 * reverse way.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeHttpMethod : FfiConverterRustBuffer<HttpMethod> {
    override fun read(buf: ByteBuffer) = try {
        // Values are one-based, so 1 maps to the first constant. A value of 0, a negative value or
        // one past the last constant raises RuntimeException.
        HttpMethod.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: HttpMethod) = 4UL

    override fun write(value: HttpMethod, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes a Method as a 4-byte int one above its ordinal, so the first constant travels as 1. read
 * subtracts 1, and an out-of-range value is rethrown as a RuntimeException.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeMethod: FfiConverterRustBuffer<Method> {
    override fun read(buf: ByteBuffer) = try {
        Method.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Method) = 4UL
        

    override fun write(value: Method, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes Protocol constants in a 4-byte Int holding the ordinal plus one.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeProtocol: FfiConverterRustBuffer<Protocol> {
    override fun read(buf: ByteBuffer) = try {
        // Out-of-range values, 0 included, become RuntimeException. Reordering the constants
        // changes every encoded value.
        Protocol.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Protocol) = 4UL

    override fun write(value: Protocol, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes RelayMetadata as a 4-byte Int holding the ordinal plus one.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeRelayMetadata: FfiConverterRustBuffer<RelayMetadata> {
    override fun read(buf: ByteBuffer) = try {
        // For example, reading 1 returns values()[0], while 0 or a value past the last constant
        // throws RuntimeException.
        RelayMetadata.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: RelayMetadata) = 4UL

    override fun write(value: RelayMetadata, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

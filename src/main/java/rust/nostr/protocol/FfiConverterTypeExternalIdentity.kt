package rust.nostr.protocol

import java.nio.ByteBuffer

/**
 * Written as ordinal plus 1 in 4 bytes: the third constant is 3, and read subtracts 1 to index
 * values().
 */
public object FfiConverterTypeExternalIdentity: FfiConverterRustBuffer<ExternalIdentity> {
    override fun read(buf: ByteBuffer) = try {
        ExternalIdentity.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: ExternalIdentity) = 4UL

    override fun write(value: ExternalIdentity, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

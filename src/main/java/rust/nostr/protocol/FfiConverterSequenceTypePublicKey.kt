/*
 * Reads and writes lists of PublicKey as a 4-byte count followed by each key's encoding from the
 * single-key converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePublicKey: FfiConverterRustBuffer<List<PublicKey>> {
    override fun read(buf: ByteBuffer): List<PublicKey> {
        val len = buf.getInt()
        return List<PublicKey>(len) {
            FfiConverterTypePublicKey.read(buf)
        }
    }

    override fun allocationSize(value: List<PublicKey>): ULong {
        val sizeForLength = 4UL
        // Summing the per-key sizes keeps the total equal to the bytes write produces, and an
        // empty list adds 0.
        val sizeForItems = value.map { FfiConverterTypePublicKey.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PublicKey>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePublicKey.write(it, buf)
        }
    }

}

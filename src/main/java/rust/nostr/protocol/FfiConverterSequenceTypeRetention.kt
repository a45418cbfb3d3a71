/*
 * Moves a List<Retention> through a buffer as an element count followed by every Retention's
 * bytes; read relies on that count to know how many to decode.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRetention: FfiConverterRustBuffer<List<Retention>> {
    override fun read(buf: ByteBuffer): List<Retention> {
        val len = buf.getInt()
        return List<Retention>(len) {
            FfiConverterTypeRetention.read(buf)
        }
    }

    override fun allocationSize(value: List<Retention>): ULong {
        val sizeForLength = 4UL
        // An empty list contributes zero item bytes, leaving only the 4-byte count.
        val sizeForItems = value.map { FfiConverterTypeRetention.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Retention>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRetention.write(it, buf)
        }
    }
}

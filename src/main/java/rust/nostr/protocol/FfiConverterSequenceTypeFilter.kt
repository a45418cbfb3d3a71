/*
 * Reads and writes a list of Filter objects as a 4-byte element count followed by each Filter's
 * encoding, preserving list order in both directions.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFilter: FfiConverterRustBuffer<List<Filter>> {
    override fun read(buf: ByteBuffer): List<Filter> {
        val len = buf.getInt()
        return List<Filter>(len) {
            FfiConverterTypeFilter.read(buf)
        }
    }

    override fun allocationSize(value: List<Filter>): ULong {
        // The total is the count field plus the sum of every element's size.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFilter.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Filter>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFilter.write(it, buf)
        }
    }
}

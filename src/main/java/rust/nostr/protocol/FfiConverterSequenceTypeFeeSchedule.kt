/*
 * Converts a List of FeeSchedule to and from a buffer as an Int element count followed by each
 * schedule, encoded by FfiConverterTypeFeeSchedule.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeFeeSchedule: FfiConverterRustBuffer<List<FeeSchedule>> {
    override fun read(buf: ByteBuffer): List<FeeSchedule> {
        val len = buf.getInt()
        // Each read advances the buffer, and List(len) runs this lambda in index order, so
        // elements come back in their written order.
        return List<FeeSchedule>(len) {
            FfiConverterTypeFeeSchedule.read(buf)
        }
    }

    override fun allocationSize(value: List<FeeSchedule>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeFeeSchedule.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<FeeSchedule>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeFeeSchedule.write(it, buf)
        }
    }
}

/*
 * Carries a List<Tag> as an Int count followed by each Tag's encoding, reading back the same
 * number of tags in order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeTag: FfiConverterRustBuffer<List<Tag>> {
    override fun read(buf: ByteBuffer): List<Tag> {
        val len = buf.getInt()
        return List<Tag>(len) {
            FfiConverterTypeTag.read(buf)
        }
    }

    override fun allocationSize(value: List<Tag>): ULong {
        // Four bytes are reserved for the count even when the list is empty.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeTag.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Tag>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeTag.write(it, buf)
        }
    }
}

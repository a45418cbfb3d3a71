/*
 * Handles a List of EventId in buffer form: a 4-byte Int count, then the ids in list order, each
 * through FfiConverterTypeEventId.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEventId: FfiConverterRustBuffer<List<EventId>> {
    override fun read(buf: ByteBuffer): List<EventId> {
        val len = buf.getInt()
        return List<EventId>(len) {
            FfiConverterTypeEventId.read(buf)
        }
    }

    override fun allocationSize(value: List<EventId>): ULong {
        val sizeForLength = 4UL
        // If each id took 8 bytes, three ids would need 4 + 24 = 28 bytes.
        val sizeForItems = value.map { FfiConverterTypeEventId.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EventId>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEventId.write(it, buf)
        }
    }
}

/*
 * Reads and writes a List of Event as an Int count followed by the events, which
 * FfiConverterTypeEvent encodes one at a time.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEvent: FfiConverterRustBuffer<List<Event>> {
    override fun read(buf: ByteBuffer): List<Event> {
        val len = buf.getInt()
        return List<Event>(len) {
            FfiConverterTypeEvent.read(buf)
        }
    }

    override fun allocationSize(value: List<Event>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEvent.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Event>, buf: ByteBuffer) {
        // The count goes first because read needs it to know how many events follow.
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEvent.write(it, buf)
        }
    }
}

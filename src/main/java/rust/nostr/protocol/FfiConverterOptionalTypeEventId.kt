/*
 * Encodes a nullable event id as a presence byte ahead of FfiConverterTypeEventId's bytes.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeEventId: FfiConverterRustBuffer<EventId?> {
    override fun read(buf: ByteBuffer): EventId? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeEventId.read(buf)
    }

    /**
     * The extra 1 accounts for the tag byte written in both branches of write, so
     * lowerIntoRustBuffer allocates enough room.
     */
    override fun allocationSize(value: EventId?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeEventId.allocationSize(value)
        }
    }

    override fun write(value: EventId?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeEventId.write(value, buf)
        }
    }
}

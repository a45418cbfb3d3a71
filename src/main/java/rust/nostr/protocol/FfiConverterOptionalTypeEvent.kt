/*
 * Carries an optional event as a presence byte and, when present, the FfiConverterTypeEvent
 * encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeEvent: FfiConverterRustBuffer<Event?> {
    override fun read(buf: ByteBuffer): Event? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeEvent.read(buf)
    }

    override fun allocationSize(value: Event?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeEvent.allocationSize(value)
        }
    }

    /**
     * Null becomes the single byte 0; a present event becomes 1 followed by its delegate bytes, in
     * that order.
     */
    override fun write(value: Event?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeEvent.write(value, buf)
        }
    }
}

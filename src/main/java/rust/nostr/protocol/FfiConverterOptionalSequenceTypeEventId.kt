/*
 * Encodes an optional list of event ids as a presence byte then, if present, the
 * FfiConverterSequenceTypeEventId encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypeEventId: FfiConverterRustBuffer<List<EventId>?> {
    override fun read(buf: ByteBuffer): List<EventId>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypeEventId.read(buf)
    }

    override fun allocationSize(value: List<EventId>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypeEventId.allocationSize(value)
        }
    }

    /**
     * The tag goes first because read inspects it alone to decide whether list bytes follow, so
     * the order must match.
     */
    override fun write(value: List<EventId>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypeEventId.write(value, buf)
        }
    }
}

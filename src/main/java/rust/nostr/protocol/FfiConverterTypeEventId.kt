/*
 * Maps EventId objects to native pointers and back, using uniffiClonePointer to lower and the
 * EventId constructor to lift; buffer reads and writes reuse lift and lower.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeEventId: FfiConverter<EventId, Pointer> {
    override fun lower(value: EventId): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): EventId {
        return EventId(value)
    }

    override fun read(buf: ByteBuffer): EventId {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * The size is fixed and does not depend on the value.
     */
    override fun allocationSize(value: EventId) = 8UL

    override fun write(value: EventId, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

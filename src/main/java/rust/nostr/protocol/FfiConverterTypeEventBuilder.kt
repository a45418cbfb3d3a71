/*
 * Converts EventBuilder handles to and from native pointers: lower returns uniffiClonePointer's
 * result, lift wraps a raw pointer, and read and write go through those two with a long in the
 * buffer.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeEventBuilder: FfiConverter<EventBuilder, Pointer> {
    override fun lower(value: EventBuilder): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): EventBuilder {
        return EventBuilder(value)
    }

    override fun read(buf: ByteBuffer): EventBuilder {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: EventBuilder) = 8UL

    override fun write(value: EventBuilder, buf: ByteBuffer) {
        // Pointer.nativeValue turns the lowered pointer into the long that is written.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * Passes Event objects across the boundary as native pointers: lower takes the pointer from
 * uniffiClonePointer, lift wraps a pointer in a new Event, and read and write carry it as a long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeEvent: FfiConverter<Event, Pointer> {
    override fun lower(value: Event): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Event {
        return Event(value)
    }

    override fun read(buf: ByteBuffer): Event {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Event) = 8UL

    override fun write(value: Event, buf: ByteBuffer) {
        // Because write goes through lower, each write calls uniffiClonePointer on the value.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * Transfers Nip19Event objects as native pointers, cloned on the way out and wrapped in a new
 * Nip19Event on the way in.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeNip19Event: FfiConverter<Nip19Event, Pointer> {
    override fun lower(value: Nip19Event): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Nip19Event {
        return Nip19Event(value)
    }

    override fun read(buf: ByteBuffer): Nip19Event {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Nip19Event) = 8UL

    override fun write(value: Nip19Event, buf: ByteBuffer) {
        // Writes the address returned by lower, which comes from uniffiClonePointer rather than
        // the object's stored handle.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

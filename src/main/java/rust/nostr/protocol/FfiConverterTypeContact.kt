/*
 * Moves Contact objects across the native boundary as pointers: lower takes the pointer from
 * uniffiClonePointer, lift wraps a pointer in a new Contact, and read and write carry it through a
 * buffer as one 8-byte long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeContact: FfiConverter<Contact, Pointer> {
    override fun lower(value: Contact): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Contact {
        return Contact(value)
    }

    override fun read(buf: ByteBuffer): Contact {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Contact) = 8UL

    override fun write(value: Contact, buf: ByteBuffer) {
        // Pointers are transferred as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

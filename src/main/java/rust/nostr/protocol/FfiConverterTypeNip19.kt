/*
 * Maps Nip19 objects to native pointers and back: lower returns the pointer from
 * uniffiClonePointer and lift wraps a pointer in a Nip19. Buffer reads and writes store that
 * pointer as one long, so allocationSize is a constant 8.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeNip19: FfiConverter<Nip19, Pointer> {
    override fun lower(value: Nip19): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip19 {
        return Nip19(value)
    }

    override fun read(buf: ByteBuffer): Nip19 {
        // Pointers are passed as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Nip19) = 8UL

    override fun write(value: Nip19, buf: ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

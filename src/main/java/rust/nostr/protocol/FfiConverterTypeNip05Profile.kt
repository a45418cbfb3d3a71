/*
 * Moves Nip05Profile objects across the native boundary as pointers. lift builds a Nip05Profile
 * around a pointer and lower takes the pointer from uniffiClonePointer. read and write put that
 * pointer into a buffer or take it out as a single long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeNip05Profile: FfiConverter<Nip05Profile, Pointer> {
    override fun lower(value: Nip05Profile): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Nip05Profile {
        return Nip05Profile(value)
    }

    override fun read(buf: ByteBuffer): Nip05Profile {
        // Pointers are passed as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Always 8, since only the pointer's address is written, not the profile's contents.
     */
    override fun allocationSize(value: Nip05Profile) = 8UL

    override fun write(value: Nip05Profile, buf: ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

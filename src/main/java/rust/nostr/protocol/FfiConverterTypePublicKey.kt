/*
 * Moves PublicKey objects across the boundary as native pointers, used directly by lower and lift
 * and as 8-byte longs inside buffers.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypePublicKey: FfiConverter<PublicKey, Pointer> {
    override fun lower(value: PublicKey): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): PublicKey {
        // Wraps the incoming pointer in a new PublicKey without cloning it.
        return PublicKey(value)
    }

    override fun read(buf: ByteBuffer): PublicKey {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: PublicKey) = 8UL

    override fun write(value: PublicKey, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * Moves UnwrappedGift objects across the native boundary as pointers, with read and write storing
 * the address as one Long so that allocationSize is fixed at 8 bytes.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeUnwrappedGift: FfiConverter<UnwrappedGift, Pointer> {
    /**
     * The pointer comes from the object's uniffiClonePointer, and write then stores it through
     * nativeValue.
     */
    override fun lower(value: UnwrappedGift): Pointer = value.uniffiClonePointer()

    /**
     * Every read comes through here and produces a new UnwrappedGift around the given pointer.
     */
    override fun lift(value: Pointer): UnwrappedGift {
        return UnwrappedGift(value)
    }

    override fun read(buf: ByteBuffer): UnwrappedGift {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: UnwrappedGift) = 8UL

    override fun write(value: UnwrappedGift, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

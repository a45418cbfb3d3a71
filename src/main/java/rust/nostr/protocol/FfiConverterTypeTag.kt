/*
 * Transfers Tag objects as native pointers, cloned by lower and wrapped in a new Tag by lift.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeTag: FfiConverter<Tag, Pointer> {
    override fun lower(value: Tag): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Tag {
        return Tag(value)
    }

    override fun read(buf: ByteBuffer): Tag {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * The size is always 8 bytes, the width of the long that write puts into the buffer.
     */
    override fun allocationSize(value: Tag) = 8UL

    override fun write(value: Tag, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * Converts Metadata objects to and from native pointers: lift wraps a received pointer in a new
 * Metadata, lower hands out the pointer from uniffiClonePointer, and read and write carry that
 * pointer through a buffer as one long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeMetadata: FfiConverter<Metadata, Pointer> {
    override fun lower(value: Metadata): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Metadata {
        return Metadata(value)
    }

    override fun read(buf: ByteBuffer): Metadata {
        // Pointers are passed as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * Fixed at 8 because write stores only the pointer's address as a long, whatever the Metadata
     * holds.
     */
    override fun allocationSize(value: Metadata) = 8UL

    override fun write(value: Metadata, buf: ByteBuffer) {
        // Pointers are passed as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

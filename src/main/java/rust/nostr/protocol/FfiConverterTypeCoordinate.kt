/*
 * Passes Coordinate objects as native pointers: lower uses uniffiClonePointer, lift wraps a
 * pointer, and write stores the pointer's numeric value as a long that read turns back into a
 * Pointer, hence the fixed 8-byte size.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeCoordinate: FfiConverter<Coordinate, Pointer> {
    override fun lower(value: Coordinate): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Coordinate {
        return Coordinate(value)
    }

    override fun read(buf: ByteBuffer): Coordinate {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Coordinate) = 8UL

    override fun write(value: Coordinate, buf: ByteBuffer) {
        // Pointers are transferred as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * Converts Timestamp objects to and from native pointers: lift wraps a pointer in a new Timestamp,
 * lower takes the pointer from the object, and read and write carry that pointer through a buffer
 * as one Long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

/**
 * @suppress
 */
public object FfiConverterTypeTimestamp: FfiConverter<Timestamp, Pointer> {
    override fun lower(value: Timestamp): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): Timestamp {
        return Timestamp(value)
    }

    override fun read(buf: ByteBuffer): Timestamp {
        // Pointers are read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * The size is fixed because write always puts exactly one Long.
     */
    override fun allocationSize(value: Timestamp) = 8UL

    override fun write(value: Timestamp, buf: ByteBuffer) {
        // Pointers are written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

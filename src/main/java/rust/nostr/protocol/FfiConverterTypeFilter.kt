package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

/**
 * Always 8 bytes: the Filter's pointer address as a long. Read passes that address to lift, which
 * constructs a Filter.
 */
public object FfiConverterTypeFilter: FfiConverter<Filter, Pointer> {
    override fun lower(value: Filter): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): Filter {
        return Filter(value)
    }

    override fun read(buf: ByteBuffer): Filter {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: Filter) = 8UL

    override fun write(value: Filter, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

package rust.nostr.protocol

import java.nio.ByteBuffer

/**
 * Same layout as the other tagged enums: a 4-byte tag from 1 to 4, then Custom's string.
 */
internal object FfiConverterTypeMarker: FfiConverterRustBuffer<Marker> {
    override fun read(buf: ByteBuffer): Marker {
        // An unknown tag throws, since the bytes after it cannot be read without knowing the
        // variant.
        return when(buf.getInt()) {
            1 -> Marker.Root
            2 -> Marker.Reply
            3 -> Marker.Mention
            4 -> Marker.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Root takes exactly 4 bytes, and Custom takes 4 plus the string's encoded size. Must match
     * write.
     */
    override fun allocationSize(value: Marker) = when(value) {
        is Marker.Root -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is Marker.Reply -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is Marker.Mention -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is Marker.Custom -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.custom)
                )
        }
    }

    override fun write(value: Marker, buf: ByteBuffer) {
        when(value) {
            is Marker.Root -> {
                buf.putInt(1)
                Unit
            }
            is Marker.Reply -> {
                buf.putInt(2)
                Unit
            }
            is Marker.Mention -> {
                buf.putInt(3)
                Unit
            }
            is Marker.Custom -> {
                buf.putInt(4)
                FfiConverterString.write(value.custom, buf)
                Unit
            }
        }
    }
}

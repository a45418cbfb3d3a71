package rust.nostr.protocol

import java.nio.ByteBuffer

/**
 * Encodes LiveEventStatus as a 4-byte variant tag from 1 to 4, then that variant's fields; only
 * Custom carries one.
 */
internal object FfiConverterTypeLiveEventStatus: FfiConverterRustBuffer<LiveEventStatus> {
    override fun read(buf: ByteBuffer): LiveEventStatus {
        // Tags are 1-based. Any other value, including 0, throws instead of picking a variant.
        return when(buf.getInt()) {
            1 -> LiveEventStatus.Planned
            2 -> LiveEventStatus.Live
            3 -> LiveEventStatus.Ended
            4 -> LiveEventStatus.Custom(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Must equal what write emits: 4 bytes per unit variant, 4 plus the string's size for Custom.
     */
    override fun allocationSize(value: LiveEventStatus) = when(value) {
        is LiveEventStatus.Planned -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is LiveEventStatus.Live -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is LiveEventStatus.Ended -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                )
        }
        is LiveEventStatus.Custom -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.custom)
                )
        }
    }

    override fun write(value: LiveEventStatus, buf: ByteBuffer) {
        when(value) {
            is LiveEventStatus.Planned -> {
                buf.putInt(1)
                Unit
            }
            is LiveEventStatus.Live -> {
                buf.putInt(2)
                Unit
            }
            is LiveEventStatus.Ended -> {
                buf.putInt(3)
                Unit
            }
            is LiveEventStatus.Custom -> {
                // The string follows the tag, in the order read consumes it.
                buf.putInt(4)
                FfiConverterString.write(value.custom, buf)
                Unit
            }
        }
    }
}

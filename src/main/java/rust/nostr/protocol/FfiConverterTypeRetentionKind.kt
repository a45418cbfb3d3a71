/*
 * Encodes RetentionKind as a 4-byte Int tag followed by UShort fields. Tag 1 is Single with one
 * value, and tag 2 is Range with start then end.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeRetentionKind: FfiConverterRustBuffer<RetentionKind> {
    override fun read(buf: ByteBuffer): RetentionKind {
        // Any other tag throws RuntimeException, so a misaligned or corrupt buffer fails here
        // instead of producing a wrong variant.
        return when(buf.getInt()) {
            1 -> RetentionKind.Single(
                FfiConverterUShort.read(buf),
            )
            2 -> RetentionKind.Range(
                FfiConverterUShort.read(buf),
                FfiConverterUShort.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For example, Single costs 4 bytes plus one UShort's size, and Range costs 4 bytes plus two.
     */
    override fun allocationSize(value: RetentionKind) = when(value) {
        is RetentionKind.Single -> (
            4UL
            + FfiConverterUShort.allocationSize(value.single)
        )
        is RetentionKind.Range -> (
            4UL
            + FfiConverterUShort.allocationSize(value.start)
            + FfiConverterUShort.allocationSize(value.end)
        )
    }

    override fun write(value: RetentionKind, buf: ByteBuffer) {
        when(value) {
            is RetentionKind.Single -> {
                buf.putInt(1)
                FfiConverterUShort.write(value.single, buf)
                Unit
            }
            is RetentionKind.Range -> {
                // start is written before end, matching the argument order read passes to Range.
                // Swapping them would reverse every range after a round trip.
                buf.putInt(2)
                FfiConverterUShort.write(value.start, buf)
                FfiConverterUShort.write(value.end, buf)
                Unit
            }
        }
    }
}

/*
 * Converts an Interests record to and from a byte buffer by handing each field to its own
 * converter, hashtags first and then coordinate.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeInterests: FfiConverterRustBuffer<Interests> {
    override fun read(buf: ByteBuffer): Interests {
        return Interests(
            hashtags = FfiConverterSequenceString.read(buf),
            coordinate = FfiConverterSequenceTypeCoordinate.read(buf),
        )
    }

    override fun allocationSize(value: Interests) = (
            FfiConverterSequenceString.allocationSize(value.hashtags)
            + FfiConverterSequenceTypeCoordinate.allocationSize(value.coordinate)
    )

    /**
     * write must keep the same field order as read, or read will take the coordinate bytes as
     * hashtags.
     */
    override fun write(value: Interests, buf: ByteBuffer) {
        FfiConverterSequenceString.write(value.hashtags, buf)
        FfiConverterSequenceTypeCoordinate.write(value.coordinate, buf)
    }
}

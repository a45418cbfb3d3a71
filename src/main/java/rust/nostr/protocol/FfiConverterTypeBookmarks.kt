/*
 * Serializes Bookmarks as four consecutive sequences: event IDs, coordinates, hashtags and URLs,
 * each passed to its own sequence converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeBookmarks: FfiConverterRustBuffer<Bookmarks> {
    override fun read(buf: ByteBuffer): Bookmarks {
        // Fields are decoded strictly in the order write emits them; hashtags and urls share one
        // string-sequence converter, so only their position tells them apart.
        return Bookmarks(
            eventIds = FfiConverterSequenceTypeEventId.read(buf),
            coordinate = FfiConverterSequenceTypeCoordinate.read(buf),
            hashtags = FfiConverterSequenceString.read(buf),
            urls = FfiConverterSequenceString.read(buf),
        )
    }

    /**
     * The total is the sum of the four sequences' sizes, with no extra header for the record
     * itself.
     */
    override fun allocationSize(value: Bookmarks) = (
            FfiConverterSequenceTypeEventId.allocationSize(value.eventIds)
            + FfiConverterSequenceTypeCoordinate.allocationSize(value.coordinate)
            + FfiConverterSequenceString.allocationSize(value.hashtags)
            + FfiConverterSequenceString.allocationSize(value.urls)
    )

    override fun write(value: Bookmarks, buf: ByteBuffer) {
        FfiConverterSequenceTypeEventId.write(value.eventIds, buf)
        FfiConverterSequenceTypeCoordinate.write(value.coordinate, buf)
        FfiConverterSequenceString.write(value.hashtags, buf)
        FfiConverterSequenceString.write(value.urls, buf)
    }
}

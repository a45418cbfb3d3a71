/*
 * Encodes an ArticlesCuration as its coordinate sequence followed by its event ID sequence, with
 * read, allocationSize and write all using that same field order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeArticlesCuration: FfiConverterRustBuffer<ArticlesCuration> {
    override fun read(buf: ByteBuffer): ArticlesCuration {
        // Swapping the two reads would misparse the buffer, since neither field carries a tag.
        return ArticlesCuration(
            coordinate = FfiConverterSequenceTypeCoordinate.read(buf),
            eventIds = FfiConverterSequenceTypeEventId.read(buf),
        )
    }

    override fun allocationSize(value: ArticlesCuration) = (
            FfiConverterSequenceTypeCoordinate.allocationSize(value.coordinate)
            + FfiConverterSequenceTypeEventId.allocationSize(value.eventIds)
    )

    override fun write(value: ArticlesCuration, buf: ByteBuffer) {
        FfiConverterSequenceTypeCoordinate.write(value.coordinate, buf)
        FfiConverterSequenceTypeEventId.write(value.eventIds, buf)
    }
}

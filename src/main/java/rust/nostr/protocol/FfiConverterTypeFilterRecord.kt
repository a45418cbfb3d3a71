/*
 * Converts a FilterRecord to and from a ByteBuffer by handing each of its eight fields to a nested
 * converter in one fixed order: ids, authors, kinds, search, since, until, limit, then
 * genericTags. The encoding carries no field names, so read, write and allocationSize must all
 * walk this same order. If one method is reordered alone, every later field is misread.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeFilterRecord: FfiConverterRustBuffer<FilterRecord> {
    override fun read(buf: ByteBuffer): FilterRecord {
        return FilterRecord(
            FfiConverterOptionalSequenceTypeEventId.read(buf),
            FfiConverterOptionalSequenceTypePublicKey.read(buf),
            FfiConverterOptionalSequenceTypeKind.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalULong.read(buf),
            FfiConverterSequenceTypeGenericTag.read(buf),
        )
    }

    /**
     * The result is the sum of each field's own encoded size, so it equals the number of bytes
     * write puts into the buffer for the same value.
     */
    override fun allocationSize(value: FilterRecord) = (
            FfiConverterOptionalSequenceTypeEventId.allocationSize(value.ids) +
            FfiConverterOptionalSequenceTypePublicKey.allocationSize(value.authors) +
            FfiConverterOptionalSequenceTypeKind.allocationSize(value.kinds) +
            FfiConverterOptionalString.allocationSize(value.search) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.since) +
            FfiConverterOptionalTypeTimestamp.allocationSize(value.until) +
            FfiConverterOptionalULong.allocationSize(value.limit) +
            FfiConverterSequenceTypeGenericTag.allocationSize(value.genericTags)
    )

    override fun write(value: FilterRecord, buf: ByteBuffer) {
        FfiConverterOptionalSequenceTypeEventId.write(value.ids, buf)
        FfiConverterOptionalSequenceTypePublicKey.write(value.authors, buf)
        FfiConverterOptionalSequenceTypeKind.write(value.kinds, buf)
        FfiConverterOptionalString.write(value.search, buf)
        // Since and until share one converter, so only their position tells them apart. Swapping
        // these two writes, or the two matching reads, would silently exchange the two timestamps.
        FfiConverterOptionalTypeTimestamp.write(value.since, buf)
        FfiConverterOptionalTypeTimestamp.write(value.until, buf)
        FfiConverterOptionalULong.write(value.limit, buf)
        FfiConverterSequenceTypeGenericTag.write(value.genericTags, buf)
    }
}

/*
 * Serializes a MetadataRecord as nine optional strings placed back to back in a fixed order. write
 * emits them from name through lud16, read consumes them in that same order, and allocationSize
 * adds up each field's encoded size so a buffer can be sized before writing. Each optional string
 * carries its own encoding, so a null field still takes a slot in the sequence.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeMetadataRecord: FfiConverterRustBuffer<MetadataRecord> {
    override fun read(buf: ByteBuffer): MetadataRecord {
        // The arguments are positional, so this read order must match both write's order and the
        // constructor's parameter order. Swapping two reads would move one field's text into
        // another with no error, because every field uses the same converter.
        return MetadataRecord(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * The sum must equal exactly what write puts into the buffer, so a field added to write needs
     * a matching term here.
     */
    override fun allocationSize(value: MetadataRecord) = (
            FfiConverterOptionalString.allocationSize(value.name) +
            FfiConverterOptionalString.allocationSize(value.displayName) +
            FfiConverterOptionalString.allocationSize(value.about) +
            FfiConverterOptionalString.allocationSize(value.website) +
            FfiConverterOptionalString.allocationSize(value.picture) +
            FfiConverterOptionalString.allocationSize(value.banner) +
            FfiConverterOptionalString.allocationSize(value.nip05) +
            FfiConverterOptionalString.allocationSize(value.lud06) +
            FfiConverterOptionalString.allocationSize(value.lud16)
    )

    override fun write(value: MetadataRecord, buf: ByteBuffer) {
            FfiConverterOptionalString.write(value.name, buf)
            FfiConverterOptionalString.write(value.displayName, buf)
            FfiConverterOptionalString.write(value.about, buf)
            FfiConverterOptionalString.write(value.website, buf)
            FfiConverterOptionalString.write(value.picture, buf)
            FfiConverterOptionalString.write(value.banner, buf)
            FfiConverterOptionalString.write(value.nip05, buf)
            FfiConverterOptionalString.write(value.lud06, buf)
            FfiConverterOptionalString.write(value.lud16, buf)
    }
}

/*
 * Encodes FileMetadata as nine fields in a fixed order: three required strings (url, mime, hash)
 * then six nullable values, each written through a matching string, optional string, optional
 * ULong or optional ImageDimensions converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeFileMetadata: FfiConverterRustBuffer<FileMetadata> {
    override fun read(buf: ByteBuffer): FileMetadata {
        // Read must consume fields in exactly the order write emits them; the record has no field
        // tags, so adding or reordering a field here needs the same change in allocationSize and
        // write.
        return FileMetadata(
            url = FfiConverterString.read(buf),
            mime = FfiConverterString.read(buf),
            hash = FfiConverterString.read(buf),
            aes256GcmKey = FfiConverterOptionalString.read(buf),
            aes256GcmIv = FfiConverterOptionalString.read(buf),
            size = FfiConverterOptionalULong.read(buf),
            dim = FfiConverterOptionalTypeImageDimensions.read(buf),
            magnet = FfiConverterOptionalString.read(buf),
            blurhash = FfiConverterOptionalString.read(buf),
        )
    }

    /**
     * Each field's size is added independently, so a null optional field still contributes
     * whatever its optional converter reserves.
     */
    override fun allocationSize(value: FileMetadata) = (
            FfiConverterString.allocationSize(value.url)
            + FfiConverterString.allocationSize(value.mime)
            + FfiConverterString.allocationSize(value.hash)
            + FfiConverterOptionalString.allocationSize(value.aes256GcmKey)
            + FfiConverterOptionalString.allocationSize(value.aes256GcmIv)
            + FfiConverterOptionalULong.allocationSize(value.size)
            + FfiConverterOptionalTypeImageDimensions.allocationSize(value.dim)
            + FfiConverterOptionalString.allocationSize(value.magnet)
            + FfiConverterOptionalString.allocationSize(value.blurhash)
    )

    override fun write(value: FileMetadata, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterString.write(value.mime, buf)
        FfiConverterString.write(value.hash, buf)
        // The AES key and IV are separate optional strings, so either can be null independently of
        // the other.
        FfiConverterOptionalString.write(value.aes256GcmKey, buf)
        FfiConverterOptionalString.write(value.aes256GcmIv, buf)
        FfiConverterOptionalULong.write(value.size, buf)
        FfiConverterOptionalTypeImageDimensions.write(value.dim, buf)
        FfiConverterOptionalString.write(value.magnet, buf)
        FfiConverterOptionalString.write(value.blurhash, buf)
    }
}

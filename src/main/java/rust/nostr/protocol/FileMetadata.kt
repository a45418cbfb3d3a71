/*
 * Holds one file's metadata. url, mime and hash are required; the encryption, size, dimension and
 * preview fields are nullable.
 */
package rust.nostr.protocol

/** NIP-94 file metadata */
data class FileMetadata (
    var `url`: String,
    var `mime`: String,
    var `hash`: String,
    var `aes256GcmKey`: String?,
    var `aes256GcmIv`: String?,
    var `size`: ULong?,
    var `dim`: ImageDimensions?,
    var `magnet`: String?,
    var `blurhash`: String?,
) {
    companion object
}

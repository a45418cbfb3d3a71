/*
 * Mutable record of nine optional profile fields, each defaulting to null, so MetadataRecord()
 * builds an empty record that Metadata.fromRecord can turn into a native Metadata.
 */
package rust.nostr.protocol

/** NIP-01 profile metadata */
data class MetadataRecord (
    var `name`: String? = null,
    var `displayName`: String? = null,
    var `about`: String? = null,
    var `website`: String? = null,
    var `picture`: String? = null,
    var `banner`: String? = null,
    var `nip05`: String? = null,
    var `lud06`: String? = null,
    var `lud16`: String? = null,
) {
    companion object
}

/*
 * Mutable record tying an identifier and a proof string to an ExternalIdentity platform.
 */
package rust.nostr.protocol

/** NIP-39 external identity */
data class Identity (
    var `platform`: ExternalIdentity,
    var `ident`: String,
    var `proof`: String,
) {
    companion object
}

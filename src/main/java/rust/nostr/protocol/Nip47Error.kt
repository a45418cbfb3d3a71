/*
 * Error record pairing an ErrorCode with its message text.
 */
package rust.nostr.protocol

/** NIP-47 error */
data class Nip47Error (
    var `code`: ErrorCode,
    var `message`: String,
) {
    companion object
}

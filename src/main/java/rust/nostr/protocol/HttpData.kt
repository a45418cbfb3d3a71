/*
 * Mutable record of a URL, an HttpMethod and an optional payload string.
 */
package rust.nostr.protocol

/** NIP-98 HTTP auth */
data class HttpData (
    var `url`: String,
    var `method`: HttpMethod,
    var `payload`: String?,
) {
    companion object
}

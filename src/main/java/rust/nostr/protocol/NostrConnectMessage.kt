/*
 * A message is either a Request with an id, a method name and string params, or a Response with an
 * id and nullable result and error strings.
 */
package rust.nostr.protocol

/** NIP-46 message */
sealed class NostrConnectMessage {
    data class Request(
        val `id`: String,
        val `method`: String,
        val `params`: List<String>,
    ) : NostrConnectMessage() {
        companion object
    }

    data class Response(
        val `id`: String,
        val `result`: String?,
        val `error`: String?,
    ) : NostrConnectMessage() {
        companion object
    }

    companion object
}

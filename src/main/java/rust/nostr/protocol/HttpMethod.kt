/*
 * Fixed set of four HTTP verbs; declaration order sets each ordinal.
 */
package rust.nostr.protocol

/** NIP-98 */
enum class HttpMethod {
    GET, POST, PUT, PATCH;

    companion object
}

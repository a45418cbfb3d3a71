/*
 * Keysend result holding only the preimage string.
 */
package rust.nostr.protocol

data class PayKeysendResponseResult (
    var `preimage`: String,
) {
    companion object
}

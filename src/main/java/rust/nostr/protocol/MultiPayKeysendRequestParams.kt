/*
 * Batch wrapper holding a list of PayKeysendRequestParams entries.
 */
package rust.nostr.protocol

data class MultiPayKeysendRequestParams (
    var `keysends`: List<PayKeysendRequestParams>,
) {
    companion object
}

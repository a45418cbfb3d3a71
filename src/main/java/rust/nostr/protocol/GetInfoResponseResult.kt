/*
 * Groups seven mutable fields: strings, an unsigned block height and a list of method names.
 */
package rust.nostr.protocol

data class GetInfoResponseResult (
    var `alias`: String,
    var `color`: String,
    var `pubkey`: String,
    var `network`: String,
    var `blockHeight`: UInt,
    var `blockHash`: String,
    var `methods`: List<String>,
) {
    companion object
}

/*
 * Keysend payment with a required amount and pubkey, an optional id and preimage, and a list of
 * TLV records.
 */
package rust.nostr.protocol

data class PayKeysendRequestParams (
    var `id`: String?,
    var `amount`: ULong,
    var `pubkey`: String,
    var `preimage`: String?,
    var `tlvRecords`: List<KeysendTLVRecord>,
) {
    companion object
}

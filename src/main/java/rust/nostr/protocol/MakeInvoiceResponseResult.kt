/*
 * Result pairing the created invoice string with its payment hash string.
 */
package rust.nostr.protocol

data class MakeInvoiceResponseResult (
    var `invoice`: String,
    var `paymentHash`: String,
) {
    companion object
}

/*
 * Payment result holding only the preimage string.
 */
package rust.nostr.protocol

data class PayInvoiceResponseResult (
    var `preimage`: String,
) {
    companion object
}

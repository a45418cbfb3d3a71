/*
 * Two lookup keys, a payment hash or an invoice string; either may be null.
 */
package rust.nostr.protocol

data class LookupInvoiceRequestParams (
    var `paymentHash`: String?,
    var `invoice`: String?,
) {
    companion object
}

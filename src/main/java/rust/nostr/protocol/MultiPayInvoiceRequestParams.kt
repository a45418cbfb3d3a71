/*
 * Batch wrapper holding a list of PayInvoiceRequestParams; the list may be empty.
 */
package rust.nostr.protocol

data class MultiPayInvoiceRequestParams (
    var `invoices`: List<PayInvoiceRequestParams>,
) {
    companion object
}

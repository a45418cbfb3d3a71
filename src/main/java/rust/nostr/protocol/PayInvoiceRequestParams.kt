/*
 * Single invoice payment: a required invoice string, an optional id and an optional ULong amount.
 */
package rust.nostr.protocol

data class PayInvoiceRequestParams (
    var `id`: String?,
    var `invoice`: String,
    var `amount`: ULong?,
) {
    companion object
}

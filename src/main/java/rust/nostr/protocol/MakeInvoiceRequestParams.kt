/*
 * Invoice request with a required ULong amount; description, its hash and expiry are optional.
 */
package rust.nostr.protocol

data class MakeInvoiceRequestParams (
    var `amount`: ULong,
    var `description`: String?,
    var `descriptionHash`: String?,
    var `expiry`: ULong?,
) {
    companion object
}

/*
 * Product record with a Double price and ULong quantity, optional images, specs and categories,
 * and ShippingCost entries, each pairing a shipping id with a Double cost.
 */
package rust.nostr.protocol

/** NIP-15 product */
data class ProductData (
    var `id`: String,
    var `stallId`: String,
    var `name`: String,
    var `description`: String?,
    var `images`: List<String>?,
    var `currency`: String,
    var `price`: Double,
    var `quantity`: ULong,
    var `specs`: List<List<String>>?,
    var `shipping`: List<ShippingCost>,
    var `categories`: List<String>?,
) {
    companion object
}

data class ShippingCost (
    var `id`: String,
    var `cost`: Double,
) {
    companion object
}

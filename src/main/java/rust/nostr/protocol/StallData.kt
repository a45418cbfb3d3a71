/*
 * Plain data records for a stall and its shipping options, with value equality from the data
 * classes; only the stall holds a currency string, and none of its ShippingMethod entries does.
 */
package rust.nostr.protocol

/** NIP-15 stall */
data class StallData (
    var `id`: String,
    var `name`: String,
    var `description`: String?,
    var `currency`: String,
    var `shipping`: List<ShippingMethod>,
) {
    companion object
}

data class ShippingMethod (
    var `id`: String,
    var `name`: String?,
    var `cost`: Double,
    var `regions`: List<String>,
) {
    companion object
}

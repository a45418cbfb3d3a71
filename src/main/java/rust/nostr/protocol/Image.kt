/*
 * Image URL paired with ImageDimensions, which may be null.
 */
package rust.nostr.protocol

data class Image (
    var `url`: String,
    var `dimensions`: ImageDimensions?,
) {
    companion object
}

/*
 * Width and height held as ULong, so negative sizes cannot be represented.
 */
package rust.nostr.protocol

data class ImageDimensions (
    var `width`: ULong,
    var `height`: ULong,
) {
    companion object
}

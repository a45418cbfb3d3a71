/*
 * Three fixed singleton markers plus Custom, which keeps any other marker text as given.
 */
package rust.nostr.protocol

/** NIP-10 e-tag marker */
sealed class Marker {
    object Root : Marker()

    object Reply : Marker()

    object Mention : Marker()

    data class Custom(
        val `custom`: String,
    ) : Marker() {
        companion object
    }

    companion object
}

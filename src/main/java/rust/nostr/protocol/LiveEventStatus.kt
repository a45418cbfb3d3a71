/*
 * Three fixed singleton states plus Custom, which carries any other status as a free string.
 */
package rust.nostr.protocol

/** NIP-53 live event status */
sealed class LiveEventStatus {
    object Planned : LiveEventStatus()

    object Live : LiveEventStatus()

    object Ended : LiveEventStatus()

    data class Custom(
        val `custom`: String,
    ) : LiveEventStatus() {
        companion object
    }

    companion object
}

package rust.nostr.protocol

/** NIP-53 participant role */
enum class LiveEventMarker {
    /**
     * Reordering these entries changes their ordinal values.
     */
    HOST, SPEAKER, PARTICIPANT;

    companion object
}

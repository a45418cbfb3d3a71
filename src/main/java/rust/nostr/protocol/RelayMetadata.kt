package rust.nostr.protocol

/** NIP-65 relay marker */
enum class RelayMetadata {
    /**
     * Reordering entries changes their ordinal values.
     */
    READ, WRITE;

    companion object
}

package rust.nostr.protocol

/** NIP-48 proxy protocol */
enum class Protocol {
    /**
     * Reordering entries changes their ordinal values.
     */
    ACTIVITY_PUB, AT_PROTO, RSS, WEB;

    companion object
}

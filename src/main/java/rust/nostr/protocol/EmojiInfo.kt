package rust.nostr.protocol

/** NIP-30 custom emoji */
data class EmojiInfo (
    var `shortcode`: String,
    var `url`: String,
) {
    companion object
}

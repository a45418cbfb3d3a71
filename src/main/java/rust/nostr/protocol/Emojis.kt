/*
 * Pairs emoji entries with coordinates; destroy passes both lists on, though EmojiInfo entries are
 * not Disposable.
 */
package rust.nostr.protocol

/** NIP-51 emoji list (kind 10030) */
data class Emojis (
    var `emojis`: List<EmojiInfo>,
    var `coordinate`: List<Coordinate>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`emojis`, this.`coordinate`)
    }

    companion object
}

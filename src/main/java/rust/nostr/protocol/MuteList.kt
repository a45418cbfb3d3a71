/*
 * Mute list of public keys, hashtags, event ids and words; destroy() passes all four lists to
 * Disposable.destroy together.
 */
package rust.nostr.protocol

/** NIP-51 mute list (kind 10000) */
data class MuteList (
    var `publicKeys`: List<PublicKey>,
    var `hashtags`: List<String>,
    var `eventIds`: List<EventId>,
    var `words`: List<String>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`publicKeys`, this.`hashtags`, this.`eventIds`, this.`words`)
    }

    companion object
}

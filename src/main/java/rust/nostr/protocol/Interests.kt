/*
 * Holds hashtags and coordinates; destroy() passes both lists to Disposable.destroy for release.
 */
package rust.nostr.protocol

/** NIP-51 interests (kind 10015) */
data class Interests (
    var `hashtags`: List<String>,
    var `coordinate`: List<Coordinate>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`hashtags`, this.`coordinate`)
    }

    companion object
}

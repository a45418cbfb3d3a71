/*
 * Groups bookmarked event ids, coordinates, hashtags and URLs; destroy hands all four lists to
 * Disposable.destroy, where string entries are skipped.
 */
package rust.nostr.protocol

/** NIP-51 bookmarks (kind 10003) */
data class Bookmarks (
    var `eventIds`: List<EventId>,
    var `coordinate`: List<Coordinate>,
    var `hashtags`: List<String>,
    var `urls`: List<String>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`eventIds`, this.`coordinate`, this.`hashtags`, this.`urls`)
    }

    companion object
}

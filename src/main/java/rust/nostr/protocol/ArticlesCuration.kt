/*
 * Holds a curation set's coordinates and event ids; destroy passes both lists to
 * Disposable.destroy, which releases any Disposable elements.
 */
package rust.nostr.protocol

/** NIP-51 articles curation set (kind 30004) */
data class ArticlesCuration (
    var `coordinate`: List<Coordinate>,
    var `eventIds`: List<EventId>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`coordinate`, this.`eventIds`)
    }

    companion object
}

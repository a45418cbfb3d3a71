/*
 * Holds two mutable records. LiveEvent has a required id, optional text, image, times, status and
 * counts, plus lists of hashtags, relays, speakers and participants. LiveEventHost names a host by
 * PublicKey, with an optional relay URL and proof. Both implement destroy by handing every field
 * to Disposable.destroy, so LiveEvent's destroy also hands over its nested image, host and Person
 * lists.
 */
package rust.nostr.protocol

/** NIP-53 live event */
data class LiveEvent (
    var `id`: String,
    var `title`: String?,
    var `summary`: String?,
    var `image`: Image?,
    var `hashtags`: List<String>,
    var `streaming`: String?,
    var `recording`: String?,
    var `starts`: Timestamp?,
    var `ends`: Timestamp?,
    var `status`: LiveEventStatus?,
    var `currentParticipants`: ULong?,
    var `totalParticipants`: ULong?,
    var `relays`: List<String>,
    var `host`: LiveEventHost?,
    var `speakers`: List<Person>,
    var `participants`: List<Person>,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`id`,
            this.`title`,
            this.`summary`,
            this.`image`,
            this.`hashtags`,
            this.`streaming`,
            this.`recording`,
            this.`starts`,
            this.`ends`,
            this.`status`,
            this.`currentParticipants`,
            this.`totalParticipants`,
            this.`relays`,
            this.`host`,
            this.`speakers`,
            this.`participants`,
        )
    }

    companion object
}

/**
 * Host entry used by LiveEvent.host: publicKey is required, while relayUrl and proof may be null.
 */
data class LiveEventHost (
    var `publicKey`: PublicKey,
    var `relayUrl`: String?,
    var `proof`: String?,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`publicKey`, this.`relayUrl`, this.`proof`)
    }

    companion object
}

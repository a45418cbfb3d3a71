/*
 * Inputs for a zap request, which EventBuilder.publicZapRequest turns into tags; optional fields
 * left null add no tag.
 */
package rust.nostr.protocol

/** NIP-57 zap request */
data class ZapRequestData (
    var `publicKey`: PublicKey,
    var `relays`: List<String>,
    var `message`: String,
    var `amountMsat`: ULong?,
    var `lnurl`: String?,
    var `eventId`: EventId?,
    var `eventCoordinate`: Coordinate?,
) : Disposable {
    /**
     * Hands all seven fields, nulls included, to Disposable.destroy in one call.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`publicKey`,
            this.`relays`,
            this.`message`,
            this.`amountMsat`,
            this.`lnurl`,
            this.`eventId`,
            this.`eventCoordinate`,
        )
    }

    companion object
}

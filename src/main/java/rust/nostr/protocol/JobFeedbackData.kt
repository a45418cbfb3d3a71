/*
 * Mutable feedback record linking a job request Event to a status, with optional extra info,
 * amount, bolt11 and payload; destroy() hands all six fields to Disposable.destroy.
 */
package rust.nostr.protocol

/** NIP-90 job feedback */
data class JobFeedbackData (
    var `jobRequest`: Event,
    var `status`: DataVendingMachineStatus,
    var `extraInfo`: String?,
    var `amountMsat`: ULong?,
    var `bolt11`: String?,
    var `payload`: String?,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`jobRequest`,
            this.`status`,
            this.`extraInfo`,
            this.`amountMsat`,
            this.`bolt11`,
            this.`payload`,
        )
    }

    companion object
}

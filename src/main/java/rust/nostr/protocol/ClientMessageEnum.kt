/*
 * Represents each client message shape as one subclass of a sealed hierarchy: events, requests and
 * counts with filters, closes, auth events, and the NegOpen, NegMsg and NegClose exchange keyed by
 * subscription id. Variants are immutable data classes sharing one destroy.
 */
package rust.nostr.protocol

sealed class ClientMessageEnum : Disposable {
    data class EventMsg(
        val `event`: Event,
    ) : ClientMessageEnum() {
        companion object
    }

    data class Req(
        val `subscriptionId`: String,
        val `filters`: List<Filter>,
    ) : ClientMessageEnum() {
        companion object
    }

    data class Count(
        val `subscriptionId`: String,
        val `filters`: List<Filter>,
    ) : ClientMessageEnum() {
        companion object
    }

    data class Close(
        val `subscriptionId`: String,
    ) : ClientMessageEnum() {
        companion object
    }

    data class Auth(
        val `event`: Event,
    ) : ClientMessageEnum() {
        companion object
    }

    data class NegOpen(
        val `subscriptionId`: String,
        val `filter`: Filter,
        val `idSize`: UByte?,
        val `initialMessage`: String,
    ) : ClientMessageEnum() {
        companion object
    }

    data class NegMsg(
        val `subscriptionId`: String,
        val `message`: String,
    ) : ClientMessageEnum() {
        companion object
    }

    data class NegClose(
        val `subscriptionId`: String,
    ) : ClientMessageEnum() {
        companion object
    }

    /**
     * Each branch forwards the variant's fields to Disposable.destroy, which acts only on
     * Disposable values and lists, so strings and the nullable idSize are passed but ignored.
     */
    override fun destroy() {
        // Ending the when with .let makes it an expression, so it must cover every subclass and a
        // new variant without a branch fails to compile.
        when (this) {
            is EventMsg -> Disposable.destroy(this.`event`)
            is Req -> Disposable.destroy(this.`subscriptionId`, this.`filters`)
            is Count -> Disposable.destroy(this.`subscriptionId`, this.`filters`)
            is Close -> Disposable.destroy(this.`subscriptionId`)
            is Auth -> Disposable.destroy(this.`event`)
            is NegOpen -> Disposable.destroy(this.`subscriptionId`, this.`filter`, this.`idSize`, this.`initialMessage`)
            is NegMsg -> Disposable.destroy(this.`subscriptionId`, this.`message`)
            is NegClose -> Disposable.destroy(this.`subscriptionId`)
        }.let { }
    }

    companion object
}

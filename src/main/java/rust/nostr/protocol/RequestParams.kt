package rust.nostr.protocol

/**
 * Request params
 */
sealed class RequestParams: Disposable {
    /**
     * Pay invoice request
     *
     * Constructor params:
     * - payInvoice: [PayInvoiceRequestParams] object
     */
    data class PayInvoice(
        val payInvoice: PayInvoiceRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * Multi pay invoice request
     *
     * Constructor params:
     * - multiPayInvoice: [MultiPayInvoiceRequestParams] object
     */
    data class MultiPayInvoice(
        val multiPayInvoice: MultiPayInvoiceRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * Pay keysend request
     *
     * Constructor params:
     * - payKeysend: [PayKeysendRequestParams] object
     */
    data class PayKeysend(
        val payKeysend: PayKeysendRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * Multi pay keysend request
     *
     * Constructor params:
     * - multiPayKeysend: [MultiPayKeysendRequestParams] object
     */
    data class MultiPayKeysend(
        val multiPayKeysend: MultiPayKeysendRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * Make invoice request
     *
     * Constructor params:
     * - makeInvoice: [MakeInvoiceRequestParams] object
     */
    data class MakeInvoice(val makeInvoice: MakeInvoiceRequestParams) : RequestParams() {
        companion object {}
    }

    /**
     * Lookup invoice request
     *
     * Constructor params:
     * - lookupInvoice: [LookupInvoiceRequestParams] object
     */
    data class LookupInvoice(
        val lookupInvoice: LookupInvoiceRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * List transactions request
     *
     * Constructor params:
     * - listTransactions: [ListTransactionsRequestParams] object
     */
    data class ListTransactions(
        val listTransactions: ListTransactionsRequestParams
    ) : RequestParams() {
        companion object {}
    }

    /**
     * Get balance request
     */
    object GetBalance : RequestParams()

    /**
     * Get info request
     */
    object GetInfo : RequestParams()

    /**
     * An empty companion object allows extension members to be declared on
     * RequestParams.Companion; each variant's empty companion serves the same purpose.
     */
    companion object {}

    /**
     * Destroying a request passes only the params object it wraps to Disposable.destroy.
     * Afterwards the wrapper still holds that reference, so it should not be used again.
     */
    override fun destroy() {
        // Every subclass needs a branch here: a variant that carries params but has no branch
        // would never pass them to Disposable.destroy. GetBalance and GetInfo carry no params, so
        // their branches do nothing.
        when (this) {
            is PayInvoice -> Disposable.destroy(this.payInvoice)
            is MultiPayInvoice -> Disposable.destroy(this.multiPayInvoice)
            is PayKeysend -> Disposable.destroy(this.payKeysend)
            is MultiPayKeysend -> Disposable.destroy(this.multiPayKeysend)
            is MakeInvoice -> Disposable.destroy(this.makeInvoice)
            is LookupInvoice -> Disposable.destroy(this.lookupInvoice)
            is ListTransactions -> Disposable.destroy(this.listTransactions)
            is GetBalance -> {}
            is GetInfo -> {}
        }
    }
}

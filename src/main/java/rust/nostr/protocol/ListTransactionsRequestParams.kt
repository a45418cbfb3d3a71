/*
 * Mutable filter for listing transactions, with an optional Timestamp range, limit, offset, unpaid
 * flag and TransactionType. destroy() passes every field, null ones included, to
 * Disposable.destroy.
 */
package rust.nostr.protocol

data class ListTransactionsRequestParams (
    var `from`: Timestamp?,
    var `until`: Timestamp?,
    var `limit`: ULong?,
    var `offset`: ULong?,
    var `unpaid`: Boolean?,
    var `transactionType`: TransactionType?,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`from`,
            this.`until`,
            this.`limit`,
            this.`offset`,
            this.`unpaid`,
            this.`transactionType`,
        )
    }

    companion object
}

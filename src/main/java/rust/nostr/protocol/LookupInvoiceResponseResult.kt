/*
 * Mutable invoice lookup result. paymentHash, amount, feesPaid and createdAt are required and the
 * rest nullable, with metadata held as JSON text through JsonValue. destroy() passes all twelve
 * fields to Disposable.destroy, plain strings and numbers included.
 */
package rust.nostr.protocol

data class LookupInvoiceResponseResult (
    var `transactionType`: TransactionType?,
    var `invoice`: String?,
    var `description`: String?,
    var `descriptionHash`: String?,
    var `preimage`: String?,
    var `paymentHash`: String,
    var `amount`: ULong,
    var `feesPaid`: ULong,
    var `createdAt`: Timestamp,
    var `expiresAt`: Timestamp?,
    var `settledAt`: Timestamp?,
    var `metadata`: JsonValue?,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(
            this.`transactionType`,
            this.`invoice`,
            this.`description`,
            this.`descriptionHash`,
            this.`preimage`,
            this.`paymentHash`,
            this.`amount`,
            this.`feesPaid`,
            this.`createdAt`,
            this.`expiresAt`,
            this.`settledAt`,
            this.`metadata`,
        )
    }

    companion object
}

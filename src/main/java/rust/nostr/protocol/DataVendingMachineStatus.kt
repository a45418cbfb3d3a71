/*
 * Enumerates the five job status values as plain constants with no fields.
 */
package rust.nostr.protocol

/** NIP-90 job status */
enum class DataVendingMachineStatus {
    PAYMENT_REQUIRED, PROCESSING, ERROR, SUCCESS, PARTIAL;

    companion object
}

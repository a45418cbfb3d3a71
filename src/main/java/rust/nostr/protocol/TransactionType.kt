/*
 * Two-valued direction enum, and declaration order fixes each constant's ordinal.
 */
package rust.nostr.protocol

/** NIP-47 */
enum class TransactionType {
    INCOMING, OUTGOING;

    companion object
}

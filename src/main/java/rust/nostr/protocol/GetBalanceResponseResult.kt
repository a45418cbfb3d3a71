/*
 * Carries a balance as an unsigned 64-bit value in a mutable record.
 */
package rust.nostr.protocol

data class GetBalanceResponseResult (
    var `balance`: ULong,
) {
    companion object
}

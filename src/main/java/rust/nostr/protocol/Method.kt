/*
 * Nine request method constants; declaration order fixes their ordinals, so reordering changes
 * ordinal values.
 */
package rust.nostr.protocol

/** NIP-47 request method */
enum class Method {
    PAY_INVOICE,
    MULTI_PAY_INVOICE,
    PAY_KEYSEND,
    MULTI_PAY_KEYSEND,
    MAKE_INVOICE,
    LOOKUP_INVOICE,
    LIST_TRANSACTIONS,
    GET_BALANCE,
    GET_INFO;

    companion object
}

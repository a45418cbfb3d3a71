/*
 * Lists ten error codes as plain constants; none carries a message or numeric value.
 */
package rust.nostr.protocol

/** NIP-47 error code */
enum class ErrorCode {
    RATE_LIMITED,
    NOT_IMPLEMENTED,
    INSUFFICIENT_BALANCE,
    QUOTA_EXCEEDED,
    RESTRICTED,
    UNAUTHORIZED,
    INTERNAL,
    OTHER,
    PAYMENT_FAILED,
    NOT_FOUND;

    companion object
}

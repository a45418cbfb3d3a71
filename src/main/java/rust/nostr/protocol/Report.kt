/*
 * Fixed set of seven report types; ordinals follow declaration order.
 */
package rust.nostr.protocol

/** NIP-56 report type */
enum class Report {
    NUDITY, MALWARE, PROFANITY, ILLEGAL, SPAM, IMPERSONATION, OTHER;

    companion object
}

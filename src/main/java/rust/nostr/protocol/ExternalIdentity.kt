/*
 * Enumerates four external identity platforms as plain constants without data.
 */
package rust.nostr.protocol

/** NIP-39 platform */
enum class ExternalIdentity {
    GITHUB, TWITTER, MASTODON, TELEGRAM;

    companion object
}

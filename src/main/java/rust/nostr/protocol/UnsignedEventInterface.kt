/*
 * Declares asJson, implemented by UnsignedEvent; it may throw NostrException.
 */
package rust.nostr.protocol

public interface UnsignedEventInterface {
    @Throws(NostrException::class)
    fun `asJson`(): String

    companion object
}

/*
 * Contract for event references: a required EventId, optional author and Kind, a relay list, and
 * two string encoders declared to throw NostrException.
 */
package rust.nostr.protocol

public interface Nip19EventInterface {
    fun `author`(): PublicKey?

    fun `eventId`(): EventId

    fun `kind`(): Kind?

    fun `relays`(): List<String>

    @Throws(NostrException::class)
    fun `toBech32`(): String

    @Throws(NostrException::class)
    fun `toNostrUri`(): String

    companion object
}

/*
 * Lists a coordinate's accessors plus its bech32 and URI encodings, the only members declared to
 * throw NostrException.
 */
package rust.nostr.protocol

public interface CoordinateInterface {
    fun `identifier`(): String

    fun `kind`(): Kind

    fun `publicKey`(): PublicKey

    fun `relays`(): List<String>

    @Throws(NostrException::class)
    fun `toBech32`(): String

    @Throws(NostrException::class)
    fun `toNostrUri`(): String

    companion object
}

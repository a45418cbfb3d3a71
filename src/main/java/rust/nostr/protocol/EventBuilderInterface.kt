/*
 * Declares chainable steps returning EventBuilder, finished by toEvent with keys, which may throw
 * NostrException, or toUnsignedEvent with a public key.
 */
package rust.nostr.protocol

public interface EventBuilderInterface {
    fun `addTags`(`tags`: List<Tag>): EventBuilder

    fun `customCreatedAt`(`createdAt`: Timestamp): EventBuilder

    fun `pow`(`difficulty`: UByte): EventBuilder

    @Throws(NostrException::class)
    fun `toEvent`(`keys`: Keys): Event

    fun `toUnsignedEvent`(`publicKey`: PublicKey): UnsignedEvent

    companion object
}

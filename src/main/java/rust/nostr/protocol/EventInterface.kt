/*
 * Declares the read-side view of an event: JSON output, the only members that may throw
 * NostrException, the raw fields, tag-derived lists and lookups, expiry and protection flags, and
 * the verify, verifyId and verifySignature checks, which return Boolean instead of throwing.
 */
package rust.nostr.protocol

public interface EventInterface {
    @Throws(NostrException::class)
    fun `asJson`(): String

    @Throws(NostrException::class)
    fun `asPrettyJson`(): String

    fun `author`(): PublicKey

    fun `content`(): String

    fun `coordinates`(): List<Coordinate>

    fun `createdAt`(): Timestamp

    fun `eventIds`(): List<EventId>

    fun `expiration`(): Timestamp?

    fun `getTagContent`(`kind`: TagKind): String?

    fun `getTagsContent`(`kind`: TagKind): List<String>

    fun `hashtags`(): List<String>

    fun `id`(): EventId

    fun `identifier`(): String?

    fun `isExpired`(): Boolean

    fun `isProtected`(): Boolean

    fun `kind`(): Kind

    fun `publicKeys`(): List<PublicKey>

    fun `signature`(): String

    fun `tags`(): List<Tag>

    fun `verify`(): Boolean

    fun `verifyId`(): Boolean

    fun `verifySignature`(): Boolean

    companion object
}

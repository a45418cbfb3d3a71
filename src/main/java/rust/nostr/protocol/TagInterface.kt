/*
 * Declares the read-only queries a tag object answers, tying it to TagKind, SingleLetterTag and
 * TagStandard; the nullable results allow a tag to lack content or either of those views.
 */
package rust.nostr.protocol

public interface TagInterface {
    fun `asStandardized`(): TagStandard?

    fun `asVec`(): List<String>

    fun `content`(): String?

    fun `isProtected`(): Boolean

    fun `isReply`(): Boolean

    fun `isRoot`(): Boolean

    fun `kind`(): TagKind

    fun `singleLetterTag`(): SingleLetterTag?

    companion object
}

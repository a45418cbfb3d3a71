/*
 * Closed set of tag kinds: one singleton object for each fixed kind, plus two data-carrying cases,
 * SingleLetter wrapping a SingleLetterTag and Unknown holding any other name as a string. Because
 * the class is sealed, a `when` over TagKind can be exhaustive without an else branch, so adding a
 * case makes every such `when` fail to compile until it handles the new one.
 */
package rust.nostr.protocol

sealed class TagKind {
    /**
     * Compares by value, so two SingleLetter cases are equal when both the letter and the
     * uppercase flag match.
     */
    data class SingleLetter(
        val `singleLetter`: SingleLetterTag,
    ) : TagKind() {
        companion object
    }

    /**
     * Each object is a single instance, so comparing these cases by identity or with == gives the
     * same result.
     */
    object Protected : TagKind()

    object Alt : TagKind()

    object RelayUrl : TagKind()

    object Nonce : TagKind()

    object Delegation : TagKind()

    object ContentWarning : TagKind()

    object Expiration : TagKind()

    object Subject : TagKind()

    object Challenge : TagKind()

    object Title : TagKind()

    object Image : TagKind()

    object Thumb : TagKind()

    object Summary : TagKind()

    object PublishedAt : TagKind()

    object Description : TagKind()

    object Bolt11 : TagKind()

    object Preimage : TagKind()

    object Relays : TagKind()

    object Amount : TagKind()

    object Lnurl : TagKind()

    object Name : TagKind()

    object Url : TagKind()

    object Aes256Gcm : TagKind()

    object Size : TagKind()

    object Dim : TagKind()

    object Magnet : TagKind()

    object Blurhash : TagKind()

    object Streaming : TagKind()

    object Recording : TagKind()

    object Starts : TagKind()

    object Ends : TagKind()

    object Status : TagKind()

    object CurrentParticipants : TagKind()

    object TotalParticipants : TagKind()

    object Method : TagKind()

    object Payload : TagKind()

    object Anon : TagKind()

    object Proxy : TagKind()

    object Emoji : TagKind()

    object Encrypted : TagKind()

    object Request : TagKind()

    object Word : TagKind()

    /**
     * Compares by its string, so two Unknown values holding the same text are equal, and the text
     * is case sensitive.
     */
    data class Unknown(
        val `unknown`: String,
    ) : TagKind() {
        companion object
    }

    companion object
}

/*
 * Pairs a single-letter tag key with its list of string values.
 */
package rust.nostr.protocol

data class GenericTag (
    var `key`: SingleLetterTag,
    var `value`: List<String>,
) {
    companion object
}

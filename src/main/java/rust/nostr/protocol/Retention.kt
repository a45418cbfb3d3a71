/*
 * Retention rule with optional kinds, time and count; each RetentionKind is either a Single kind
 * number or a Range given by start and end.
 */
package rust.nostr.protocol

/** NIP-11 retention */
data class Retention (
    var `kinds`: List<RetentionKind>?,
    var `time`: ULong?,
    var `count`: ULong?,
) {
    companion object
}

sealed class RetentionKind {
    data class Single(
        val `single`: UShort,
    ) : RetentionKind() {
        companion object
    }

    data class Range(
        val `start`: UShort,
        val `end`: UShort,
    ) : RetentionKind() {
        companion object
    }

    companion object
}

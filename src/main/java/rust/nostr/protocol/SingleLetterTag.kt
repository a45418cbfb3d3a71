/*
 * Value types for a single-letter tag: one of the 26 Alphabet letters plus a flag for its
 * uppercase form, and data class equality compares both.
 */
package rust.nostr.protocol

data class SingleLetterTag (
    var `character`: Alphabet,
    var `uppercase`: Boolean,
) {
    companion object
}

enum class Alphabet {
    A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, W, X, Y, Z;

    companion object
}

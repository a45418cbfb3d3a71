/*
 * Sealed type whose Custom case carries a raw UShort kind number.
 */
package rust.nostr.protocol

sealed class KindEnum {
    data class Custom(
        val `kind`: UShort,
    ) : KindEnum() {
        companion object
    }

    companion object
}

/*
 * Declares the conversions that EventId implements for its native event id.
 */
package rust.nostr.protocol

interface EventIdInterface {
     fun `asBytes`(): kotlin.ByteArray
     fun `toBech32`(): kotlin.String
     fun `toHex`(): kotlin.String
     fun `toNostrUri`(): kotlin.String
    companion object {
        
    }
}

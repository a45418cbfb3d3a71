/*
 * Declares the text conversions a public key offers, two of which may throw NostrException.
 */
package rust.nostr.protocol

public interface PublicKeyInterface {
    
    @Throws(NostrException::class)
    fun `toBech32`(): kotlin.String
    fun `toHex`(): kotlin.String
    
    @Throws(NostrException::class)
    fun `toNostrUri`(): kotlin.String
    
    companion object
}

/*
 * Contract with a single method returning a PublicKey; Keys implements it.
 */
package rust.nostr.protocol

public interface KeysInterface {
    fun `publicKey`(): PublicKey

    companion object
}

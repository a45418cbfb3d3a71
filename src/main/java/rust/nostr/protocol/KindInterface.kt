/*
 * Contract with one method, asU16, which Kind implements.
 */
package rust.nostr.protocol

public interface KindInterface {
    fun `asU16`(): UShort

    companion object
}

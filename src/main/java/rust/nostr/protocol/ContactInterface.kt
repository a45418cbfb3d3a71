/*
 * Declares no members beyond an empty companion; Contact implements it.
 */
package rust.nostr.protocol

public interface ContactInterface {
    companion object
}

/*
 * Empty contract that Metadata implements; it declares no methods.
 */
package rust.nostr.protocol

public interface MetadataInterface {
    companion object
}

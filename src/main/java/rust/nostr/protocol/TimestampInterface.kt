/*
 * Contract implemented by Timestamp, with a single query returning seconds as ULong.
 */
package rust.nostr.protocol

public interface TimestampInterface {
    fun `asSecs`(): ULong

    companion object
}

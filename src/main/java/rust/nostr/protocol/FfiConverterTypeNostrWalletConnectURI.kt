/*
 * Converts NostrWalletConnectUri objects to and from native pointers: lift and lower pass the
 * pointer directly, while read and write carry it through a byte buffer as a long.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.nio.ByteBuffer

public object FfiConverterTypeNostrWalletConnectURI: FfiConverter<NostrWalletConnectUri, Pointer> {
    override fun lower(value: NostrWalletConnectUri): Pointer = value.uniffiClonePointer()

    override fun lift(value: Pointer): NostrWalletConnectUri {
        return NostrWalletConnectUri(value)
    }

    override fun read(buf: ByteBuffer): NostrWalletConnectUri {
        // Pointers are always read as 8 bytes.
        return lift(Pointer(buf.getLong()))
    }

    /**
     * This must match the single putLong in write, because a different size would misalign
     * whatever follows in the buffer.
     */
    override fun allocationSize(value: NostrWalletConnectUri) = 8UL

    override fun write(value: NostrWalletConnectUri, buf: ByteBuffer) {
        // Pointers are always written as 8 bytes.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

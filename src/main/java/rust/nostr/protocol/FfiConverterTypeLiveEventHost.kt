/*
 * Converts a LiveEventHost to and from a buffer as a public key followed by an optional relay URL
 * and an optional proof string.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeLiveEventHost: FfiConverterRustBuffer<LiveEventHost> {
    override fun read(buf: ByteBuffer): LiveEventHost {
        // publicKey is read through FfiConverterTypePublicKey, which takes 8 bytes and wraps them
        // as a native pointer in a new PublicKey.
        return LiveEventHost(
            publicKey = FfiConverterTypePublicKey.read(buf),
            relayUrl = FfiConverterOptionalString.read(buf),
            proof = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LiveEventHost) = (
            FfiConverterTypePublicKey.allocationSize(value.publicKey)
            + FfiConverterOptionalString.allocationSize(value.relayUrl)
            + FfiConverterOptionalString.allocationSize(value.proof)
    )

    override fun write(value: LiveEventHost, buf: ByteBuffer) {
        FfiConverterTypePublicKey.write(value.publicKey, buf)
        // relayUrl and proof are both optional strings, kept apart only by their order.
        FfiConverterOptionalString.write(value.relayUrl, buf)
        FfiConverterOptionalString.write(value.proof, buf)
    }
}

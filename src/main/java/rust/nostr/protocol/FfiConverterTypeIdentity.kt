/*
 * Converts an Identity to and from a ByteBuffer as platform, ident and proof, in that fixed order.
 * The platform goes through the ExternalIdentity converter and the other two are strings. Because
 * ident and proof share a converter, read, write and allocationSize must keep this order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeIdentity: FfiConverterRustBuffer<Identity> {
    override fun read(buf: ByteBuffer): Identity {
        return Identity(
            FfiConverterTypeExternalIdentity.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Identity) = (
            FfiConverterTypeExternalIdentity.allocationSize(value.platform) +
            FfiConverterString.allocationSize(value.ident) +
            FfiConverterString.allocationSize(value.proof)
    )

    override fun write(value: Identity, buf: ByteBuffer) {
        FfiConverterTypeExternalIdentity.write(value.platform, buf)
        FfiConverterString.write(value.ident, buf)
        FfiConverterString.write(value.proof, buf)
    }
}

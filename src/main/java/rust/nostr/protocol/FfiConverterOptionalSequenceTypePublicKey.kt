/*
 * Sends an optional list of public keys as a 0 or 1 presence byte, with
 * FfiConverterSequenceTypePublicKey writing the list itself.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceTypePublicKey: FfiConverterRustBuffer<List<PublicKey>?> {
    override fun read(buf: ByteBuffer): List<PublicKey>? {
        // A zero tag returns null without consuming further bytes, leaving the buffer at the next
        // field.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceTypePublicKey.read(buf)
    }

    override fun allocationSize(value: List<PublicKey>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceTypePublicKey.allocationSize(value)
        }
    }

    override fun write(value: List<PublicKey>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceTypePublicKey.write(value, buf)
        }
    }
}

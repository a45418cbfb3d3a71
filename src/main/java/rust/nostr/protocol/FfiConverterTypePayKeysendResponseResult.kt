/*
 * Encodes PayKeysendResponseResult as nothing more than its preimage string, so all three methods
 * forward to the string converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypePayKeysendResponseResult: FfiConverterRustBuffer<PayKeysendResponseResult> {
    override fun read(buf: ByteBuffer): PayKeysendResponseResult {
        return PayKeysendResponseResult(
            preimage = FfiConverterString.read(buf),
        )
    }

    /**
     * The size equals the string's encoded size because no other field or header is written.
     */
    override fun allocationSize(value: PayKeysendResponseResult) = (
            FfiConverterString.allocationSize(value.preimage)
            )

    override fun write(value: PayKeysendResponseResult, buf: ByteBuffer) {
        FfiConverterString.write(value.preimage, buf)
    }
}

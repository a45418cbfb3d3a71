/*
 * Serializes MultiPayKeysendRequestParams by handing its only field, keysends, to the
 * PayKeysendRequestParams sequence converter. Reading, writing and sizing each delegate to that
 * converter, so no extra bytes wrap the list.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeMultiPayKeysendRequestParams: FfiConverterRustBuffer<MultiPayKeysendRequestParams> {
    override fun read(buf: ByteBuffer): MultiPayKeysendRequestParams {
        return MultiPayKeysendRequestParams(
            FfiConverterSequenceTypePayKeysendRequestParams.read(buf),
        )
    }

    override fun allocationSize(value: MultiPayKeysendRequestParams) = (
            FfiConverterSequenceTypePayKeysendRequestParams.allocationSize(value.keysends)
    )

    override fun write(value: MultiPayKeysendRequestParams, buf: ByteBuffer) {
            FfiConverterSequenceTypePayKeysendRequestParams.write(value.keysends, buf)
    }
}

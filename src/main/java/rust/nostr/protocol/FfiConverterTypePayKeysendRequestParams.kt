/*
 * Moves PayKeysendRequestParams across a byte buffer by chaining per-field converters. Read builds
 * the record in declaration order. allocationSize adds the five field sizes so the buffer can be
 * sized up front, and write emits the same fields in the same order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypePayKeysendRequestParams: FfiConverterRustBuffer<PayKeysendRequestParams> {
    override fun read(buf: ByteBuffer): PayKeysendRequestParams {
        return PayKeysendRequestParams(
            id = FfiConverterOptionalString.read(buf),
            amount = FfiConverterULong.read(buf),
            pubkey = FfiConverterString.read(buf),
            preimage = FfiConverterOptionalString.read(buf),
            tlvRecords = FfiConverterSequenceTypeKeysendTLVRecord.read(buf),
        )
    }

    /**
     * The amount is a required unsigned long, unlike the optional amount in the invoice request,
     * so it always contributes its size.
     */
    override fun allocationSize(value: PayKeysendRequestParams) = (
            FfiConverterOptionalString.allocationSize(value.id) +
                    FfiConverterULong.allocationSize(value.amount) +
                    FfiConverterString.allocationSize(value.pubkey) +
                    FfiConverterOptionalString.allocationSize(value.preimage) +
                    FfiConverterSequenceTypeKeysendTLVRecord.allocationSize(value.tlvRecords)
            )

    /**
     * The order id, amount, pubkey, preimage, tlvRecords must mirror read exactly, since the
     * buffer carries no field names to realign on.
     */
    override fun write(value: PayKeysendRequestParams, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.id, buf)
        FfiConverterULong.write(value.amount, buf)
        FfiConverterString.write(value.pubkey, buf)
        FfiConverterOptionalString.write(value.preimage, buf)
        FfiConverterSequenceTypeKeysendTLVRecord.write(value.tlvRecords, buf)
    }
}

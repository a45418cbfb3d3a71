/*
 * Moves LookupInvoiceResponseResult through a ByteBuffer as twelve fields in one fixed sequence:
 * an optional transaction type, four optional strings, the required payment hash, two unsigned
 * counts for amount and fees, a required creation timestamp, two optional timestamps and optional
 * JSON metadata. read, allocationSize and write each walk that same sequence, and since nothing in
 * the bytes names a field, the three must change together.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

internal object FfiConverterTypeLookupInvoiceResponseResult: FfiConverterRustBuffer<LookupInvoiceResponseResult> {
    override fun read(buf: ByteBuffer): LookupInvoiceResponseResult {
        // Each read picks up in buf where the previous one stopped, so one mismatch with write's
        // order shifts every later field.
        return LookupInvoiceResponseResult(
            FfiConverterOptionalTypeTransactionType.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterULong.read(buf),
            FfiConverterTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeTimestamp.read(buf),
            FfiConverterOptionalTypeJsonValue.read(buf),
        )
    }

    /**
     * The total is the sum of each field's own size, covering the same twelve fields write emits;
     * an entry left out here would undercount what write puts.
     */
    override fun allocationSize(value: LookupInvoiceResponseResult) = (
            FfiConverterOptionalTypeTransactionType.allocationSize(value.`transactionType`)
            + FfiConverterOptionalString.allocationSize(value.`invoice`)
            + FfiConverterOptionalString.allocationSize(value.`description`)
            + FfiConverterOptionalString.allocationSize(value.`descriptionHash`)
            + FfiConverterOptionalString.allocationSize(value.`preimage`)
            + FfiConverterString.allocationSize(value.`paymentHash`)
            + FfiConverterULong.allocationSize(value.`amount`)
            + FfiConverterULong.allocationSize(value.`feesPaid`)
            + FfiConverterTypeTimestamp.allocationSize(value.`createdAt`)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.`expiresAt`)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.`settledAt`)
            + FfiConverterOptionalTypeJsonValue.allocationSize(value.`metadata`)
    )

    override fun write(value: LookupInvoiceResponseResult, buf: ByteBuffer) {
        FfiConverterOptionalTypeTransactionType.write(value.`transactionType`, buf)
        FfiConverterOptionalString.write(value.`invoice`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
        FfiConverterOptionalString.write(value.`descriptionHash`, buf)
        FfiConverterOptionalString.write(value.`preimage`, buf)
        // paymentHash is the one required string, so it uses the plain string converter rather
        // than the optional one used for the four strings before it.
        FfiConverterString.write(value.`paymentHash`, buf)
        FfiConverterULong.write(value.`amount`, buf)
        FfiConverterULong.write(value.`feesPaid`, buf)
        FfiConverterTypeTimestamp.write(value.`createdAt`, buf)
        FfiConverterOptionalTypeTimestamp.write(value.`expiresAt`, buf)
        FfiConverterOptionalTypeTimestamp.write(value.`settledAt`, buf)
        FfiConverterOptionalTypeJsonValue.write(value.`metadata`, buf)
    }
}

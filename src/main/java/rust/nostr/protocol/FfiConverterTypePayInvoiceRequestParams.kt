/*
 * Serializes PayInvoiceRequestParams field by field into a byte buffer and back. Each field is
 * delegated to its own converter: an optional id, a required invoice, then an optional amount.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypePayInvoiceRequestParams: FfiConverterRustBuffer<PayInvoiceRequestParams> {
    override fun read(buf: ByteBuffer): PayInvoiceRequestParams {
        return PayInvoiceRequestParams(
            id = FfiConverterOptionalString.read(buf),
            invoice = FfiConverterString.read(buf),
            amount = FfiConverterOptionalULong.read(buf),
        )
    }

    override fun allocationSize(value: PayInvoiceRequestParams) = (
            FfiConverterOptionalString.allocationSize(value.id) +
                    FfiConverterString.allocationSize(value.invoice) +
                    FfiConverterOptionalULong.allocationSize(value.amount)
            )

    /**
     * Fields are written in the same order that read consumes them, so reordering only one side
     * would mis-decode every field after the change.
     */
    override fun write(value: PayInvoiceRequestParams, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.id, buf)
        FfiConverterString.write(value.invoice, buf)
        FfiConverterOptionalULong.write(value.amount, buf)
    }
}

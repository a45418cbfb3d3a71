/*
 * Serializes MultiPayInvoiceRequestParams by passing its single invoices list to the sequence
 * converter for PayInvoiceRequestParams. read, write and allocationSize all go through that one
 * converter, so the encoding is exactly the sequence's own encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeMultiPayInvoiceRequestParams: FfiConverterRustBuffer<MultiPayInvoiceRequestParams> {
    override fun read(buf: ByteBuffer): MultiPayInvoiceRequestParams {
        return MultiPayInvoiceRequestParams(
            FfiConverterSequenceTypePayInvoiceRequestParams.read(buf),
        )
    }

    override fun allocationSize(value: MultiPayInvoiceRequestParams) = (
            FfiConverterSequenceTypePayInvoiceRequestParams.allocationSize(value.invoices)
    )

    override fun write(value: MultiPayInvoiceRequestParams, buf: ByteBuffer) {
            FfiConverterSequenceTypePayInvoiceRequestParams.write(value.invoices, buf)
    }
}

/*
 * Encodes PayInvoiceResponseResult, whose only field is the preimage string, by forwarding read,
 * size and write to the string converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypePayInvoiceResponseResult: FfiConverterRustBuffer<PayInvoiceResponseResult> {
    override fun read(buf: ByteBuffer): PayInvoiceResponseResult {
        return PayInvoiceResponseResult(
            preimage = FfiConverterString.read(buf),
        )
    }

    /**
     * The record adds no bytes of its own beyond the string's encoded size.
     */
    override fun allocationSize(value: PayInvoiceResponseResult) = (
            FfiConverterString.allocationSize(value.preimage)
            )

    override fun write(value: PayInvoiceResponseResult, buf: ByteBuffer) {
        FfiConverterString.write(value.preimage, buf)
    }
}

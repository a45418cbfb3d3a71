/*
 * Moves MakeInvoiceResponseResult through a ByteBuffer as two required strings, invoice then
 * paymentHash.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

internal object FfiConverterTypeMakeInvoiceResponseResult: FfiConverterRustBuffer<MakeInvoiceResponseResult> {
    override fun read(buf: ByteBuffer): MakeInvoiceResponseResult {
        // Both fields use the same converter, so only their position tells them apart; read must
        // keep write's order of invoice before paymentHash.
        return MakeInvoiceResponseResult(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: MakeInvoiceResponseResult) = (
            FfiConverterString.allocationSize(value.`invoice`)
            + FfiConverterString.allocationSize(value.`paymentHash`)
    )

    override fun write(value: MakeInvoiceResponseResult, buf: ByteBuffer) {
        FfiConverterString.write(value.`invoice`, buf)
        FfiConverterString.write(value.`paymentHash`, buf)
    }
}

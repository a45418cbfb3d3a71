/*
 * Moves LookupInvoiceRequestParams through a ByteBuffer as two optional strings, paymentHash then
 * invoice, with no framing of its own.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

internal object FfiConverterTypeLookupInvoiceRequestParams: FfiConverterRustBuffer<LookupInvoiceRequestParams> {
    override fun read(buf: ByteBuffer): LookupInvoiceRequestParams {
        // Reads follow write's order with no field tags, so the constructor arguments take their
        // values purely by position.
        return LookupInvoiceRequestParams(
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: LookupInvoiceRequestParams) = (
            FfiConverterOptionalString.allocationSize(value.`paymentHash`)
            + FfiConverterOptionalString.allocationSize(value.`invoice`)
    )

    override fun write(value: LookupInvoiceRequestParams, buf: ByteBuffer) {
        FfiConverterOptionalString.write(value.`paymentHash`, buf)
        FfiConverterOptionalString.write(value.`invoice`, buf)
    }
}

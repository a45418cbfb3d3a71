/*
 * Moves MakeInvoiceRequestParams through a ByteBuffer as a required unsigned amount followed by
 * optional description, descriptionHash and expiry, in one fixed order shared by read,
 * allocationSize and write.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

internal object FfiConverterTypeMakeInvoiceRequestParams: FfiConverterRustBuffer<MakeInvoiceRequestParams> {
    override fun read(buf: ByteBuffer): MakeInvoiceRequestParams {
        // amount is read first and without an optional wrapper, matching write; the remaining
        // three follow by position.
        return MakeInvoiceRequestParams(
            FfiConverterULong.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalString.read(buf),
            FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * Sums the four fields' sizes so the result matches exactly what write emits.
     */
    override fun allocationSize(value: MakeInvoiceRequestParams) = (
            FfiConverterULong.allocationSize(value.`amount`)
            + FfiConverterOptionalString.allocationSize(value.`description`)
            + FfiConverterOptionalString.allocationSize(value.`descriptionHash`)
            + FfiConverterOptionalULong.allocationSize(value.`expiry`)
    )

    override fun write(value: MakeInvoiceRequestParams, buf: ByteBuffer) {
        FfiConverterULong.write(value.`amount`, buf)
        FfiConverterOptionalString.write(value.`description`, buf)
        FfiConverterOptionalString.write(value.`descriptionHash`, buf)
        FfiConverterOptionalULong.write(value.`expiry`, buf)
    }
}

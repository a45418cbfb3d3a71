/*
 * Converts StallData to and from a buffer as id, name, optional description, currency, then a list
 * of ShippingMethod records. allocationSize totals the same five fields so the buffer can be sized
 * before write.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeStallData: FfiConverterRustBuffer<StallData> {
    override fun read(buf: ByteBuffer): StallData {
        return StallData(
            id = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            description = FfiConverterOptionalString.read(buf),
            currency = FfiConverterString.read(buf),
            shipping = FfiConverterSequenceTypeShippingMethod.read(buf),
        )
    }

    override fun allocationSize(value: StallData) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterString.allocationSize(value.name)
            + FfiConverterOptionalString.allocationSize(value.description)
            + FfiConverterString.allocationSize(value.currency)
            + FfiConverterSequenceTypeShippingMethod.allocationSize(value.shipping)
    )

    override fun write(value: StallData, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterString.write(value.currency, buf)
        // shipping comes last, and write must keep it after currency to match read.
        FfiConverterSequenceTypeShippingMethod.write(value.shipping, buf)
    }
}

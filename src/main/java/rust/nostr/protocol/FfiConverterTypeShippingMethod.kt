/*
 * Converts a ShippingMethod to and from a buffer as id, optional name, Double cost and a list of
 * region strings, in that order in all three methods.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeShippingMethod: FfiConverterRustBuffer<ShippingMethod> {
    override fun read(buf: ByteBuffer): ShippingMethod {
        // name may be null, and regions is always a list, possibly empty.
        return ShippingMethod(
            id = FfiConverterString.read(buf),
            name = FfiConverterOptionalString.read(buf),
            cost = FfiConverterDouble.read(buf),
            regions = FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: ShippingMethod) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterOptionalString.allocationSize(value.name)
            + FfiConverterDouble.allocationSize(value.cost)
            + FfiConverterSequenceString.allocationSize(value.regions)
    )

    /**
     * Changing the field order here requires the same change in read and allocationSize, or later
     * fields will be decoded from the wrong bytes.
     */
    override fun write(value: ShippingMethod, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterOptionalString.write(value.name, buf)
        FfiConverterDouble.write(value.cost, buf)
        FfiConverterSequenceString.write(value.regions, buf)
    }
}

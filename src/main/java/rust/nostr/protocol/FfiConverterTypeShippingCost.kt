/*
 * Converts a ShippingCost to and from a buffer as a string id followed by a Double cost.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeShippingCost: FfiConverterRustBuffer<ShippingCost> {
    override fun read(buf: ByteBuffer): ShippingCost {
        return ShippingCost(
            id = FfiConverterString.read(buf),
            cost = FfiConverterDouble.read(buf),
        )
    }

    override fun allocationSize(value: ShippingCost) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterDouble.allocationSize(value.cost)
    )

    /**
     * The order, id then cost, must match read, since the buffer holds no field names.
     */
    override fun write(value: ShippingCost, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterDouble.write(value.cost, buf)
    }
}

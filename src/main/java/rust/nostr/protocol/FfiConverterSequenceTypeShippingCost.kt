/*
 * Converts lists of ShippingCost to a count-prefixed byte layout, writing the size as an Int
 * followed by each cost, and reading them back in the same order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeShippingCost: FfiConverterRustBuffer<List<ShippingCost>> {
    override fun read(buf: ByteBuffer): List<ShippingCost> {
        val len = buf.getInt()
        return List<ShippingCost>(len) {
            FfiConverterTypeShippingCost.read(buf)
        }
    }

    override fun allocationSize(value: List<ShippingCost>): ULong {
        // This total must equal what write produces so that the buffer is sized correctly.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeShippingCost.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShippingCost>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeShippingCost.write(it, buf)
        }
    }
}

/*
 * Serializes a List<ShippingMethod> as a four-byte count and then each method's bytes, and
 * deserializes by reading the count and decoding that many methods in turn.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeShippingMethod: FfiConverterRustBuffer<List<ShippingMethod>> {
    override fun read(buf: ByteBuffer): List<ShippingMethod> {
        val len = buf.getInt()
        return List<ShippingMethod>(len) {
            FfiConverterTypeShippingMethod.read(buf)
        }
    }

    override fun allocationSize(value: List<ShippingMethod>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeShippingMethod.allocationSize(it) }.sum()
        // Three methods of sizes x, y and z give 4 + x + y + z bytes.
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<ShippingMethod>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeShippingMethod.write(it, buf)
        }
    }
}

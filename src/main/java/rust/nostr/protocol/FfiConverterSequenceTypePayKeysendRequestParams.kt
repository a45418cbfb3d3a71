/*
 * Converts lists of keysend payment params to and from a buffer as a 4-byte count followed by each
 * element, in order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePayKeysendRequestParams : FfiConverterRustBuffer<List<PayKeysendRequestParams>> {
    override fun read(buf: ByteBuffer): List<PayKeysendRequestParams> {
        // Reads the count, then exactly that many elements in the order write emitted them.
        val len = buf.getInt()
        return List<PayKeysendRequestParams>(len) {
            FfiConverterTypePayKeysendRequestParams.read(buf)
        }
    }

    override fun allocationSize(value: List<PayKeysendRequestParams>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePayKeysendRequestParams.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PayKeysendRequestParams>, buf: ByteBuffer) {
        // The count goes first, and the total bytes must match what allocationSize reported.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePayKeysendRequestParams.write(it, buf)
        }
    }
}

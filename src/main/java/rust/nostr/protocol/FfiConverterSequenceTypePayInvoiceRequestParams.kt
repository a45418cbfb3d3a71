/*
 * Encodes a list of pay invoice request params as a 4-byte count followed by the elements in list
 * order, each handled by the single-item converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePayInvoiceRequestParams : FfiConverterRustBuffer<List<PayInvoiceRequestParams>> {
    override fun read(buf: ByteBuffer): List<PayInvoiceRequestParams> {
        val len = buf.getInt()
        return List<PayInvoiceRequestParams>(len) {
            FfiConverterTypePayInvoiceRequestParams.read(buf)
        }
    }

    override fun allocationSize(value: List<PayInvoiceRequestParams>): ULong {
        val sizeForLength = 4UL
        // Example: two items needing 10 and 12 bytes give 4 + 22 = 26 bytes, and an empty list
        // gives 4.
        val sizeForItems = value.map { FfiConverterTypePayInvoiceRequestParams.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<PayInvoiceRequestParams>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePayInvoiceRequestParams.write(it, buf)
        }
    }
}

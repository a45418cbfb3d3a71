/*
 * Serializes a list of lookup invoice results as a 4-byte element count followed by each element's
 * encoding, handing every element to the single-item converter so that read, write and
 * allocationSize share one layout.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeLookupInvoiceResponseResult : FfiConverterRustBuffer<List<LookupInvoiceResponseResult>> {
    override fun read(buf: ByteBuffer): List<LookupInvoiceResponseResult> {
        // A negative count makes the List constructor throw.
        val len = buf.getInt()
        return List<LookupInvoiceResponseResult>(len) {
            FfiConverterTypeLookupInvoiceResponseResult.read(buf)
        }
    }

    override fun allocationSize(value: List<LookupInvoiceResponseResult>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeLookupInvoiceResponseResult.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<LookupInvoiceResponseResult>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypeLookupInvoiceResponseResult.write(it, buf)
        }
    }
}

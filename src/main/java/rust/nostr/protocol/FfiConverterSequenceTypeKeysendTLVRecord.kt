/*
 * Handles List<KeysendTLVRecord> in a buffer as a four-byte count followed by the records back to
 * back, each delegated to the single-record converter for reading, sizing and writing.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeKeysendTLVRecord: FfiConverterRustBuffer<List<KeysendTLVRecord>> {
    override fun read(buf: ByteBuffer): List<KeysendTLVRecord> {
        val len = buf.getInt()
        return List<KeysendTLVRecord>(len) {
            FfiConverterTypeKeysendTLVRecord.read(buf)
        }
    }

    override fun allocationSize(value: List<KeysendTLVRecord>): ULong {
        // Two records of sizes a and b need 4 + a + b bytes.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeKeysendTLVRecord.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<KeysendTLVRecord>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeKeysendTLVRecord.write(it, buf)
        }
    }
}

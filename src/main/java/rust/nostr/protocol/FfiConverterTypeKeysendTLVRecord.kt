/*
 * Reads and writes a KeysendTLVRecord as a ULong type number followed by a string value, in the
 * same order in all three methods.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeKeysendTLVRecord: FfiConverterRustBuffer<KeysendTLVRecord> {
    override fun read(buf: ByteBuffer): KeysendTLVRecord {
        return KeysendTLVRecord(
            tlvType = FfiConverterULong.read(buf),
            value = FfiConverterString.read(buf),
        )
    }

    /**
     * The total is just the two fields' sizes added, with no header of its own.
     */
    override fun allocationSize(value: KeysendTLVRecord) = (
            FfiConverterULong.allocationSize(value.tlvType)
            + FfiConverterString.allocationSize(value.value)
    )

    override fun write(value: KeysendTLVRecord, buf: ByteBuffer) {
        FfiConverterULong.write(value.tlvType, buf)
        FfiConverterString.write(value.value, buf)
    }
}

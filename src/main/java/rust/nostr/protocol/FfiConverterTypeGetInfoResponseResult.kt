/*
 * Converts a GetInfoResponseResult to and from a ByteBuffer as seven fields in a fixed order:
 * alias, color, pubkey, network, blockHeight, blockHash, methods. Read, write and allocationSize
 * walk the same order. Since the buffer holds no field names, changing the order in one method
 * alone misaligns every field after that point.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeGetInfoResponseResult: FfiConverterRustBuffer<GetInfoResponseResult> {
    override fun read(buf: ByteBuffer): GetInfoResponseResult {
        // Five of these fields are strings read by one converter, so only their position assigns
        // them to alias, color, pubkey, network or blockHash. The fifth read is the UInt
        // blockHeight, which sits between network and blockHash.
        return GetInfoResponseResult(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
            FfiConverterUInt.read(buf),
            FfiConverterString.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: GetInfoResponseResult) = (
            FfiConverterString.allocationSize(value.alias) +
            FfiConverterString.allocationSize(value.color) +
            FfiConverterString.allocationSize(value.pubkey) +
            FfiConverterString.allocationSize(value.network) +
            FfiConverterUInt.allocationSize(value.blockHeight) +
            FfiConverterString.allocationSize(value.blockHash) +
            FfiConverterSequenceString.allocationSize(value.methods)
    )

    override fun write(value: GetInfoResponseResult, buf: ByteBuffer) {
        FfiConverterString.write(value.alias, buf)
        FfiConverterString.write(value.color, buf)
        FfiConverterString.write(value.pubkey, buf)
        FfiConverterString.write(value.network, buf)
        FfiConverterUInt.write(value.blockHeight, buf)
        FfiConverterString.write(value.blockHash, buf)
        FfiConverterSequenceString.write(value.methods, buf)
    }
}

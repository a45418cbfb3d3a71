/*
 * Serializes a List of EmojiInfo as an Int length prefix followed by its elements, each encoded by
 * FfiConverterTypeEmojiInfo.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeEmojiInfo: FfiConverterRustBuffer<List<EmojiInfo>> {
    override fun read(buf: ByteBuffer): List<EmojiInfo> {
        val len = buf.getInt()
        return List<EmojiInfo>(len) {
            FfiConverterTypeEmojiInfo.read(buf)
        }
    }

    override fun allocationSize(value: List<EmojiInfo>): ULong {
        // The Int count prefix always takes 4 bytes, so an empty list still needs 4.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeEmojiInfo.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<EmojiInfo>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeEmojiInfo.write(it, buf)
        }
    }
}

/*
 * Encodes an EmojiInfo as two consecutive strings, shortcode then url, and read rebuilds it in
 * that same order; its size is just the two string sizes added.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeEmojiInfo: FfiConverterRustBuffer<EmojiInfo> {
    override fun read(buf: ByteBuffer): EmojiInfo {
        return EmojiInfo(
            FfiConverterString.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: EmojiInfo) = (
            FfiConverterString.allocationSize(value.`shortcode`)
            + FfiConverterString.allocationSize(value.`url`)
    )

    override fun write(value: EmojiInfo, buf: ByteBuffer) {
        FfiConverterString.write(value.`shortcode`, buf)
        FfiConverterString.write(value.`url`, buf)
    }
}

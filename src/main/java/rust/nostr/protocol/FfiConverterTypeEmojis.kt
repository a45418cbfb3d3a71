/*
 * Encodes Emojis as the emoji info list followed by the coordinate list, each through its sequence
 * converter. read must take them in that order, and allocationSize adds both lists' sizes to match
 * write.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeEmojis: FfiConverterRustBuffer<Emojis> {
    override fun read(buf: ByteBuffer): Emojis {
        return Emojis(
            FfiConverterSequenceTypeEmojiInfo.read(buf),
            FfiConverterSequenceTypeCoordinate.read(buf),
        )
    }

    override fun allocationSize(value: Emojis) = (
            FfiConverterSequenceTypeEmojiInfo.allocationSize(value.`emojis`)
            + FfiConverterSequenceTypeCoordinate.allocationSize(value.`coordinate`)
    )

    override fun write(value: Emojis, buf: ByteBuffer) {
        FfiConverterSequenceTypeEmojiInfo.write(value.`emojis`, buf)
        FfiConverterSequenceTypeCoordinate.write(value.`coordinate`, buf)
    }
}

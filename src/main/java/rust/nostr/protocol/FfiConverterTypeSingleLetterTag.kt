/*
 * Converts a SingleLetterTag to and from a buffer as an Alphabet value followed by a Boolean flag
 * for uppercase.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeSingleLetterTag: FfiConverterRustBuffer<SingleLetterTag> {
    override fun read(buf: ByteBuffer): SingleLetterTag {
        // character is read first through FfiConverterTypeAlphabet, then uppercase; together they
        // pick one letter in one case.
        return SingleLetterTag(
            character = FfiConverterTypeAlphabet.read(buf),
            uppercase = FfiConverterBoolean.read(buf),
        )
    }

    override fun allocationSize(value: SingleLetterTag) = (
            FfiConverterTypeAlphabet.allocationSize(value.character)
            + FfiConverterBoolean.allocationSize(value.uppercase)
    )

    override fun write(value: SingleLetterTag, buf: ByteBuffer) {
        FfiConverterTypeAlphabet.write(value.character, buf)
        FfiConverterBoolean.write(value.uppercase, buf)
    }
}

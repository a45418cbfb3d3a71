/*
 * Stores an Alphabet as a 4-byte Int equal to its ordinal plus one, so the first constant becomes
 * 1.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeAlphabet: FfiConverterRustBuffer<Alphabet> {
    override fun read(buf: ByteBuffer) = try {
        // Stored values outside 1 to the constant count raise RuntimeException.
        Alphabet.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Alphabet) = 4UL

    override fun write(value: Alphabet, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes a nullable list of UShort values as a presence byte and, when present, the
 * FfiConverterSequenceUShort encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceUShort: FfiConverterRustBuffer<List<UShort>?> {
    override fun read(buf: ByteBuffer): List<UShort>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceUShort.read(buf)
    }

    /**
     * Each branch mirrors the matching branch of write, which lowerIntoRustBuffer relies on when
     * sizing the buffer.
     */
    override fun allocationSize(value: List<UShort>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceUShort.allocationSize(value)
        }
    }

    override fun write(value: List<UShort>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceUShort.write(value, buf)
        }
    }
}

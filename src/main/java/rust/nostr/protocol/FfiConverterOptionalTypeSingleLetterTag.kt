/*
 * Wraps the SingleLetterTag converter so a nullable value can travel in a buffer, using one
 * leading byte to mark absence or presence before any payload bytes.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeSingleLetterTag: FfiConverterRustBuffer<SingleLetterTag?> {
    override fun read(buf: ByteBuffer): SingleLetterTag? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeSingleLetterTag.read(buf)
    }

    /**
     * Size for a present value is the inner size plus one, keeping write and this count in step.
     */
    override fun allocationSize(value: SingleLetterTag?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeSingleLetterTag.allocationSize(value)
        }
    }

    override fun write(value: SingleLetterTag?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeSingleLetterTag.write(value, buf)
        }
    }
}

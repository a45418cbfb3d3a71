/*
 * Encodes a nullable Image as a one-byte presence flag and, when set, the FfiConverterTypeImage
 * encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeImage: FfiConverterRustBuffer<Image?> {
    override fun read(buf: ByteBuffer): Image? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeImage.read(buf)
    }

    /**
     * Null costs one byte; a present image costs one byte more than the delegate reports.
     */
    override fun allocationSize(value: Image?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeImage.allocationSize(value)
        }
    }

    override fun write(value: Image?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeImage.write(value, buf)
        }
    }
}

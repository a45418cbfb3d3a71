/*
 * Writes an optional coordinate as a presence byte followed, if present, by
 * FfiConverterTypeCoordinate's encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeCoordinate: FfiConverterRustBuffer<Coordinate?> {
    override fun read(buf: ByteBuffer): Coordinate? {
        // Any tag other than 0 is treated as present, so even a tag of 2 leads to a coordinate
        // read.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeCoordinate.read(buf)
    }

    override fun allocationSize(value: Coordinate?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeCoordinate.allocationSize(value)
        }
    }

    override fun write(value: Coordinate?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeCoordinate.write(value, buf)
        }
    }
}

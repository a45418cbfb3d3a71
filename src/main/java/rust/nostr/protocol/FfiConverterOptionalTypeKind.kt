/*
 * Encodes a nullable Kind as a presence byte, zero for null and one otherwise, followed by the
 * Kind's own encoding only when present.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeKind: FfiConverterRustBuffer<Kind?> {
    override fun read(buf: ByteBuffer): Kind? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeKind.read(buf)
    }

    /**
     * A null costs exactly one byte; otherwise the flag byte is added to the Kind's size.
     */
    override fun allocationSize(value: Kind?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeKind.allocationSize(value)
        }
    }

    override fun write(value: Kind?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeKind.write(value, buf)
        }
    }
}

/*
 * Handles optional fee schedules, writing 0 for null or 1 followed by
 * FfiConverterTypeFeeSchedules' encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeFeeSchedules: FfiConverterRustBuffer<FeeSchedules?> {
    override fun read(buf: ByteBuffer): FeeSchedules? {
        // On a 0 tag nothing more is read, so the next field starts right after this byte.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeFeeSchedules.read(buf)
    }

    override fun allocationSize(value: FeeSchedules?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeFeeSchedules.allocationSize(value)
        }
    }

    override fun write(value: FeeSchedules?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeFeeSchedules.write(value, buf)
        }
    }
}

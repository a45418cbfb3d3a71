/*
 * Module-internal converter for a nullable LiveEventStatus, laid out as a leading flag byte and an
 * optional payload that only follows when the flag is nonzero.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

internal object FfiConverterOptionalTypeLiveEventStatus: FfiConverterRustBuffer<LiveEventStatus?> {
    override fun read(buf: ByteBuffer): LiveEventStatus? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterTypeLiveEventStatus.read(buf)
    }

    override fun allocationSize(value: LiveEventStatus?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterTypeLiveEventStatus.allocationSize(value)
        }
    }

    /**
     * The flag has to be written before the payload, since read consumes that byte first.
     */
    override fun write(value: LiveEventStatus?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterTypeLiveEventStatus.write(value, buf)
        }
    }
}

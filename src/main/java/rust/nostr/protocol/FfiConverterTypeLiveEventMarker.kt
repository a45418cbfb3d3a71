/*
 * Encodes LiveEventMarker as a 4-byte Int equal to the constant's ordinal plus one.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeLiveEventMarker: FfiConverterRustBuffer<LiveEventMarker> {
    override fun read(buf: ByteBuffer) = try {
        // A value of 0, or one beyond the last constant, indexes out of range and is rethrown as
        // RuntimeException.
        LiveEventMarker.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: LiveEventMarker) = 4UL

    override fun write(value: LiveEventMarker, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes a nullable JsonValue as a one-byte presence flag followed, when present, by the value
 * written through the string converter, so read, allocationSize and write must agree on that
 * flag-then-payload layout.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalTypeJsonValue: FfiConverterRustBuffer<JsonValue?> {
    override fun read(buf: ByteBuffer): JsonValue? {
        // Any flag byte other than zero counts as present.
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterString.read(buf)
    }

    override fun allocationSize(value: JsonValue?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterString.allocationSize(value)
        }
    }

    override fun write(value: JsonValue?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterString.write(value, buf)
        }
    }
}

/*
 * Carries a string-keyed map of optional relay metadata as a 4-byte entry count followed by each
 * key and its optional value, in iteration order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterMapStringOptionalTypeRelayMetadata: FfiConverterRustBuffer<Map<String, RelayMetadata?>> {
    override fun read(buf: ByteBuffer): Map<String, RelayMetadata?> {
        val len = buf.getInt()
        // A key repeated in the buffer keeps its last value, so the map can end up smaller than
        // len.
        return buildMap<String, RelayMetadata?>(len) {
            repeat(len) {
                val k = FfiConverterString.read(buf)
                val v = FfiConverterOptionalTypeRelayMetadata.read(buf)
                this[k] = v
            }
        }
    }

    override fun allocationSize(value: Map<String, RelayMetadata?>): ULong {
        val sizeForLength = 4UL
        // Example: a map with key a mapped to null needs 4 + (4 + 1) + 1 = 10 bytes.
        val sizeForItems = value.map { (k, v) ->
            FfiConverterString.allocationSize(k) +
            FfiConverterOptionalTypeRelayMetadata.allocationSize(v)
        }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: Map<String, RelayMetadata?>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach { (k, v) ->
            FfiConverterString.write(k, buf)
            FfiConverterOptionalTypeRelayMetadata.write(v, buf)
        }
    }
}

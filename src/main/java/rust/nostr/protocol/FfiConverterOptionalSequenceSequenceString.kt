/*
 * Prefixes a nullable list of string lists with a presence byte, then delegates present values to
 * FfiConverterSequenceSequenceString.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterOptionalSequenceSequenceString: FfiConverterRustBuffer<List<List<String>>?> {
    override fun read(buf: ByteBuffer): List<List<String>>? {
        if (buf.get().toInt() == 0) {
            return null
        }
        return FfiConverterSequenceSequenceString.read(buf)
    }

    override fun allocationSize(value: List<List<String>>?): ULong {
        if (value == null) {
            return 1UL
        } else {
            return 1UL + FfiConverterSequenceSequenceString.allocationSize(value)
        }
    }

    /**
     * An empty outer list is written with tag 1, so it stays distinct from null after a round
     * trip.
     */
    override fun write(value: List<List<String>>?, buf: ByteBuffer) {
        if (value == null) {
            buf.put(0)
        } else {
            buf.put(1)
            FfiConverterSequenceSequenceString.write(value, buf)
        }
    }
}

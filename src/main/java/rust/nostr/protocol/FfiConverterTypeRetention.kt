/*
 * Converts a Retention record to and from a buffer as an optional list of RetentionKind values,
 * followed by an optional time and an optional count.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeRetention: FfiConverterRustBuffer<Retention> {
    override fun read(buf: ByteBuffer): Retention {
        return Retention(
            kinds = FfiConverterOptionalSequenceTypeRetentionKind.read(buf),
            time = FfiConverterOptionalULong.read(buf),
            count = FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * There is no header; the size is the three fields' sizes added.
     */
    override fun allocationSize(value: Retention) = (
            FfiConverterOptionalSequenceTypeRetentionKind.allocationSize(value.kinds)
            + FfiConverterOptionalULong.allocationSize(value.time)
            + FfiConverterOptionalULong.allocationSize(value.count)
    )

    override fun write(value: Retention, buf: ByteBuffer) {
        FfiConverterOptionalSequenceTypeRetentionKind.write(value.kinds, buf)
        // time and count are both optional ULongs, told apart only by their order, which must
        // match read.
        FfiConverterOptionalULong.write(value.time, buf)
        FfiConverterOptionalULong.write(value.count, buf)
    }
}

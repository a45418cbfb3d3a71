/*
 * Serializes FeeSchedules as three FeeSchedule sequences back to back, admission, subscription and
 * publication, all using the same sequence converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeFeeSchedules: FfiConverterRustBuffer<FeeSchedules> {
    override fun read(buf: ByteBuffer): FeeSchedules {
        // The three fields have identical encodings, so their meaning comes only from position;
        // reordering reads or writes would silently swap them.
        return FeeSchedules(
            admission = FfiConverterSequenceTypeFeeSchedule.read(buf),
            subscription = FfiConverterSequenceTypeFeeSchedule.read(buf),
            publication = FfiConverterSequenceTypeFeeSchedule.read(buf),
        )
    }

    /**
     * The size is the sum of the three sequences, with no record header.
     */
    override fun allocationSize(value: FeeSchedules) = (
            FfiConverterSequenceTypeFeeSchedule.allocationSize(value.admission)
            + FfiConverterSequenceTypeFeeSchedule.allocationSize(value.subscription)
            + FfiConverterSequenceTypeFeeSchedule.allocationSize(value.publication)
    )

    override fun write(value: FeeSchedules, buf: ByteBuffer) {
        FfiConverterSequenceTypeFeeSchedule.write(value.admission, buf)
        FfiConverterSequenceTypeFeeSchedule.write(value.subscription, buf)
        FfiConverterSequenceTypeFeeSchedule.write(value.publication, buf)
    }
}

/*
 * Serializes JobFeedbackData into a buffer and back, field by field: the job request event, the
 * status, then four optional values. allocationSize adds up the same converters' sizes, so a
 * caller can size the buffer before write fills it.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeJobFeedbackData: FfiConverterRustBuffer<JobFeedbackData> {
    /**
     * Arguments are evaluated in source order, so each read consumes exactly the bytes the
     * matching write produced. The named parameters do not change that order.
     */
    override fun read(buf: ByteBuffer): JobFeedbackData {
        return JobFeedbackData(
            jobRequest = FfiConverterTypeEvent.read(buf),
            status = FfiConverterTypeDataVendingMachineStatus.read(buf),
            extraInfo = FfiConverterOptionalString.read(buf),
            amountMsat = FfiConverterOptionalULong.read(buf),
            bolt11 = FfiConverterOptionalString.read(buf),
            payload = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: JobFeedbackData) = (
            FfiConverterTypeEvent.allocationSize(value.jobRequest)
            + FfiConverterTypeDataVendingMachineStatus.allocationSize(value.status)
            + FfiConverterOptionalString.allocationSize(value.extraInfo)
            + FfiConverterOptionalULong.allocationSize(value.amountMsat)
            + FfiConverterOptionalString.allocationSize(value.bolt11)
            + FfiConverterOptionalString.allocationSize(value.payload)
    )

    /**
     * The call order here must mirror read and allocationSize. amountMsat is an optional ULong and
     * the other three optionals are strings.
     */
    override fun write(value: JobFeedbackData, buf: ByteBuffer) {
        FfiConverterTypeEvent.write(value.jobRequest, buf)
        FfiConverterTypeDataVendingMachineStatus.write(value.status, buf)
        FfiConverterOptionalString.write(value.extraInfo, buf)
        FfiConverterOptionalULong.write(value.amountMsat, buf)
        FfiConverterOptionalString.write(value.bolt11, buf)
        FfiConverterOptionalString.write(value.payload, buf)
    }
}

/*
 * Converts a relay Limitation record to and from a buffer as thirteen optional values in fixed
 * order: eight optional ULong limits, three optional Booleans, then two more optional ULongs.
 * read, allocationSize and write list the fields in the same sequence. That sequence is the only
 * thing tying a byte position to a field, since nothing in the buffer names one.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeLimitation: FfiConverterRustBuffer<Limitation> {
    override fun read(buf: ByteBuffer): Limitation {
        // Because the fields are positional, swapping two neighbouring ULong reads would not fail.
        // It would silently put, for example, the maxFilters value into maxSubscriptions. Keep
        // this order in step with write.
        return Limitation(
            maxMessageLength = FfiConverterOptionalULong.read(buf),
            maxSubscriptions = FfiConverterOptionalULong.read(buf),
            maxFilters = FfiConverterOptionalULong.read(buf),
            maxLimit = FfiConverterOptionalULong.read(buf),
            maxSubidLength = FfiConverterOptionalULong.read(buf),
            maxEventTags = FfiConverterOptionalULong.read(buf),
            maxContentLength = FfiConverterOptionalULong.read(buf),
            minPowDifficulty = FfiConverterOptionalULong.read(buf),
            authRequired = FfiConverterOptionalBoolean.read(buf),
            paymentRequired = FfiConverterOptionalBoolean.read(buf),
            restrictedWrites = FfiConverterOptionalBoolean.read(buf),
            createdAtLowerLimit = FfiConverterOptionalULong.read(buf),
            createdAtUpperLimit = FfiConverterOptionalULong.read(buf),
        )
    }

    /**
     * Each term comes from the same converter that write uses for that field. The total therefore
     * matches what write puts into the buffer as long as both lists stay in step.
     */
    override fun allocationSize(value: Limitation) = (
            FfiConverterOptionalULong.allocationSize(value.maxMessageLength)
            + FfiConverterOptionalULong.allocationSize(value.maxSubscriptions)
            + FfiConverterOptionalULong.allocationSize(value.maxFilters)
            + FfiConverterOptionalULong.allocationSize(value.maxLimit)
            + FfiConverterOptionalULong.allocationSize(value.maxSubidLength)
            + FfiConverterOptionalULong.allocationSize(value.maxEventTags)
            + FfiConverterOptionalULong.allocationSize(value.maxContentLength)
            + FfiConverterOptionalULong.allocationSize(value.minPowDifficulty)
            + FfiConverterOptionalBoolean.allocationSize(value.authRequired)
            + FfiConverterOptionalBoolean.allocationSize(value.paymentRequired)
            + FfiConverterOptionalBoolean.allocationSize(value.restrictedWrites)
            + FfiConverterOptionalULong.allocationSize(value.createdAtLowerLimit)
            + FfiConverterOptionalULong.allocationSize(value.createdAtUpperLimit)
    )

    override fun write(value: Limitation, buf: ByteBuffer) {
        FfiConverterOptionalULong.write(value.maxMessageLength, buf)
        FfiConverterOptionalULong.write(value.maxSubscriptions, buf)
        FfiConverterOptionalULong.write(value.maxFilters, buf)
        FfiConverterOptionalULong.write(value.maxLimit, buf)
        FfiConverterOptionalULong.write(value.maxSubidLength, buf)
        FfiConverterOptionalULong.write(value.maxEventTags, buf)
        FfiConverterOptionalULong.write(value.maxContentLength, buf)
        FfiConverterOptionalULong.write(value.minPowDifficulty, buf)
        // The three Booleans sit between minPowDifficulty and createdAtLowerLimit; moving them
        // here alone breaks agreement with read.
        FfiConverterOptionalBoolean.write(value.authRequired, buf)
        FfiConverterOptionalBoolean.write(value.paymentRequired, buf)
        FfiConverterOptionalBoolean.write(value.restrictedWrites, buf)
        // The createdAt bounds come last, after the Booleans, not grouped with the other ULong
        // limits.
        FfiConverterOptionalULong.write(value.createdAtLowerLimit, buf)
        FfiConverterOptionalULong.write(value.createdAtUpperLimit, buf)
    }
}

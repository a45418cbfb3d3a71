/*
 * Encodes a FeeSchedule as amount, unit, optional period and optional list of kinds, in that
 * order, with each field handled by its own converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeFeeSchedule: FfiConverterRustBuffer<FeeSchedule> {
    override fun read(buf: ByteBuffer): FeeSchedule {
        // Fields carry no tags, so the nullable period and kinds are found only by their position
        // after amount and unit.
        return FeeSchedule(
            amount = FfiConverterULong.read(buf),
            unit = FfiConverterString.read(buf),
            period = FfiConverterOptionalULong.read(buf),
            kinds = FfiConverterOptionalSequenceUShort.read(buf),
        )
    }

    override fun allocationSize(value: FeeSchedule) = (
            FfiConverterULong.allocationSize(value.amount)
            + FfiConverterString.allocationSize(value.unit)
            + FfiConverterOptionalULong.allocationSize(value.period)
            + FfiConverterOptionalSequenceUShort.allocationSize(value.kinds)
    )

    /**
     * The write order must match read field by field.
     */
    override fun write(value: FeeSchedule, buf: ByteBuffer) {
        FfiConverterULong.write(value.amount, buf)
        FfiConverterString.write(value.unit, buf)
        FfiConverterOptionalULong.write(value.period, buf)
        FfiConverterOptionalSequenceUShort.write(value.kinds, buf)
    }
}

/*
 * Converts ZapRequestData to and from a buffer in seven fields: public key, relay list, message,
 * then optional amount, LNURL, event id and event coordinate. read, allocationSize and write walk
 * the fields in the same order, which is the only link between a buffer position and a field.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeZapRequestData: FfiConverterRustBuffer<ZapRequestData> {
    override fun read(buf: ByteBuffer): ZapRequestData {
        // publicKey goes through FfiConverterTypePublicKey, so it occupies 8 bytes holding a
        // native pointer rather than key bytes.
        return ZapRequestData(
            publicKey = FfiConverterTypePublicKey.read(buf),
            relays = FfiConverterSequenceString.read(buf),
            message = FfiConverterString.read(buf),
            amountMsat = FfiConverterOptionalULong.read(buf),
            lnurl = FfiConverterOptionalString.read(buf),
            eventId = FfiConverterOptionalTypeEventId.read(buf),
            eventCoordinate = FfiConverterOptionalTypeCoordinate.read(buf),
        )
    }

    override fun allocationSize(value: ZapRequestData) = (
            FfiConverterTypePublicKey.allocationSize(value.publicKey)
            + FfiConverterSequenceString.allocationSize(value.relays)
            + FfiConverterString.allocationSize(value.message)
            + FfiConverterOptionalULong.allocationSize(value.amountMsat)
            + FfiConverterOptionalString.allocationSize(value.lnurl)
            + FfiConverterOptionalTypeEventId.allocationSize(value.eventId)
            + FfiConverterOptionalTypeCoordinate.allocationSize(value.eventCoordinate)
    )

    /**
     * Everything after message is optional; amountMsat is a ULong and lnurl a string.
     */
    override fun write(value: ZapRequestData, buf: ByteBuffer) {
        FfiConverterTypePublicKey.write(value.publicKey, buf)
        FfiConverterSequenceString.write(value.relays, buf)
        FfiConverterString.write(value.message, buf)
        FfiConverterOptionalULong.write(value.amountMsat, buf)
        FfiConverterOptionalString.write(value.lnurl, buf)
        FfiConverterOptionalTypeEventId.write(value.eventId, buf)
        FfiConverterOptionalTypeCoordinate.write(value.eventCoordinate, buf)
    }
}

/*
 * Converts a sixteen-field LiveEvent record to and from a buffer. read builds the record by
 * pulling each field in a fixed order, allocationSize adds up the size each field's converter
 * reports, and write emits the fields in that same order. Fields mix strings, optional strings,
 * string lists, optional nested types and lists of Person, each handled by its own converter.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeLiveEvent: FfiConverterRustBuffer<LiveEvent> {
    override fun read(buf: ByteBuffer): LiveEvent {
        // id is the only field that is neither optional nor a list. Every other field may be null
        // or empty.
        return LiveEvent(
            id = FfiConverterString.read(buf),
            title = FfiConverterOptionalString.read(buf),
            summary = FfiConverterOptionalString.read(buf),
            image = FfiConverterOptionalTypeImage.read(buf),
            hashtags = FfiConverterSequenceString.read(buf),
            streaming = FfiConverterOptionalString.read(buf),
            recording = FfiConverterOptionalString.read(buf),
            starts = FfiConverterOptionalTypeTimestamp.read(buf),
            ends = FfiConverterOptionalTypeTimestamp.read(buf),
            status = FfiConverterOptionalTypeLiveEventStatus.read(buf),
            currentParticipants = FfiConverterOptionalULong.read(buf),
            totalParticipants = FfiConverterOptionalULong.read(buf),
            relays = FfiConverterSequenceString.read(buf),
            host = FfiConverterOptionalTypeLiveEventHost.read(buf),
            speakers = FfiConverterSequenceTypePerson.read(buf),
            participants = FfiConverterSequenceTypePerson.read(buf),
        )
    }

    /**
     * Each term comes from the same converter write uses for that field. The sum stays equal to
     * the written size only while this list, read and write keep the same order.
     */
    override fun allocationSize(value: LiveEvent) = (
            FfiConverterString.allocationSize(value.id)
            + FfiConverterOptionalString.allocationSize(value.title)
            + FfiConverterOptionalString.allocationSize(value.summary)
            + FfiConverterOptionalTypeImage.allocationSize(value.image)
            + FfiConverterSequenceString.allocationSize(value.hashtags)
            + FfiConverterOptionalString.allocationSize(value.streaming)
            + FfiConverterOptionalString.allocationSize(value.recording)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.starts)
            + FfiConverterOptionalTypeTimestamp.allocationSize(value.ends)
            + FfiConverterOptionalTypeLiveEventStatus.allocationSize(value.status)
            + FfiConverterOptionalULong.allocationSize(value.currentParticipants)
            + FfiConverterOptionalULong.allocationSize(value.totalParticipants)
            + FfiConverterSequenceString.allocationSize(value.relays)
            + FfiConverterOptionalTypeLiveEventHost.allocationSize(value.host)
            + FfiConverterSequenceTypePerson.allocationSize(value.speakers)
            + FfiConverterSequenceTypePerson.allocationSize(value.participants)
    )

    /**
     * Order matters here. Several fields share a converter, so a swap would not fail; it would
     * quietly exchange values after the next read.
     */
    override fun write(value: LiveEvent, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterOptionalString.write(value.title, buf)
        FfiConverterOptionalString.write(value.summary, buf)
        FfiConverterOptionalTypeImage.write(value.image, buf)
        // hashtags and relays both use FfiConverterSequenceString and are told apart only by
        // position.
        FfiConverterSequenceString.write(value.hashtags, buf)
        FfiConverterOptionalString.write(value.streaming, buf)
        FfiConverterOptionalString.write(value.recording, buf)
        // starts and ends are both optional timestamps, also distinguished by position alone.
        FfiConverterOptionalTypeTimestamp.write(value.starts, buf)
        FfiConverterOptionalTypeTimestamp.write(value.ends, buf)
        FfiConverterOptionalTypeLiveEventStatus.write(value.status, buf)
        // currentParticipants and totalParticipants share a converter, so their order here must
        // match read.
        FfiConverterOptionalULong.write(value.currentParticipants, buf)
        FfiConverterOptionalULong.write(value.totalParticipants, buf)
        FfiConverterSequenceString.write(value.relays, buf)
        FfiConverterOptionalTypeLiveEventHost.write(value.host, buf)
        // speakers and participants have the same type and converter; swapping these two lines
        // would swap the lists after a read.
        FfiConverterSequenceTypePerson.write(value.speakers, buf)
        FfiConverterSequenceTypePerson.write(value.participants, buf)
    }
}

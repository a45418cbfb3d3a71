/*
 * Serializes TagStandard values to and from a ByteBuffer: each value is a 4-byte Int discriminant
 * that picks the variant, followed by that variant's fields in declaration order, each encoded by
 * its own per-type converter. read decodes by switching on the discriminant, allocationSize sums
 * the byte count that write will emit, and write emits discriminant then fields. The three methods
 * must agree on the number assigned to each variant, the field order and the converter used per
 * field. The only shared state is the buffer position, which every nested read or write advances
 * in turn, so one mismatch misaligns everything decoded after it.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

/**
 * The object declares no fields, so every call depends only on its arguments and the passed
 * buffer, and one instance serves all callers. The numbers 1 through 61 form a fixed table: the
 * variant that read builds for a number is the variant that write tags with that same number, for
 * example 13 for Kind and 61 for Alt.
 */
public object FfiConverterTypeTagStandard: FfiConverterRustBuffer<TagStandard> {
    /**
     * Precondition: the buffer position sits at the start of an encoded TagStandard. On return the
     * position sits just past that value's last field, so a caller decoding several values in a
     * row can call read again on the same buffer.
     */
    override fun read(buf: ByteBuffer): TagStandard {
        // getInt consumes exactly 4 bytes in the buffer's current byte order and throws
        // BufferUnderflowException if fewer than 4 remain. The value is used only to choose a
        // branch and is not stored in the result.
        return when(buf.getInt()) {
            // Kotlin evaluates constructor arguments left to right, so the four reads consume the
            // event id, the optional relay url, the optional marker and the optional public key in
            // that order, the same order the EventTag write branch emits them. Reordering these
            // argument lines would decode each field from another field's bytes.
            1 -> TagStandard.EventTag(
                FfiConverterTypeEventId.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalTypeMarker.read(buf),
                FfiConverterOptionalTypePublicKey.read(buf),
                )
            // The two optional strings are positional: the first becomes relayUrl and the second
            // alias, matching the write branch. Both use the same converter, so swapping them
            // would raise no error but would silently exchange the two values. The Boolean is read
            // last because it is written last.
            2 -> TagStandard.PublicKeyTag(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterBoolean.read(buf),
                )
            // EventReport and PubKeyReport both end with a Report and differ only in the converter
            // for the first field. The discriminant, 3 or 4, is all that tells the two layouts
            // apart in the bytes.
            3 -> TagStandard.EventReport(
                FfiConverterTypeEventId.read(buf),
                FfiConverterTypeReport.read(buf),
                )
            4 -> TagStandard.PubKeyReport(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterTypeReport.read(buf),
                )
            // Unlike EventTag, whose marker is optional, the marker here uses a non-optional
            // converter, so it is decoded unconditionally between the two optional strings.
            5 -> TagStandard.PublicKeyLiveEvent(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterTypeLiveEventMarker.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            // Reference, Hashtag, Geohash, Identifier, RelayUrl, Subject and the other
            // single-string variants share an identical byte layout. Only the discriminant
            // separates them, so bytes tagged 8 but read under 9 would come back as a Geohash
            // holding the hashtag text.
            6 -> TagStandard.Reference(
                FfiConverterString.read(buf),
                )
            // The relay url is required while rw is optional, so the layout is a string followed
            // by whatever the optional converter writes for present or absent metadata.
            7 -> TagStandard.RelayMetadataTag(
                FfiConverterString.read(buf),
                FfiConverterOptionalTypeRelayMetadata.read(buf),
                )
            8 -> TagStandard.Hashtag(
                FfiConverterString.read(buf),
                )
            9 -> TagStandard.Geohash(
                FfiConverterString.read(buf),
                )
            10 -> TagStandard.Identifier(
                FfiConverterString.read(buf),
                )
            11 -> TagStandard.ExternalIdentity(
                FfiConverterTypeIdentity.read(buf),
                )
            // The coordinate is decoded by its own converter before the optional relay url, so the
            // width of the coordinate bytes decides where the url begins.
            12 -> TagStandard.CoordinateTag(
                FfiConverterTypeCoordinate.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            13 -> TagStandard.Kind(
                FfiConverterTypeKindEnum.read(buf),
                )
            14 -> TagStandard.RelayUrl(
                FfiConverterString.read(buf),
                )
            // The nonce string comes first and the difficulty second; as a UByte the difficulty
            // can only be 0 to 255.
            15 -> TagStandard.Pow(
                FfiConverterString.read(buf),
                FfiConverterUByte.read(buf),
                )
            // Three fields in a fixed order: delegator key, then conditions, then sig. The last
            // two are plain strings, so a swap here would not fail and would exchange them
            // silently.
            16 -> TagStandard.Delegation(
                FfiConverterTypePublicKey.read(buf),
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            // The sole field is optional, so a ContentWarning without a reason still takes the 4
            // discriminant bytes plus the optional converter's encoding of absence.
            17 -> TagStandard.ContentWarning(
                FfiConverterOptionalString.read(buf),
                )
            // Expiration, PublishedAt, Starts and Ends all hold one Timestamp and share one
            // layout; their discriminants, 18, 32, 43 and 44, are what separate them.
            18 -> TagStandard.Expiration(
                FfiConverterTypeTimestamp.read(buf),
                )
            19 -> TagStandard.Subject(
                FfiConverterString.read(buf),
                )
            20 -> TagStandard.Challenge(
                FfiConverterString.read(buf),
                )
            21 -> TagStandard.Title(
                FfiConverterString.read(buf),
                )
            // Image and Thumb have identical layouts, a url string followed by optional
            // dimensions, and differ only in discriminant, 22 versus 23.
            22 -> TagStandard.Image(
                FfiConverterString.read(buf),
                FfiConverterOptionalTypeImageDimensions.read(buf),
                )
            23 -> TagStandard.Thumb(
                FfiConverterString.read(buf),
                FfiConverterOptionalTypeImageDimensions.read(buf),
                )
            24 -> TagStandard.Summary(
                FfiConverterString.read(buf),
                )
            25 -> TagStandard.Description(
                FfiConverterString.read(buf),
                )
            26 -> TagStandard.Bolt11(
                FfiConverterString.read(buf),
                )
            27 -> TagStandard.Preimage(
                FfiConverterString.read(buf),
                )
            // The whole url list is decoded by the sequence converter, which also consumes
            // whatever element count its encoding carries.
            28 -> TagStandard.Relays(
                FfiConverterSequenceString.read(buf),
                )
            // Amount puts the ULong millisats first and the optional bolt11 string second, the
            // reverse of the string-first order most variants use, so the write branch must keep
            // this order.
            29 -> TagStandard.Amount(
                FfiConverterULong.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            30 -> TagStandard.Lnurl(
                FfiConverterString.read(buf),
                )
            31 -> TagStandard.Name(
                FfiConverterString.read(buf),
                )
            32 -> TagStandard.PublishedAt(
                FfiConverterTypeTimestamp.read(buf),
                )
            33 -> TagStandard.UrlTag(
                FfiConverterString.read(buf),
                )
            34 -> TagStandard.MimeType(
                FfiConverterString.read(buf),
                )
            // Key and iv are both plain strings written key first; swapping them would raise no
            // error and would silently exchange the values.
            35 -> TagStandard.Aes256Gcm(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            36 -> TagStandard.Sha256(
                FfiConverterString.read(buf),
                )
            37 -> TagStandard.Size(
                FfiConverterULong.read(buf),
                )
            // Dim holds non-optional dimensions, unlike Image and Thumb, so these bytes are always
            // present.
            38 -> TagStandard.Dim(
                FfiConverterTypeImageDimensions.read(buf),
                )
            39 -> TagStandard.Magnet(
                FfiConverterString.read(buf),
                )
            40 -> TagStandard.Blurhash(
                FfiConverterString.read(buf),
                )
            41 -> TagStandard.Streaming(
                FfiConverterString.read(buf),
                )
            42 -> TagStandard.Recording(
                FfiConverterString.read(buf),
                )
            43 -> TagStandard.Starts(
                FfiConverterTypeTimestamp.read(buf),
                )
            44 -> TagStandard.Ends(
                FfiConverterTypeTimestamp.read(buf),
                )
            45 -> TagStandard.LiveEventStatusTag(
                FfiConverterTypeLiveEventStatus.read(buf),
                )
            // CurrentParticipants and TotalParticipants both carry one ULong; only the
            // discriminant, 46 or 47, tells them apart.
            46 -> TagStandard.CurrentParticipants(
                FfiConverterULong.read(buf),
                )
            47 -> TagStandard.TotalParticipants(
                FfiConverterULong.read(buf),
                )
            48 -> TagStandard.AbsoluteUrl(
                FfiConverterString.read(buf),
                )
            49 -> TagStandard.Method(
                FfiConverterTypeHttpMethod.read(buf),
                )
            50 -> TagStandard.Payload(
                FfiConverterString.read(buf),
                )
            51 -> TagStandard.Anon(
                FfiConverterOptionalString.read(buf),
                )
            // The id string is decoded before the protocol, matching the write branch.
            52 -> TagStandard.Proxy(
                FfiConverterString.read(buf),
                FfiConverterTypeProtocol.read(buf),
                )
            // Shortcode comes before url; both are strings, so their order is fixed only by
            // matching the write branch.
            53 -> TagStandard.Emoji(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            // Encrypted carries no fields: the branch returns the object itself and consumes
            // nothing past the 4 discriminant bytes, so the next bytes belong to whatever the
            // caller decodes next.
            54 -> TagStandard.Encrypted
            // A whole event is embedded, and its byte width is whatever the event converter
            // consumes, so the converter must leave the position exactly at the event's end.
            55 -> TagStandard.Request(
                FfiConverterTypeEvent.read(buf),
                )
            // The status is required and the extra info optional, read in the order the write
            // branch emits them.
            56 -> TagStandard.DataVendingMachineStatusTag(
                FfiConverterTypeDataVendingMachineStatus.read(buf),
                FfiConverterOptionalString.read(buf),
                )
            57 -> TagStandard.Word(
                FfiConverterString.read(buf),
                )
            58 -> TagStandard.LabelNamespace(
                FfiConverterString.read(buf),
                )
            // Label holds a list of strings decoded by the sequence converter, while
            // LabelNamespace just above holds a single string.
            59 -> TagStandard.Label(
                FfiConverterSequenceString.read(buf),
                )
            // Like Encrypted, Protected carries no fields and takes only the 4 discriminant bytes.
            60 -> TagStandard.Protected
            // 61 is the highest discriminant; any other Int, including 0, negative numbers or 62
            // and above, falls to the else branch and throws RuntimeException with no partial
            // value returned.
            61 -> TagStandard.Alt(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * Returns the byte count write emits for this value: 4 for the Int discriminant plus each
     * field's size from the same converter write uses for that field. For example, Encrypted and
     * Protected give exactly 4UL, and Hashtag gives 4 plus the string converter's size for its
     * text. If a buffer has fewer bytes remaining than write puts, ByteBuffer throws
     * BufferOverflowException.
     */
    override fun allocationSize(value: TagStandard): ULong {
        // The when is an expression returning ULong and has no else, so the compiler requires a
        // branch for every TagStandard subtype. A new variant therefore fails to compile here
        // until its size is added, whereas read meets an unknown number only at run time, through
        // its else.
        return when(value) {
            is TagStandard.EventTag -> (
                4UL
                + FfiConverterTypeEventId.allocationSize(value.eventId)
                + FfiConverterOptionalString.allocationSize(value.relayUrl)
                + FfiConverterOptionalTypeMarker.allocationSize(value.marker)
                + FfiConverterOptionalTypePublicKey.allocationSize(value.publicKey)
            )
            is TagStandard.PublicKeyTag -> (
                4UL
                + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                + FfiConverterOptionalString.allocationSize(value.relayUrl)
                + FfiConverterOptionalString.allocationSize(value.alias)
                + FfiConverterBoolean.allocationSize(value.uppercase)
            )
            is TagStandard.EventReport -> (
                4UL
                + FfiConverterTypeEventId.allocationSize(value.eventId)
                + FfiConverterTypeReport.allocationSize(value.report)
            )
            is TagStandard.PubKeyReport -> (
                4UL
                + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                + FfiConverterTypeReport.allocationSize(value.report)
            )
            is TagStandard.PublicKeyLiveEvent -> (
                4UL
                + FfiConverterTypePublicKey.allocationSize(value.publicKey)
                + FfiConverterOptionalString.allocationSize(value.relayUrl)
                + FfiConverterTypeLiveEventMarker.allocationSize(value.marker)
                + FfiConverterOptionalString.allocationSize(value.proof)
            )
            is TagStandard.Reference -> (
                4UL
                + FfiConverterString.allocationSize(value.reference)
            )
            is TagStandard.RelayMetadataTag -> (
                4UL
                + FfiConverterString.allocationSize(value.relayUrl)
                + FfiConverterOptionalTypeRelayMetadata.allocationSize(value.rw)
            )
            is TagStandard.Hashtag -> (
                4UL
                + FfiConverterString.allocationSize(value.hashtag)
            )
            is TagStandard.Geohash -> (
                4UL
                + FfiConverterString.allocationSize(value.geohash)
            )
            is TagStandard.Identifier -> (
                4UL
                + FfiConverterString.allocationSize(value.identifier)
            )
            is TagStandard.ExternalIdentity -> (
                4UL
                + FfiConverterTypeIdentity.allocationSize(value.identity)
            )
            is TagStandard.CoordinateTag -> (
                4UL
                + FfiConverterTypeCoordinate.allocationSize(value.coordinate)
                + FfiConverterOptionalString.allocationSize(value.relayUrl)
            )
            is TagStandard.Kind -> (
                4UL
                + FfiConverterTypeKindEnum.allocationSize(value.kind)
            )
            is TagStandard.RelayUrl -> (
                4UL
                + FfiConverterString.allocationSize(value.relayUrl)
            )
            is TagStandard.Pow -> (
                4UL
                + FfiConverterString.allocationSize(value.nonce)
                + FfiConverterUByte.allocationSize(value.difficulty)
            )
            is TagStandard.Delegation -> (
                4UL
                + FfiConverterTypePublicKey.allocationSize(value.delegator)
                + FfiConverterString.allocationSize(value.conditions)
                + FfiConverterString.allocationSize(value.sig)
            )
            is TagStandard.ContentWarning -> (
                4UL
                + FfiConverterOptionalString.allocationSize(value.reason)
            )
            is TagStandard.Expiration -> (
                4UL
                + FfiConverterTypeTimestamp.allocationSize(value.timestamp)
            )
            is TagStandard.Subject -> (
                4UL
                + FfiConverterString.allocationSize(value.subject)
            )
            is TagStandard.Challenge -> (
                4UL
                + FfiConverterString.allocationSize(value.challenge)
            )
            is TagStandard.Title -> (
                4UL
                + FfiConverterString.allocationSize(value.title)
            )
            is TagStandard.Image -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
                + FfiConverterOptionalTypeImageDimensions.allocationSize(value.dimensions)
            )
            is TagStandard.Thumb -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
                + FfiConverterOptionalTypeImageDimensions.allocationSize(value.dimensions)
            )
            is TagStandard.Summary -> (
                4UL
                + FfiConverterString.allocationSize(value.summary)
            )
            is TagStandard.Description -> (
                4UL
                + FfiConverterString.allocationSize(value.desc)
            )
            is TagStandard.Bolt11 -> (
                4UL
                + FfiConverterString.allocationSize(value.bolt11)
            )
            is TagStandard.Preimage -> (
                4UL
                + FfiConverterString.allocationSize(value.preimage)
            )
            is TagStandard.Relays -> (
                4UL
                + FfiConverterSequenceString.allocationSize(value.urls)
            )
            is TagStandard.Amount -> (
                4UL
                + FfiConverterULong.allocationSize(value.millisats)
                + FfiConverterOptionalString.allocationSize(value.bolt11)
            )
            is TagStandard.Lnurl -> (
                4UL
                + FfiConverterString.allocationSize(value.lnurl)
            )
            is TagStandard.Name -> (
                4UL
                + FfiConverterString.allocationSize(value.name)
            )
            is TagStandard.PublishedAt -> (
                4UL
                + FfiConverterTypeTimestamp.allocationSize(value.timestamp)
            )
            is TagStandard.UrlTag -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
            is TagStandard.MimeType -> (
                4UL
                + FfiConverterString.allocationSize(value.mime)
            )
            is TagStandard.Aes256Gcm -> (
                4UL
                + FfiConverterString.allocationSize(value.key)
                + FfiConverterString.allocationSize(value.iv)
            )
            is TagStandard.Sha256 -> (
                4UL
                + FfiConverterString.allocationSize(value.hash)
            )
            is TagStandard.Size -> (
                4UL
                + FfiConverterULong.allocationSize(value.size)
            )
            is TagStandard.Dim -> (
                4UL
                + FfiConverterTypeImageDimensions.allocationSize(value.dimensions)
            )
            is TagStandard.Magnet -> (
                4UL
                + FfiConverterString.allocationSize(value.uri)
            )
            is TagStandard.Blurhash -> (
                4UL
                + FfiConverterString.allocationSize(value.blurhash)
            )
            is TagStandard.Streaming -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
            is TagStandard.Recording -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
            is TagStandard.Starts -> (
                4UL
                + FfiConverterTypeTimestamp.allocationSize(value.timestamp)
            )
            is TagStandard.Ends -> (
                4UL
                + FfiConverterTypeTimestamp.allocationSize(value.timestamp)
            )
            is TagStandard.LiveEventStatusTag -> (
                4UL
                + FfiConverterTypeLiveEventStatus.allocationSize(value.status)
            )
            is TagStandard.CurrentParticipants -> (
                4UL
                + FfiConverterULong.allocationSize(value.num)
            )
            is TagStandard.TotalParticipants -> (
                4UL
                + FfiConverterULong.allocationSize(value.num)
            )
            is TagStandard.AbsoluteUrl -> (
                4UL
                + FfiConverterString.allocationSize(value.url)
            )
            is TagStandard.Method -> (
                4UL
                + FfiConverterTypeHttpMethod.allocationSize(value.method)
            )
            is TagStandard.Payload -> (
                4UL
                + FfiConverterString.allocationSize(value.hash)
            )
            is TagStandard.Anon -> (
                4UL
                + FfiConverterOptionalString.allocationSize(value.msg)
            )
            is TagStandard.Proxy -> (
                4UL
                + FfiConverterString.allocationSize(value.id)
                + FfiConverterTypeProtocol.allocationSize(value.protocol)
            )
            is TagStandard.Emoji -> (
                4UL
                + FfiConverterString.allocationSize(value.shortcode)
                + FfiConverterString.allocationSize(value.url)
            )
            is TagStandard.Encrypted -> (
                4UL
            )
            is TagStandard.Request -> (
                4UL
                + FfiConverterTypeEvent.allocationSize(value.event)
            )
            is TagStandard.DataVendingMachineStatusTag -> (
                4UL
                + FfiConverterTypeDataVendingMachineStatus.allocationSize(value.status)
                + FfiConverterOptionalString.allocationSize(value.extraInfo)
            )
            is TagStandard.Word -> (
                4UL
                + FfiConverterString.allocationSize(value.word)
            )
            is TagStandard.LabelNamespace -> (
                4UL
                + FfiConverterString.allocationSize(value.namespace)
            )
            is TagStandard.Label -> (
                4UL
                + FfiConverterSequenceString.allocationSize(value.label)
            )
            is TagStandard.Protected -> (
                4UL
            )
            is TagStandard.Alt -> (
                4UL
                + FfiConverterString.allocationSize(value.summary)
            )
        }
    }

    /**
     * Mirror of read: emits the discriminant, then the fields in the order read consumes them,
     * advancing the same buffer position.
     */
    override fun write(value: TagStandard, buf: ByteBuffer) {
        // Each branch ends in Unit, so every branch evaluates to Unit regardless of what its last
        // write call returns.
        when(value) {
            is TagStandard.EventTag -> {
                // 1 must stay paired with EventTag in read; putInt writes 4 bytes, matching the
                // 4UL in allocationSize.
                buf.putInt(1)
                FfiConverterTypeEventId.write(value.eventId, buf)
                FfiConverterOptionalString.write(value.relayUrl, buf)
                FfiConverterOptionalTypeMarker.write(value.marker, buf)
                FfiConverterOptionalTypePublicKey.write(value.publicKey, buf)
                Unit
            }
            is TagStandard.PublicKeyTag -> {
                // The alias is written after the relay url and the Boolean last, the exact order
                // read restores.
                buf.putInt(2)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterOptionalString.write(value.relayUrl, buf)
                FfiConverterOptionalString.write(value.alias, buf)
                FfiConverterBoolean.write(value.uppercase, buf)
                Unit
            }
            is TagStandard.EventReport -> {
                buf.putInt(3)
                FfiConverterTypeEventId.write(value.eventId, buf)
                FfiConverterTypeReport.write(value.report, buf)
                Unit
            }
            is TagStandard.PubKeyReport -> {
                buf.putInt(4)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterTypeReport.write(value.report, buf)
                Unit
            }
            is TagStandard.PublicKeyLiveEvent -> {
                buf.putInt(5)
                FfiConverterTypePublicKey.write(value.publicKey, buf)
                FfiConverterOptionalString.write(value.relayUrl, buf)
                // The marker is written unconditionally through its non-optional converter,
                // matching read and allocationSize for this variant.
                FfiConverterTypeLiveEventMarker.write(value.marker, buf)
                FfiConverterOptionalString.write(value.proof, buf)
                Unit
            }
            is TagStandard.Reference -> {
                buf.putInt(6)
                FfiConverterString.write(value.reference, buf)
                Unit
            }
            is TagStandard.RelayMetadataTag -> {
                // The relay url precedes the optional rw, so read can decode the string before
                // checking for metadata.
                buf.putInt(7)
                FfiConverterString.write(value.relayUrl, buf)
                FfiConverterOptionalTypeRelayMetadata.write(value.rw, buf)
                Unit
            }
            is TagStandard.Hashtag -> {
                buf.putInt(8)
                FfiConverterString.write(value.hashtag, buf)
                Unit
            }
            is TagStandard.Geohash -> {
                buf.putInt(9)
                FfiConverterString.write(value.geohash, buf)
                Unit
            }
            is TagStandard.Identifier -> {
                buf.putInt(10)
                FfiConverterString.write(value.identifier, buf)
                Unit
            }
            is TagStandard.ExternalIdentity -> {
                buf.putInt(11)
                FfiConverterTypeIdentity.write(value.identity, buf)
                Unit
            }
            is TagStandard.CoordinateTag -> {
                buf.putInt(12)
                FfiConverterTypeCoordinate.write(value.coordinate, buf)
                FfiConverterOptionalString.write(value.relayUrl, buf)
                Unit
            }
            is TagStandard.Kind -> {
                buf.putInt(13)
                FfiConverterTypeKindEnum.write(value.kind, buf)
                Unit
            }
            is TagStandard.RelayUrl -> {
                buf.putInt(14)
                FfiConverterString.write(value.relayUrl, buf)
                Unit
            }
            is TagStandard.Pow -> {
                // The nonce is written before the one-byte difficulty, matching read.
                buf.putInt(15)
                FfiConverterString.write(value.nonce, buf)
                FfiConverterUByte.write(value.difficulty, buf)
                Unit
            }
            is TagStandard.Delegation -> {
                buf.putInt(16)
                FfiConverterTypePublicKey.write(value.delegator, buf)
                FfiConverterString.write(value.conditions, buf)
                FfiConverterString.write(value.sig, buf)
                Unit
            }
            is TagStandard.ContentWarning -> {
                buf.putInt(17)
                FfiConverterOptionalString.write(value.reason, buf)
                Unit
            }
            is TagStandard.Expiration -> {
                buf.putInt(18)
                FfiConverterTypeTimestamp.write(value.timestamp, buf)
                Unit
            }
            is TagStandard.Subject -> {
                buf.putInt(19)
                FfiConverterString.write(value.subject, buf)
                Unit
            }
            is TagStandard.Challenge -> {
                buf.putInt(20)
                FfiConverterString.write(value.challenge, buf)
                Unit
            }
            is TagStandard.Title -> {
                buf.putInt(21)
                FfiConverterString.write(value.title, buf)
                Unit
            }
            is TagStandard.Image -> {
                buf.putInt(22)
                FfiConverterString.write(value.url, buf)
                FfiConverterOptionalTypeImageDimensions.write(value.dimensions, buf)
                Unit
            }
            is TagStandard.Thumb -> {
                buf.putInt(23)
                FfiConverterString.write(value.url, buf)
                FfiConverterOptionalTypeImageDimensions.write(value.dimensions, buf)
                Unit
            }
            is TagStandard.Summary -> {
                buf.putInt(24)
                FfiConverterString.write(value.summary, buf)
                Unit
            }
            is TagStandard.Description -> {
                buf.putInt(25)
                FfiConverterString.write(value.desc, buf)
                Unit
            }
            is TagStandard.Bolt11 -> {
                buf.putInt(26)
                FfiConverterString.write(value.bolt11, buf)
                Unit
            }
            is TagStandard.Preimage -> {
                buf.putInt(27)
                FfiConverterString.write(value.preimage, buf)
                Unit
            }
            is TagStandard.Relays -> {
                buf.putInt(28)
                FfiConverterSequenceString.write(value.urls, buf)
                Unit
            }
            is TagStandard.Amount -> {
                // Millisats go first here, unlike the string-first variants, and read expects this
                // order.
                buf.putInt(29)
                FfiConverterULong.write(value.millisats, buf)
                FfiConverterOptionalString.write(value.bolt11, buf)
                Unit
            }
            is TagStandard.Lnurl -> {
                buf.putInt(30)
                FfiConverterString.write(value.lnurl, buf)
                Unit
            }
            is TagStandard.Name -> {
                buf.putInt(31)
                FfiConverterString.write(value.name, buf)
                Unit
            }
            is TagStandard.PublishedAt -> {
                buf.putInt(32)
                FfiConverterTypeTimestamp.write(value.timestamp, buf)
                Unit
            }
            is TagStandard.UrlTag -> {
                buf.putInt(33)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is TagStandard.MimeType -> {
                buf.putInt(34)
                FfiConverterString.write(value.mime, buf)
                Unit
            }
            is TagStandard.Aes256Gcm -> {
                // Key is written before iv; read assigns the first string to key, so swapping
                // these lines exchanges them without an error.
                buf.putInt(35)
                FfiConverterString.write(value.key, buf)
                FfiConverterString.write(value.iv, buf)
                Unit
            }
            is TagStandard.Sha256 -> {
                buf.putInt(36)
                FfiConverterString.write(value.hash, buf)
                Unit
            }
            is TagStandard.Size -> {
                buf.putInt(37)
                FfiConverterULong.write(value.size, buf)
                Unit
            }
            is TagStandard.Dim -> {
                buf.putInt(38)
                FfiConverterTypeImageDimensions.write(value.dimensions, buf)
                Unit
            }
            is TagStandard.Magnet -> {
                buf.putInt(39)
                FfiConverterString.write(value.uri, buf)
                Unit
            }
            is TagStandard.Blurhash -> {
                buf.putInt(40)
                FfiConverterString.write(value.blurhash, buf)
                Unit
            }
            is TagStandard.Streaming -> {
                buf.putInt(41)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is TagStandard.Recording -> {
                buf.putInt(42)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is TagStandard.Starts -> {
                buf.putInt(43)
                FfiConverterTypeTimestamp.write(value.timestamp, buf)
                Unit
            }
            is TagStandard.Ends -> {
                buf.putInt(44)
                FfiConverterTypeTimestamp.write(value.timestamp, buf)
                Unit
            }
            is TagStandard.LiveEventStatusTag -> {
                buf.putInt(45)
                FfiConverterTypeLiveEventStatus.write(value.status, buf)
                Unit
            }
            is TagStandard.CurrentParticipants -> {
                buf.putInt(46)
                FfiConverterULong.write(value.num, buf)
                Unit
            }
            is TagStandard.TotalParticipants -> {
                buf.putInt(47)
                FfiConverterULong.write(value.num, buf)
                Unit
            }
            is TagStandard.AbsoluteUrl -> {
                buf.putInt(48)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is TagStandard.Method -> {
                buf.putInt(49)
                FfiConverterTypeHttpMethod.write(value.method, buf)
                Unit
            }
            is TagStandard.Payload -> {
                // The Payload field named hash is encoded as a plain string with discriminant 50.
                buf.putInt(50)
                FfiConverterString.write(value.hash, buf)
                Unit
            }
            is TagStandard.Anon -> {
                buf.putInt(51)
                FfiConverterOptionalString.write(value.msg, buf)
                Unit
            }
            is TagStandard.Proxy -> {
                buf.putInt(52)
                FfiConverterString.write(value.id, buf)
                FfiConverterTypeProtocol.write(value.protocol, buf)
                Unit
            }
            is TagStandard.Emoji -> {
                buf.putInt(53)
                FfiConverterString.write(value.shortcode, buf)
                FfiConverterString.write(value.url, buf)
                Unit
            }
            is TagStandard.Encrypted -> {
                // Only the discriminant is written, matching the 4UL in allocationSize and the
                // field-less branch in read.
                buf.putInt(54)
                Unit
            }
            is TagStandard.Request -> {
                buf.putInt(55)
                // The embedded event's bytes follow the discriminant directly, with no length
                // prefix written in this branch.
                FfiConverterTypeEvent.write(value.event, buf)
                Unit
            }
            is TagStandard.DataVendingMachineStatusTag -> {
                buf.putInt(56)
                FfiConverterTypeDataVendingMachineStatus.write(value.status, buf)
                FfiConverterOptionalString.write(value.extraInfo, buf)
                Unit
            }
            is TagStandard.Word -> {
                buf.putInt(57)
                FfiConverterString.write(value.word, buf)
                Unit
            }
            is TagStandard.LabelNamespace -> {
                buf.putInt(58)
                FfiConverterString.write(value.namespace, buf)
                Unit
            }
            is TagStandard.Label -> {
                buf.putInt(59)
                FfiConverterSequenceString.write(value.label, buf)
                Unit
            }
            is TagStandard.Protected -> {
                // Like Encrypted, only the 4-byte discriminant is emitted.
                buf.putInt(60)
                Unit
            }
            is TagStandard.Alt -> {
                // 61 is the last number read accepts; a new variant needs a matching number in
                // read, a branch in allocationSize and a branch here.
                buf.putInt(61)
                FfiConverterString.write(value.summary, buf)
                Unit
            }
        }
    }
}

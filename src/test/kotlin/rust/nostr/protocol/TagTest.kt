/*
 * Tests Tag construction, parsing and the typed TagStandard view. Each constructor and
 * standardized variant is checked against the exact string vector that asVec returns. Each variant
 * is then sent through fromStandardized and back through asStandardized, and raw vectors that fit
 * no variant must give null. Parsed tags are also checked for kind detection, content, root, reply
 * and protected markers, and value equality.
 */
package rust.nostr.protocol

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class TagTest {
    private val hex = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
    private val idHex = "76bfb7bd803551912af8795c10b4d341bc15e4d41f390c879f5cecf4b6c9c209"
    /**
     * A complete signed event whose id and pubkey are the constants above; it is used only for the
     * Request variant, whose vector must embed this exact JSON.
     */
    private val json = """{"id":"$idHex","pubkey":"$hex","created_at":1700000000,"kind":1,"tags":[["t","nostr"],["p","$hex"]],"content":"hello \"world\"\n","sig":"1706d3c963dff02a14d2be98fd6d0bf96ffbaa9294d0efd43bcac3fdfdeb90aa17288c4452ad84684b6dfd72794699562c7d3d7eecd6e828c4aa2e0ebc45595f"}"""
    private val pk = PublicKey.fromHex(hex)
    private val id = EventId.fromHex(idHex)

    @Test
    fun standardConstructorsGiveTheNipVectors() {
        // Each pair is a constructor call and the vector asVec must return. The pairs show that
        // Tag.coordinate keeps only the first relay, that hashtags are lower-cased, that pow
        // prints its largest unsigned values in decimal, and that a null relay marker is omitted.
        val cases = listOf(
            Tag.alt("a note") to listOf("alt", "a note"),
            Tag.coordinate(Coordinate(Kind(30023u), pk, "id", listOf("wss://r", "wss://s"))) to listOf("a", "30023:$hex:id", "wss://r"),
            Tag.custom(TagKind.SingleLetter(SingleLetterTag(Alphabet.Q, true)), listOf("x", "y")) to listOf("Q", "x", "y"),
            Tag.custom(TagKind.ContentWarning, listOf()) to listOf("content-warning"),
            Tag.custom(TagKind.Unknown("zap"), listOf("1")) to listOf("zap", "1"),
            Tag.description("d") to listOf("description", "d"),
            Tag.event(id) to listOf("e", idHex),
            Tag.eventReport(id, Report.MALWARE) to listOf("e", idHex, "malware"),
            Tag.expiration(Timestamp.fromSecs(1700000000UL)) to listOf("expiration", "1700000000"),
            Tag.hashtag("NoStR") to listOf("t", "nostr"),
            Tag.identifier("slug") to listOf("d", "slug"),
            Tag.image("https://i/p.png") to listOf("image", "https://i/p.png"),
            Tag.image("https://i/p.png", ImageDimensions(640UL, 480UL)) to listOf("image", "https://i/p.png", "640x480"),
            Tag.pow(18446744073709551615UL, 255u) to listOf("nonce", "18446744073709551615", "255"),
            Tag.protected() to listOf("-"),
            Tag.publicKey(pk) to listOf("p", hex),
            Tag.publicKeyReport(pk, Report.OTHER) to listOf("p", hex, "other"),
            Tag.relayMetadata("wss://relay.example.com", null) to listOf("r", "wss://relay.example.com"),
            Tag.relayMetadata("ws://relay.example.com", RelayMetadata.READ) to listOf("r", "ws://relay.example.com", "read"),
            Tag.title("t") to listOf("title", "t"),
        )
        // Compares list contents, so both the order and the count of elements matter.
        for ((tag, vec) in cases) assertEquals(vec, tag.asVec())
        // An https URL is refused as relay metadata, while both ws and wss succeed above.
        assertThrows<NostrException> { Tag.relayMetadata("https://relay.example.com", null) }
        // An empty vector has no kind element, so it cannot be parsed.
        assertThrows<NostrException> { Tag.parse(listOf()) }
    }

    @Test
    fun parsedTagsReportKindContentAndMarkers() {
        // The empty third element holds the relay slot, which keeps the marker at index 3.
        val root = Tag.parse(listOf("e", idHex, "", "root"))
        val reply = Tag.parse(listOf("e", idHex, "", "reply"))
        assertTrue(root.isRoot() && !root.isReply())
        assertTrue(reply.isReply() && !reply.isRoot())
        // The reply marker counts only on an "e" tag.
        assertFalse(Tag.parse(listOf("p", hex, "", "reply")).isReply())
        // Without a marker, the tag is neither root nor reply.
        assertFalse(Tag.parse(listOf("e", idHex)).isRoot())
        assertTrue(Tag.parse(listOf("-")).isProtected())
        // "-" makes a tag protected only when it is the kind element, not when it is a value.
        assertFalse(Tag.parse(listOf("e", "-")).isProtected())

        // A lower-case letter gives a single-letter kind with the upper-case flag false.
        assertEquals(TagKind.SingleLetter(SingleLetterTag(Alphabet.E, false)), root.kind())
        assertEquals(SingleLetterTag(Alphabet.L, true), Tag.parse(listOf("L", "ns")).singleLetterTag())
        assertEquals(TagKind.Protected, Tag.parse(listOf("-")).kind())
        assertEquals(TagKind.CurrentParticipants, Tag.parse(listOf("current_participants", "3")).kind())
        // Two letters are not a single letter, so the kind falls back to Unknown with its raw
        // name.
        assertEquals(TagKind.Unknown("ee"), Tag.parse(listOf("ee")).kind())
        assertNull(Tag.parse(listOf("ee")).singleLetterTag())
        // A digit is not a letter, so there is no single-letter tag.
        assertNull(Tag.parse(listOf("1")).singleLetterTag())
        // content() is the second element, and it is null when the tag has only a kind.
        assertEquals(idHex, root.content())
        assertNull(Tag.parse(listOf("-")).content())

        // Tags compare by their elements, so parsing the same vector twice gives equal tags and
        // equal hashes.
        assertEquals(root, Tag.parse(listOf("e", idHex, "", "root")))
        assertEquals(root.hashCode(), Tag.parse(listOf("e", idHex, "", "root")).hashCode())
        assertNotEquals(root, reply)
    }

    // Timestamp has no value equality, so compare its seconds
    private fun key(s: TagStandard?): Any? = when (s) {
        is TagStandard.Expiration -> "expiration" to s.timestamp.asSecs()
        is TagStandard.PublishedAt -> "published_at" to s.timestamp.asSecs()
        is TagStandard.Starts -> "starts" to s.timestamp.asSecs()
        is TagStandard.Ends -> "ends" to s.timestamp.asSecs()
        else -> s
    }

    @Test
    fun everyTagStandardVariantRoundTrips() {
        val ts = Timestamp.fromSecs(1700000000UL)
        val dims = ImageDimensions(640UL, 480UL)
        // Each pair is a variant and its expected vector, or null where only the round trip is
        // checked. A null relay is written as "" to hold its slot, PublicKeyTag with the
        // upper-case flag gives "P", and PARTICIPANT is spelled "Participant".
        val cases: List<Pair<TagStandard, List<String>?>> = listOf(
            TagStandard.EventTag(id, null, Marker.Reply, pk) to listOf("e", idHex, "", "reply", hex),
            TagStandard.EventTag(id, "wss://r", Marker.Custom("fork"), null) to listOf("e", idHex, "wss://r", "fork"),
            TagStandard.PublicKeyTag(pk, null, "alice", true) to listOf("P", hex, "", "alice"),
            TagStandard.EventReport(id, Report.SPAM) to listOf("e", idHex, "spam"),
            TagStandard.PubKeyReport(pk, Report.IMPERSONATION) to listOf("p", hex, "impersonation"),
            TagStandard.PublicKeyLiveEvent(pk, null, LiveEventMarker.PARTICIPANT, "sig") to listOf("p", hex, "", "Participant", "sig"),
            TagStandard.Reference("https://example.com") to listOf("r", "https://example.com"),
            TagStandard.RelayMetadataTag("wss://relay.example.com", RelayMetadata.WRITE) to listOf("r", "wss://relay.example.com", "write"),
            TagStandard.Hashtag("nostr") to null,
            TagStandard.Geohash("u4pruyd") to null,
            TagStandard.Identifier("slug") to null,
            TagStandard.ExternalIdentity(Identity(ExternalIdentity.MASTODON, "a.b/@c", "109")) to listOf("i", "mastodon:a.b/@c", "109"),
            TagStandard.CoordinateTag(Coordinate(Kind(30023u), pk, "id"), "wss://r") to listOf("a", "30023:$hex:id", "wss://r"),
            TagStandard.Kind(KindEnum.Custom(65535u)) to listOf("k", "65535"),
            TagStandard.RelayUrl("wss://r") to null,
            TagStandard.Pow("42", 20u) to listOf("nonce", "42", "20"),
            TagStandard.Delegation(pk, "kind=1", "sig") to null,
            TagStandard.ContentWarning(null) to listOf("content-warning"),
            TagStandard.Expiration(ts) to listOf("expiration", "1700000000"),
            TagStandard.Subject("s") to null,
            TagStandard.Challenge("c") to null,
            TagStandard.Title("t") to null,
            TagStandard.Image("https://i/p.png", dims) to listOf("image", "https://i/p.png", "640x480"),
            TagStandard.Thumb("https://i/t.png", null) to listOf("thumb", "https://i/t.png"),
            TagStandard.Summary("s") to null,
            TagStandard.Description("d") to null,
            TagStandard.Bolt11("lnbc1") to null,
            TagStandard.Preimage("00") to null,
            TagStandard.Relays(listOf("wss://a", "wss://b")) to listOf("relays", "wss://a", "wss://b"),
            TagStandard.Amount(21000UL, "lnbc1") to listOf("amount", "21000", "lnbc1"),
            TagStandard.Lnurl("lnurl1") to null,
            TagStandard.Name("n") to null,
            TagStandard.PublishedAt(ts) to null,
            TagStandard.UrlTag("https://u") to listOf("url", "https://u"),
            TagStandard.MimeType("image/png") to listOf("m", "image/png"),
            TagStandard.Aes256Gcm("k", "iv") to null,
            TagStandard.Sha256("ab") to listOf("x", "ab"),
            TagStandard.Size(1024UL) to null,
            TagStandard.Dim(dims) to listOf("dim", "640x480"),
            TagStandard.Magnet("magnet:?x") to null,
            TagStandard.Blurhash("LEHV") to null,
            TagStandard.Streaming("https://s") to null,
            TagStandard.Recording("https://r") to null,
            TagStandard.Starts(ts) to null,
            TagStandard.Ends(ts) to null,
            TagStandard.LiveEventStatusTag(LiveEventStatus.Live) to listOf("status", "live"),
            TagStandard.LiveEventStatusTag(LiveEventStatus.Custom("paused")) to null,
            TagStandard.CurrentParticipants(3UL) to null,
            TagStandard.TotalParticipants(9UL) to null,
            TagStandard.AbsoluteUrl("https://api/x") to listOf("u", "https://api/x"),
            TagStandard.Method(HttpMethod.PATCH) to listOf("method", "PATCH"),
            TagStandard.Payload("abc") to null,
            TagStandard.Anon("hi") to null,
            TagStandard.Proxy("https://m/1", Protocol.ACTIVITY_PUB) to listOf("proxy", "https://m/1", "activitypub"),
            TagStandard.Emoji("soapbox", "https://e/s.png") to listOf("emoji", "soapbox", "https://e/s.png"),
            TagStandard.Encrypted to listOf("encrypted"),
            TagStandard.DataVendingMachineStatusTag(DataVendingMachineStatus.PAYMENT_REQUIRED, "pay") to listOf("status", "payment-required", "pay"),
            TagStandard.Word("w") to null,
            TagStandard.LabelNamespace("ISO-639-1") to listOf("L", "ISO-639-1"),
            TagStandard.Label(listOf("en", "ISO-639-1")) to listOf("l", "en", "ISO-639-1"),
            TagStandard.Protected to listOf("-"),
            TagStandard.Alt("a") to null,
            TagStandard.Request(Event.fromJson(json)) to listOf("request", json),
        )
        // Counts distinct variant classes, not entries, since EventTag and LiveEventStatusTag
        // appear twice.
        assertEquals(61, cases.map { it.first::class }.distinct().size)
        for ((std, vec) in cases) {
            // fromStandardized must give a tag whose asStandardized equals the original variant;
            // key() compares timestamp variants by their seconds.
            val tag = Tag.fromStandardized(std)
            if (vec != null) assertEquals(vec, tag.asVec())
            // std.toString() is the failure message, so a failing case names its own variant.
            assertEquals(key(std), key(tag.asStandardized()), std.toString())
        }
    }

    @Test
    fun tagsThatFitNoVariantAreNotStandardized() {
        // Each vector has a recognised shape but a value no variant accepts. The list covers bad
        // or off-curve keys, an unsupported identity platform, an identity with no proof, an
        // unknown proxy protocol, kind 65536, a malformed dimension, difficulty 256 (above a
        // byte), JSON that is not an event, a bad coordinate, a negative expiration, the marker
        // "both", and a lower-case HTTP method.
        val none = listOf(
            listOf("unknown", "x"), listOf("e", "xyz"), listOf("e"), listOf("p", "00".repeat(31) + "05"),
            listOf("i", "myspace:alice", "proof"), listOf("i", "github:alice"), listOf("proxy", "x", "gopher"),
            listOf("k", "65536"), listOf("image", "u", "64x"), listOf("nonce", "1", "256"), listOf("request", "{}"),
            listOf("a", "1:zz:d"), listOf("expiration", "-1"), listOf("r", "wss://r", "both"), listOf("method", "get"),
        )
        // The vector itself is the failure message.
        for (v in none) assertNull(Tag.parse(v).asStandardized(), v.toString())
        // A fourth element that names a live-event role turns a "p" tag into PublicKeyLiveEvent,
        // and the upper-case "HOST" is accepted.
        assertEquals(TagStandard.PublicKeyLiveEvent(pk, "wss://r", LiveEventMarker.HOST, null),
            Tag.parse(listOf("p", hex, "wss://r", "HOST")).asStandardized())
        // An empty fifth element yields a null public key rather than a failure.
        assertEquals(TagStandard.EventTag(id, null, Marker.Root, null), Tag.parse(listOf("e", idHex, "", "root", "")).asStandardized())
    }
}

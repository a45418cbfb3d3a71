/*
 * Checks that each EventBuilder factory yields the expected kind, content and tags. Each built
 * event is signed and reduced to an Ev triple, so ids, timestamps and signatures never enter the
 * comparison. Shared fixtures are two keys, a kind-1 note signed by the second key, a kind-30023
 * coordinate and profile metadata, each with its expected hex or string form. Encrypted builders
 * are checked by structure and length only, through a padding helper. The final test lists inputs
 * that must raise NostrException.
 */
package rust.nostr.protocol

import java.util.Base64
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EventBuilderTest {
    /**
     * Kind as Int, content, and each tag as its string list; equality on these three alone keeps
     * expectations independent of signing time and randomness.
     */
    private data class Ev(val kind: Int, val content: String, val tags: List<List<String>>)

    private val keys = Keys.parse("nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5")
    private val pk = keys.publicKey()
    private val hex = pk.toHex()
    /**
     * Second signer, parsed from a 64-hex-digit secret; most expected p tags use its hex, oh.
     */
    private val other = Keys.parse("01".repeat(32))
    private val oh = other.publicKey().toHex()
    /**
     * Target event for reactions, reposts, deletions, lists and zaps; its id hex is id and its
     * author is other.
     */
    private val note = EventBuilder.textNote("gm", listOf()).toEvent(other)
    private val id = note.id().toHex()
    private val coord = Coordinate(Kind(30023u), other.publicKey(), "post")
    /**
     * Expected a-tag value for coord: kind, author hex and identifier, joined by colons.
     */
    private val c = "30023:$oh:post"
    private val meta = Metadata.fromRecord(MetadataRecord(name = "alice", about = "hi"))
    /**
     * Expected serialisation of meta, which keeps the field order name then about.
     */
    private val metaJson = """{"name":"alice","about":"hi"}"""

    private fun Event.ev() = Ev(kind().asU16().toInt(), content(), tags().map { it.asVec() })
    /**
     * Signs with keys unless another signer is passed; the profile-badge and zap-receipt checks
     * sign with other.
     */
    private fun EventBuilder.ev(k: Keys = keys) = toEvent(k).ev()
    private fun l(vararg s: String) = s.toList()

    @Test
    fun repliesCarryNip10MarkersAndTagEachPublicKeyOnce() {
        val root = EventBuilder.textNote("root", listOf()).toEvent(keys)
        val reply = EventBuilder.textNote("reply", listOf(Tag.parse(l("p", oh)), Tag.parse(l("p", hex)))).toEvent(other)
        val r = root.id().toHex()
        val p = reply.id().toHex()
        // Without a root, the replied-to event gets an empty relay slot, the root marker and its
        // author. oh appears once, although it is both the reply's author and one of its p tags.
        assertEquals(Ev(1, "re", listOf(l("e", p, "", "root", oh), l("p", oh), l("p", hex))), EventBuilder.textNoteReply("re", reply).ev())
        // With a root and a relay, root and reply each get an e tag with marker and author. The p
        // tags still list oh and hex once each, in that order.
        assertEquals(Ev(1, "re", listOf(l("e", r, "wss://r.io", "root", hex), l("e", p, "wss://r.io", "reply", oh), l("p", oh), l("p", hex))),
            EventBuilder.textNoteReply("re", reply, root, "wss://r.io").ev())
    }

    @Test
    fun profileAndContactList() {
        assertEquals(Ev(0, metaJson, listOf()), EventBuilder.metadata(meta).ev())
        val contacts = listOf(Contact(pk, "wss://r.io", "bob"), Contact(other.publicKey()), Contact(other.publicKey(), alias = "carol"))
        // A contact with an alias but no relay gets an empty relay slot, so the alias stays
        // fourth; a bare contact yields only p and the key.
        assertEquals(Ev(3, "", listOf(l("p", hex, "wss://r.io", "bob"), l("p", oh), l("p", oh, "", "carol"))), EventBuilder.contactList(contacts).ev())
    }

    @Test
    fun relayLists() {
        // linkedMapOf fixes the iteration order, which the expected r tags follow; a null marker
        // leaves the tag with just the URL.
        val map = linkedMapOf("wss://a.io" to RelayMetadata.READ, "wss://b.io" to null, "ws://c.io" to RelayMetadata.WRITE)
        assertEquals(Ev(10002, "", listOf(l("r", "wss://a.io", "read"), l("r", "wss://b.io"), l("r", "ws://c.io", "write"))), EventBuilder.relayList(map).ev())
        val urls = l("wss://a.io", "wss://b.io")
        val relays = urls.map { l("relay", it) }
        assertEquals(Ev(10006, "", relays), EventBuilder.blockedRelays(urls).ev())
        assertEquals(Ev(10007, "", relays), EventBuilder.searchRelays(urls).ev())
        // A relay set takes an identifier, so its d tag comes before the relay tags.
        assertEquals(Ev(30002, "", listOf(l("d", "mine")) + relays), EventBuilder.relaySet("mine", urls).ev())
    }

    @Test
    fun reactionsAndRepostsOfNotesAndOtherKinds() {
        assertEquals(Ev(7, "+", listOf(l("e", id), l("p", oh), l("k", "1"))), EventBuilder.reaction(note, "+").ev())
        // Passing a kind adds a k tag with that kind; the next line shows that none is added
        // without it.
        assertEquals(Ev(7, "-", listOf(l("e", id), l("p", oh), l("k", "30023"))), EventBuilder.reactionExtended(note.id(), other.publicKey(), "-", Kind(30023u)).ev())
        assertEquals(listOf(l("e", id), l("p", oh)), EventBuilder.reactionExtended(note.id(), other.publicKey(), "-").ev().tags)
        // Reposting a kind-1 note gives kind 6, with the note's JSON as content and the relay hint
        // as the third element of the e tag.
        assertEquals(Ev(6, note.asJson(), listOf(l("e", id, "wss://r.io"), l("p", oh))), EventBuilder.repost(note, "wss://r.io").ev())
        val article = EventBuilder.longFormTextNote("long", listOf(Tag.parse(l("d", "a")))).toEvent(other)
        // Reposting any other kind, here 30023, gives kind 16 and adds a k tag naming the reposted
        // kind.
        assertEquals(Ev(16, article.asJson(), listOf(l("e", article.id().toHex()), l("p", oh), l("k", "30023"))), EventBuilder.repost(article).ev())
    }

    @Test
    fun deletionReportsAndLabels() {
        // Event ids are tagged before coordinates, and the reason becomes the content; without a
        // reason the content is empty.
        assertEquals(Ev(5, "mistake", listOf(l("e", id), l("a", c))), EventBuilder.delete(listOf(note.id()), listOf(coord), "mistake").ev())
        assertEquals(Ev(5, "", listOf(l("e", id))), EventBuilder.delete(listOf(note.id())).ev())
        // Report tags are used as given, including the report type in the third slot.
        assertEquals(Ev(1984, "bad", listOf(l("p", oh, "spam"))), EventBuilder.report(listOf(Tag.parse(l("p", oh, "spam"))), "bad").ev())
        // One L tag names the namespace, then each label gets an l tag that repeats it.
        assertEquals(Ev(1985, "", listOf(l("L", "ugc"), l("l", "a", "ugc"), l("l", "b", "ugc"))), EventBuilder.label("ugc", l("a", "b")).ev())
    }

    @Test
    fun nip51ListsAndSets() {
        val e = note.id()
        val emoji = EmojiInfo("wave", "https://x.io/w.png")
        val marks = Bookmarks(listOf(e), listOf(coord), l("nostr"), l("https://x.io/a"))
        val markTags = listOf(l("e", id), l("a", c), l("t", "nostr"), l("r", "https://x.io/a"))
        // Each builder is paired with its expected event. Lists in the 10000 range carry no d tag,
        // while sets in the 30000 range start with one holding the given identifier.
        val cases = listOf(
            EventBuilder.muteList(MuteList(listOf(other.publicKey()), l("spam"), listOf(e), l("scam"))) to
                Ev(10000, "", listOf(l("p", oh), l("t", "spam"), l("e", id), l("word", "scam"))),
            EventBuilder.pinnedNotes(listOf(e)) to Ev(10001, "", listOf(l("e", id))),
            EventBuilder.bookmarks(marks) to Ev(10003, "", markTags),
            EventBuilder.communities(listOf(coord)) to Ev(10004, "", listOf(l("a", c))),
            EventBuilder.publicChats(listOf(e)) to Ev(10005, "", listOf(l("e", id))),
            EventBuilder.interests(Interests(l("art"), listOf(coord))) to Ev(10015, "", listOf(l("t", "art"), l("a", c))),
            EventBuilder.emojis(Emojis(listOf(emoji), listOf(coord))) to Ev(10030, "", listOf(l("emoji", "wave", "https://x.io/w.png"), l("a", c))),
            EventBuilder.followSet("f", listOf(pk, other.publicKey())) to Ev(30000, "", listOf(l("d", "f"), l("p", hex), l("p", oh))),
            EventBuilder.bookmarksSet("b", marks) to Ev(30003, "", listOf(l("d", "b")) + markTags),
            EventBuilder.articlesCurationSet("c", ArticlesCuration(listOf(coord), listOf(e))) to Ev(30004, "", listOf(l("d", "c"), l("a", c), l("e", id))),
            EventBuilder.videosCurationSet("v", listOf(coord)) to Ev(30005, "", listOf(l("d", "v"), l("a", c))),
            EventBuilder.interestSet("i", l("art", "music")) to Ev(30015, "", listOf(l("d", "i"), l("t", "art"), l("t", "music"))),
            EventBuilder.emojiSet("s", listOf(emoji)) to Ev(30030, "", listOf(l("d", "s"), l("emoji", "wave", "https://x.io/w.png"))),
        )
        // Cases run in order, and the first mismatch ends the test.
        for ((builder, want) in cases) assertEquals(want, builder.ev())
    }

    @Test
    fun publicChatChannels() {
        val ch = EventBuilder.channel(meta).toEvent(keys)
        val chId = ch.id().toHex()
        assertEquals(Ev(40, metaJson, listOf()), ch.ev())
        // Channel metadata and channel messages point at the creation event; the message tag adds
        // the root marker after the relay.
        assertEquals(Ev(41, metaJson, listOf(l("e", chId, "wss://r.io"))), EventBuilder.channelMetadata(ch.id(), meta, "wss://r.io").ev())
        assertEquals(Ev(42, "hi", listOf(l("e", chId, "wss://r.io", "root"))), EventBuilder.channelMsg(ch.id(), "wss://r.io", "hi").ev())
        // A hide reason is wrapped as a JSON object in the content; leaving it out gives empty
        // content.
        assertEquals(Ev(43, """{"reason":"rude"}""", listOf(l("e", id))), EventBuilder.hideChannelMsg(note.id(), "rude").ev())
        assertEquals(Ev(43, "", listOf(l("e", id))), EventBuilder.hideChannelMsg(note.id()).ev())
        assertEquals(Ev(44, """{"reason":"spam"}""", listOf(l("p", oh))), EventBuilder.muteChannelUser(other.publicKey(), "spam").ev())
    }

    @Test
    fun badgesAreDefinedAwardedAndShownOnProfiles() {
        val thumbs = listOf(Image("https://x.io/t.png", ImageDimensions(256u, 256u)), Image("https://x.io/u.png", null))
        val def = EventBuilder.defineBadge("brave", "Brave", "for bravery", "https://x.io/b.png", ImageDimensions(1024u, 768u), thumbs).toEvent(keys)
        // Dimensions render as width x height, so 1024 by 768 becomes 1024x768; a thumbnail
        // without dimensions carries only its URL.
        assertEquals(Ev(30009, "", listOf(l("d", "brave"), l("name", "Brave"), l("description", "for bravery"), l("image", "https://x.io/b.png", "1024x768"),
            l("thumb", "https://x.io/t.png", "256x256"), l("thumb", "https://x.io/u.png"))), def.ev())
        // Coordinate of the definition: kind 30009, the definer's hex and the badge id.
        val a = "30009:$hex:brave"
        val award = EventBuilder.awardBadge(def, listOf(other.publicKey())).toEvent(keys)
        assertEquals(Ev(8, "", listOf(l("a", a), l("p", oh))), award.ev())
        // Signed by other because other is the awardee. After the fixed d tag, each definition's a
        // tag is paired with its award's e tag.
        assertEquals(Ev(30008, "", listOf(l("d", "profile_badges"), l("a", a), l("e", award.id().toHex()))),
            EventBuilder.profileBadges(listOf(def), listOf(award), other.publicKey()).ev(other))
    }

    @Test
    fun liveEventsAndTheirChat() {
        val live = LiveEvent("show", "Title", "Sum", Image("https://x.io/i.png", ImageDimensions(640u, 480u)), l("music"), "https://x.io/s.m3u8", null,
            Timestamp.fromSecs(1700000000u), null, LiveEventStatus.Live, 5u, null, l("wss://a.io", "wss://b.io"), LiveEventHost(pk, "wss://r.io", "sig"),
            listOf(Person(other.publicKey(), null)), listOf(Person(pk, "wss://p.io")))
        // Tags follow a fixed order. Host, speakers and participants become p tags carrying role
        // names, and a speaker without a relay gets an empty slot.
        assertEquals(Ev(30311, "", listOf(l("d", "show"), l("title", "Title"), l("summary", "Sum"), l("image", "https://x.io/i.png", "640x480"), l("t", "music"),
            l("streaming", "https://x.io/s.m3u8"), l("starts", "1700000000"), l("status", "live"), l("current_participants", "5"),
            l("p", hex, "wss://r.io", "Host", "sig"), l("p", oh, "", "Speaker"), l("p", hex, "wss://p.io", "Participant"), l("relays", "wss://a.io", "wss://b.io"))),
            EventBuilder.liveEvent(live).ev())
        // Null and empty fields add no tags, leaving only d, ends, the custom status and the total
        // participant count; an empty relay list gives no relays tag.
        val bare = LiveEvent("s2", null, null, null, l(), null, null, null, Timestamp.fromSecs(5u), LiveEventStatus.Custom("paused"), null, 9u, l(), null, listOf(), listOf())
        assertEquals(listOf(l("d", "s2"), l("ends", "5"), l("status", "paused"), l("total_participants", "9")), EventBuilder.liveEvent(bare).ev().tags)
        assertEquals(Ev(1311, "hello", listOf(l("a", "30311:$hex:show", "wss://r.io"))), EventBuilder.liveEventMsg("show", pk, "hello", "wss://r.io").ev())
    }

    @Test
    fun zapReceiptDescribesItsRequest() {
        val req = EventBuilder.publicZapRequest(ZapRequestData(other.publicKey(), l("wss://a.io", "wss://b.io"), "zap!", 21000u, "lnurl1x", note.id(), coord)).toEvent(keys)
        // The message becomes the content; the event id, coordinate, amount and lnurl each add a
        // tag, with amount and lnurl after the relays tag.
        assertEquals(Ev(9734, "zap!", listOf(l("p", oh), l("e", id), l("a", c), l("relays", "wss://a.io", "wss://b.io"), l("amount", "21000"), l("lnurl", "lnurl1x"))), req.ev())
        // Signed by other. The receipt repeats the request's p, e and a tags, names the requester
        // with P, and embeds the whole request JSON as the description.
        assertEquals(Ev(9735, "", listOf(l("p", oh), l("e", id), l("a", c), l("P", hex), l("bolt11", "lnbc1"), l("description", req.asJson()), l("preimage", "00"))),
            EventBuilder.zapReceipt("lnbc1", "00", req).ev(other))
        val bare = EventBuilder.publicZapRequest(ZapRequestData(other.publicKey(), l(), "", null, null, null, null)).toEvent(keys)
        // The relays tag stays even when there are no relays, unlike the other optional fields.
        assertEquals(listOf(l("p", oh), l("relays")), bare.ev().tags)
        // A null preimage drops the preimage tag.
        assertEquals(listOf(l("p", oh), l("P", hex), l("bolt11", "lnbc1"), l("description", bare.asJson())), EventBuilder.zapReceipt("lnbc1", null, bare).ev().tags)
    }

    @Test
    fun dataVendingMachineJobs() {
        val job = EventBuilder.jobRequest(Kind(5001u), listOf(Tag.parse(l("i", "hello", "text")), Tag.parse(l("param", "lang", "en")))).toEvent(other)
        val jid = job.id().toHex()
        assertEquals(Ev(5001, "", listOf(l("i", "hello", "text"), l("param", "lang", "en"))), job.ev())
        // The result kind is the request kind plus 1000, so 5001 gives 6001. The request's i tags
        // are copied, and the amount tag carries the bolt11 invoice.
        assertEquals(Ev(6001, "hola", listOf(l("request", job.asJson()), l("e", jid), l("i", "hello", "text"), l("p", oh), l("amount", "1000", "lnbc1"))),
            EventBuilder.jobResult(job, "hola", 1000u, "lnbc1").ev())
        assertEquals(Ev(7000, "part", listOf(l("status", "processing", "busy"), l("amount", "500"), l("e", jid), l("p", oh))),
            EventBuilder.jobFeedback(JobFeedbackData(job, DataVendingMachineStatus.PROCESSING, "busy", 500u, null, "part")).ev())
        // With a bolt11 but no amount, no amount tag is written; null extra info leaves the status
        // tag two elements long.
        assertEquals(Ev(7000, "", listOf(l("status", "payment-required"), l("e", jid), l("p", oh))),
            EventBuilder.jobFeedback(JobFeedbackData(job, DataVendingMachineStatus.PAYMENT_REQUIRED, null, null, "lnbc1", null)).ev())
        // 5000 and 5999 are accepted ends of the request range; 4999 and 6000 are rejected in the
        // last test.
        for (k in listOf(5000, 5999)) assertEquals(k, EventBuilder.jobRequest(Kind(k.toUShort()), listOf()).ev().kind)
    }

    @Test
    fun marketplaceStallAndProductContent() {
        val product = ProductData(id = "p1", stallId = "s1", name = "Mug", description = null, images = l("https://x.io/m.png"), currency = "EUR", price = 12.5,
            quantity = 3UL, specs = listOf(l("color", "red")), shipping = listOf(ShippingCost("z1", 2.0)), categories = l("kitchen"))
        // A null description is left out of the JSON, a cost of 2.0 prints as 2, categories become
        // t tags and the product id becomes the d tag.
        assertEquals(Ev(30018, """{"id":"p1","stall_id":"s1","name":"Mug","images":["https://x.io/m.png"],"currency":"EUR","price":12.5,"quantity":3,""" +
            """"specs":[["color","red"]],"shipping":[{"id":"z1","cost":2}]}""", listOf(l("d", "p1"), l("t", "kitchen"))), EventBuilder.productData(product).ev())
        val stall = StallData("s1", "Shop", "desc", "EUR", listOf(ShippingMethod("z1", "Post", 4.5, l("EU")), ShippingMethod("z2", null, 0.0, l())))
        // A shipping method's null name is left out, but an empty region list is kept as [].
        assertEquals(Ev(30017, """{"id":"s1","name":"Shop","description":"desc","currency":"EUR","shipping":[{"id":"z1","name":"Post","cost":4.5,"regions":["EU"]},""" +
            """{"id":"z2","cost":0,"regions":[]}]}""", listOf(l("d", "s1"))), EventBuilder.stallData(stall).ev())
    }

    @Test
    fun fileMetadataHttpAuthAndRelayAuth() {
        val fm = FileMetadata("https://x.io/f.jpg", "image/jpeg", "ab".repeat(32), "key", "iv", 1234u, ImageDimensions(800u, 600u), "magnet:?x", "LEHV")
        assertEquals(Ev(1063, "a photo", listOf(l("url", "https://x.io/f.jpg"), l("m", "image/jpeg"), l("x", "ab".repeat(32)), l("aes-256-gcm", "key", "iv"),
            l("size", "1234"), l("dim", "800x600"), l("magnet", "magnet:?x"), l("blurhash", "LEHV"))), EventBuilder.fileMetadata("a photo", fm).ev())
        // Nulling the IV removes the aes-256-gcm tag even though the key stays, along with every
        // other optional tag.
        val keyOnly = fm.copy(aes256GcmIv = null, size = null, dim = null, magnet = null, blurhash = null)
        assertEquals(listOf(l("url", "https://x.io/f.jpg"), l("m", "image/jpeg"), l("x", "ab".repeat(32))), EventBuilder.fileMetadata("", keyOnly).ev().tags)
        assertEquals(Ev(27235, "", listOf(l("u", "https://api.io/x"), l("method", "POST"), l("payload", "cafe"))),
            EventBuilder.httpAuth(HttpData("https://api.io/x", HttpMethod.POST, "cafe")).ev())
        // Relay auth puts the relay tag before the challenge tag.
        assertEquals(Ev(22242, "", listOf(l("relay", "wss://r.io"), l("challenge", "chal"))), EventBuilder.auth("chal", "wss://r.io").ev())
    }

    /**
     * Padded plaintext length the length check expects. Up to 32 bytes gives 32. Above that,
     * chunks are 32 bytes while the next power of two is at most 256, and an eighth of that power
     * otherwise. Examples: 33 gives 64; 337 has next power 512 and chunk 64, so 6 chunks give 384.
     */
    private fun padded(n: Int): Int {
        if (n <= 32) return 32
        val p = Integer.highestOneBit(n - 1) shl 1
        val chunk = if (p <= 256) 32 else p / 8
        return chunk * ((n - 1) / chunk + 1)
    }

    // version 2, 32-byte nonce, u16 length + padded plaintext, 32-byte mac
    private fun assertNip44(content: String, plain: String) {
        val raw = Base64.getDecoder().decode(content)
        assertEquals(2, raw[0].toInt())
        // For the 337-byte response plaintext below this is 1+32+2+384+32, which is 451 bytes.
        assertEquals(1 + 32 + 2 + padded(plain.toByteArray().size) + 32, raw.size)
    }

    @Test
    fun sealAndNostrConnectCarryNip44Payloads() {
        val rumor = EventBuilder.privateMsgRumor(other.publicKey(), "hi", note.id()).toUnsignedEvent(pk)
        val json = rumor.asJson()
        // The rumor is unsigned, so its JSON must hold kind 14, the p and e tags and the content,
        // but no sig field.
        assertTrue(json.contains(""""kind":14,"tags":[["p","$oh"],["e","$id"]],"content":"hi"""") && !json.contains("sig"), json)
        val now = System.currentTimeMillis() / 1000
        // Four seals give the timestamp-variation check below several samples.
        val seals = (1..4).map { EventBuilder.seal(keys, other.publicKey(), rumor).toEvent(keys) }
        for (s in seals) {
            assertEquals(13, s.kind().asU16().toInt())
            assertEquals(pk, s.author())
            assertTrue(s.tags().isEmpty())
            assertNip44(s.content(), json)
            // created_at may fall up to 172800 seconds (two days) before now, and at most one
            // second after it.
            assertTrue(s.createdAt().asSecs().toLong() in now - 172800..now + 1)
        }
        // The test expects seal timestamps to vary rather than all equal the signing time.
        assertTrue(seals.map { it.createdAt().asSecs() }.toSet().size > 1)
        val request = NostrConnectMessage.Request("1", "ping", l())
        val nc = EventBuilder.nostrConnect(keys, other.publicKey(), request).ev()
        assertEquals(24133 to listOf(l("p", oh)), nc.kind to nc.tags)
        assertNip44(nc.content, """{"id":"1","method":"ping","params":[]}""")
        // Encrypting the same request twice must give different content, so the payload is not
        // deterministic.
        assertNotEquals(nc.content, EventBuilder.nostrConnect(keys, other.publicKey(), request).ev().content)
        // Signed by other to pk; the 300-character error pushes the plaintext past 256 bytes and
        // into the larger chunk size.
        val response = EventBuilder.nostrConnect(other, pk, NostrConnectMessage.Response("1", "pong", "x".repeat(300))).ev(other)
        assertNip44(response.content, """{"id":"1","result":"pong","error":"${"x".repeat(300)}"}""")
    }

    @Test
    fun invalidInputsRaiseNostrException() {
        // bad relay URLs
        assertThrows<NostrException> { EventBuilder.relayList(mapOf("https://r.io" to null)) }
        // Relay URLs fail with no scheme, a scheme with no host, a space in the host, or an http
        // scheme where a websocket one is needed.
        assertThrows<NostrException> { EventBuilder.auth("chal", "r.io") }
        assertThrows<NostrException> { EventBuilder.channelMetadata(note.id(), meta, "wss://") }
        assertThrows<NostrException> { EventBuilder.channelMsg(note.id(), "wss://a b", "hi") }
        assertThrows<NostrException> { EventBuilder.liveEventMsg("show", pk, "hi", "http://r.io") }
        // badges
        val def = EventBuilder.defineBadge("brave").toEvent(keys)
        val otherDef = EventBuilder.defineBadge("kind").toEvent(keys)
        val award = EventBuilder.awardBadge(def, listOf(other.publicKey())).toEvent(keys)
        // An award needs a kind-30009 definition with a d tag, so a text note and a bare 30009
        // event both fail.
        assertThrows<NostrException> { EventBuilder.awardBadge(note, listOf(pk)) }
        assertThrows<NostrException> { EventBuilder.awardBadge(EventBuilder(Kind(30009u), "", listOf()).toEvent(keys), listOf(pk)) }
        // Profile badges fail with no awards, a non-definition event, a key that was not awarded,
        // a non-award event, or a definition the award does not point to.
        assertThrows<NostrException> { EventBuilder.profileBadges(listOf(def), listOf(), other.publicKey()) }
        assertThrows<NostrException> { EventBuilder.profileBadges(listOf(note), listOf(award), other.publicKey()) }
        assertThrows<NostrException> { EventBuilder.profileBadges(listOf(def), listOf(award), pk) }
        assertThrows<NostrException> { EventBuilder.profileBadges(listOf(def), listOf(note), other.publicKey()) }
        assertThrows<NostrException> { EventBuilder.profileBadges(listOf(otherDef), listOf(award), other.publicKey()) }
        // jobs
        assertThrows<NostrException> { EventBuilder.jobRequest(Kind(4999u), listOf()) }
        assertThrows<NostrException> { EventBuilder.jobRequest(Kind(6000u), listOf()) }
        // A job result needs a job request, and note is kind 1.
        assertThrows<NostrException> { EventBuilder.jobResult(note, "x", 1u) }
        // bookmark URLs
        assertThrows<NostrException> { EventBuilder.bookmarks(Bookmarks(listOf(), listOf(), l(), l("example.com"))) }
        assertThrows<NostrException> { EventBuilder.bookmarksSet("b", Bookmarks(listOf(), listOf(), l(), l("https://"))) }
    }
}

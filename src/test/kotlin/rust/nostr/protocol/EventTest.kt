/*
 * Checks Event parsing, serialisation and verification against a fixed event signed elsewhere. It
 * then covers the builder's signing path, proof-of-work mining, tag queries and rejection of
 * malformed JSON. The fixture JSON is also the exact expected output of asJson, and string
 * replacements on it produce the tampered and malformed variants. keys holds the secret whose
 * public key is pk, so events signed here can be checked against pk.
 */
package rust.nostr.protocol

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class EventTest {
    private val pk = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
    private val sig = "1706d3c963dff02a14d2be98fd6d0bf96ffbaa9294d0efd43bcac3fdfdeb90aa17288c4452ad84684b6dfd72794699562c7d3d7eecd6e828c4aa2e0ebc45595f"
    // signed by an independent BIP-340 implementation with NIP-19's example key
    private val json = """{"id":"76bfb7bd803551912af8795c10b4d341bc15e4d41f390c879f5cecf4b6c9c209","pubkey":"$pk","created_at":1700000000,""" +
        """"kind":1,"tags":[["t","nostr"],["p","$pk"]],"content":"hello \"world\"\n","sig":"$sig"}"""
    private val keys = Keys.parse("nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5")

    private fun tag(vararg v: String) = Tag.parse(v.toList())
    private fun signed(vararg tags: Tag) = EventBuilder.textNote("x", tags.toList()).toEvent(keys)

    @Test
    fun signedEventParsesVerifiesAndGivesItsFields() {
        val ev = Event.fromJson(json)
        assertTrue(ev.verify())
        assertEquals(json, ev.asJson())
        assertEquals(PublicKey.fromHex(pk), ev.author())
        assertEquals("hello \"world\"\n", ev.content())
        assertEquals(1700000000UL, ev.createdAt().asSecs())
        assertEquals(1.toUShort(), ev.kind().asU16())
        assertEquals(sig, ev.signature())
        assertEquals(listOf(listOf("t", "nostr"), listOf("p", pk)), ev.tags().map { it.asVec() })
        assertEquals(listOf("nostr"), ev.hashtags())
        assertEquals(listOf(PublicKey.fromHex(pk)), ev.publicKeys())
        // Pretty JSON differs only in whitespace, so it must parse back to an equal event with an
        // equal hash.
        val again = Event.fromJson(ev.asPrettyJson())
        assertEquals(ev, again)
        assertEquals(ev.hashCode(), again.hashCode())

        // Changing the content breaks the id, so both full verification and id verification fail.
        val tampered = Event.fromJson(json.replace("hello", "hellO"))
        assertFalse(tampered.verify())
        assertFalse(tampered.verifyId())
        // Only the last hex digit of the signature changes, so the id still verifies but the
        // signature does not, and the two events no longer compare equal.
        val badSig = Event.fromJson(json.replace(sig, sig.dropLast(1) + "e"))
        assertTrue(badSig.verifyId())
        assertFalse(badSig.verifySignature())
        assertNotEquals(ev, badSig)
    }

    @Test
    fun builderSignsWithCustomTimeAndAddedTagsLeavingTheOldBuilderAsItWas() {
        val base = EventBuilder.textNote("hi", emptyList())
        val tags = listOf(tag("t", "kotlin"), tag("e", "ab".repeat(32)))
        // Each builder method returns a new builder, so base must still equal a plain kind-1
        // builder.
        val builder = base.customCreatedAt(Timestamp.fromSecs(1234UL)).addTags(tags)
        assertEquals(EventBuilder(Kind(1u), "hi", emptyList()), base)
        assertNotEquals(base, builder)

        val ev = builder.toEvent(keys)
        assertTrue(ev.verify())
        assertEquals(PublicKey.fromHex(pk), ev.author())
        assertEquals(1234UL, ev.createdAt().asSecs())
        assertEquals(tags.map { it.asVec() }, ev.tags().map { it.asVec() })
        assertEquals(listOf(EventId.fromHex("ab".repeat(32))), ev.eventIds())
        assertEquals(ev, Event.fromJson(ev.asJson()))
        // fresh auxiliary randomness: the same event signs differently
        assertNotEquals(ev.signature(), builder.toEvent(keys).signature())

        val unsigned = builder.toUnsignedEvent(keys.publicKey()).asJson()
        // The unsigned form has the same id as the signed one, so the id does not cover the
        // signature; the time is the custom 1234.
        assertTrue(unsigned.startsWith("""{"id":"${ev.id().toHex()}","pubkey":"${keys.publicKey().toHex()}","created_at":1234,"""))
        assertFalse("sig" in unsigned)
        // Without customCreatedAt, the time is taken at signing, which is later than the fixture's
        // 1700000000.
        assertTrue(base.toEvent(keys).createdAt().asSecs() > 1700000000UL)
        assertEquals(30023.toUShort(), EventBuilder.longFormTextNote("a", emptyList()).toEvent(keys).kind().asU16())
    }

    @Test
    fun powMinesAFreshNonceTagToTheDifficulty() {
        // The given nonce tag is dropped and a new one appended, so the t tag moves to index 0.
        val builder = EventBuilder.textNote("work", listOf(tag("nonce", "7", "3"), tag("t", "pow"))).pow(8u)
        val ev = builder.toEvent(keys)
        assertTrue(ev.verify())
        // Difficulty 8 means 8 leading zero bits, which is two leading hex zeros.
        assertTrue(ev.id().toHex().startsWith("00"))
        val tags = ev.tags().map { it.asVec() }
        assertEquals(listOf("t", "pow"), tags[0])
        assertEquals(2, tags.size)
        assertEquals("nonce", tags[1][0])
        // The third element of the nonce tag records the target difficulty.
        assertEquals("8", tags[1][2])
    }

    @Test
    fun tagQueries() {
        val now = System.currentTimeMillis() / 1000
        // An expiration 60 s in the past makes the event expired, and a bare "-" tag marks it
        // protected. The first of the two d tags is the identifier. A malformed a tag and a p
        // value that does not parse as a key are skipped.
        val past = signed(tag("expiration", "${now - 60}"), tag("-"), tag("d", "slug"), tag("d", "second"), tag("title", "T"),
            tag("a", "30023:$pk:slug", "wss://relay.example"), tag("a", "bad"), tag("p", "00".repeat(31) + "05"))
        assertEquals((now - 60).toULong(), past.expiration()!!.asSecs())
        assertTrue(past.isExpired())
        assertTrue(past.isProtected())
        assertEquals("slug", past.identifier())
        assertEquals("T", past.getTagContent(TagKind.Title))
        assertEquals("slug", past.getTagContent(TagKind.SingleLetter(SingleLetterTag(Alphabet.D, false))))
        assertEquals(listOf("slug", "second"), past.getTagsContent(TagKind.SingleLetter(SingleLetterTag(Alphabet.D, false))))
        assertNull(past.getTagContent(TagKind.Summary))
        // Only the well-formed a tag yields a coordinate, and its relay hint is kept.
        val c = past.coordinates().single()
        assertEquals(listOf(30023.toUShort(), pk, "slug"), listOf(c.kind().asU16(), c.publicKey().toHex(), c.identifier()))
        assertEquals(listOf("wss://relay.example"), c.relays())
        assertTrue(past.publicKeys().isEmpty())

        // A "-" tag that carries a value does not count as protected.
        val future = signed(tag("expiration", "${now + 3600}"), tag("-", "x"))
        assertFalse(future.isExpired())
        assertFalse(future.isProtected())
        val plain = signed()
        assertNull(plain.expiration())
        assertFalse(plain.isExpired())
        assertNull(plain.identifier())
    }

    @Test
    fun malformedEventJsonRaisesNostrException() {
        // The cases are truncated JSON, a missing sig, a kind beyond u16, a kind as a string, a
        // negative time, an unparsable pubkey, an empty tag, and trailing text; each is passed as
        // the assertion message.
        for (bad in listOf(
            json.dropLast(1),
            json.replace(""","sig":"$sig"""", ""),
            json.replace(""""kind":1""", """"kind":65536"""),
            json.replace(""""kind":1""", """"kind":"1""""),
            json.replace(""""created_at":1700000000""", """"created_at":-1"""),
            json.replace(pk, "00".repeat(31) + "05"),
            json.replace("""["t","nostr"]""", "[]"),
            "$json x",
        )) assertThrows<NostrException>(bad) { Event.fromJson(bad) }
    }
}

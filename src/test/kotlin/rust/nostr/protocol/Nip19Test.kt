/*
 * Tests the NIP-19 shareable forms and key parsing. Coordinate and Nip19Event are encoded to
 * bech32 and compared against exact expected strings, then decoded and compared field by field and
 * as whole objects. Further tests cover the plain "kind:pubkey:identifier" string form of a
 * coordinate, TLV decoding rules, the empty RelayInformationDocument, and the inputs that must
 * raise NostrException.
 */
package rust.nostr.protocol

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class Nip19Test {
    private val hex = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"
    /**
     * A shared key that every test embeds, so the expected encodings depend on it.
     */
    private val pk = PublicKey.fromHex(hex)
    private val relays = listOf("wss://relay.damus.io", "wss://nos.lol")

    @Test
    fun keysParseHexAndNsecToTheNpubKey() {
        val nsec = "nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5"
        val secret = "67d3c9d11118bf9c15eb5a18290db7239a217fd28552cd2de8a8a0332cdef733"
        // The nsec and the hex secret must derive the same public key as the hex constant above.
        assertEquals(pk, Keys.parse(nsec).publicKey())
        assertEquals(pk, Keys.parse(secret.uppercase()).publicKey())
    }

    @Test
    fun coordinateSurvivesNaddrAndParsesFromEveryForm() {
        val c = Coordinate(Kind(30023u), pk, "article", relays)
        // TLVs 0, 1, 1, 2, 3 (kind as 4 bytes), encoded independently
        val naddr = "naddr1qqrkzun5d93kcegpz3mhxue69uhhyetvv9ujuerpd46hxtnfduqs6amnwvaz7tmwdaejumr0dspzqln7n3p2jxl77x06j209lksmwtswhsdycy2pvulz09prfkr2mh6wqvzqqqr4gulpnwc4"
        // The encoding must match byte for byte, so the TLV order and the relay order are fixed.
        assertEquals(naddr, c.toBech32())
        val back = Coordinate.fromBech32(naddr)
        // The kind must survive the round trip as the 16-bit value 30023.
        assertEquals(30023.toUShort(), back.kind().asU16())
        assertEquals(pk, back.publicKey())
        assertEquals("article", back.identifier())
        assertEquals(relays, back.relays())
        // Equality covers the relay list too, as the assertNotEquals at the end of this test
        // shows.
        assertEquals(c, back)
        assertEquals(c.hashCode(), back.hashCode())
        assertEquals(c, Coordinate.fromNostrUri(c.toNostrUri()))
        assertEquals(c, Coordinate.parse("nostr:$naddr"))
        // The plain string form carries no relays, and toString must reproduce it unchanged.
        val plain = Coordinate.parse("30023:$hex:article")
        assertEquals("30023:$hex:article", plain.toString())
        // A coordinate built without relays, sent through a nostr URI, must equal the parsed plain
        // string.
        assertEquals(plain, Coordinate.parse(Coordinate(Kind(30023u), pk, "article").toNostrUri()))
        // The two differ only by relays, so relays take part in equality.
        assertNotEquals(c, plain)
    }

    @Test
    fun coordinateStringKeepsEmptyAndColonIdentifiers() {
        // An empty identifier must keep its trailing colon when printed.
        assertEquals("0:$hex:", Coordinate.parse("0:$hex:").toString())
        // Only the first two colons separate fields, so "a:b" stays whole as the identifier.
        assertEquals("a:b", Coordinate.parse("1:$hex:a:b").identifier())
        // With no identifier argument, the identifier defaults to the empty string and survives
        // encoding.
        assertEquals("", Coordinate.fromBech32(Coordinate(Kind(1u), pk).toBech32()).identifier())
    }

    @Test
    fun nip19EventSurvivesNeventWithAndWithoutAuthorAndKind() {
        val id = EventId.fromHex("76bfb7bd803551912af8795c10b4d341bc15e4d41f390c879f5cecf4b6c9c209")
        // Only the first relay is kept, which the expected nevent string below encodes.
        val full = Nip19Event(id, pk, Kind(1u), relays.take(1))
        val nevent = "nevent1qqs8d0ahhkqr25v39tu8jhqsknf5r0q4un2p7wgvs704em85kmyuyzgpz3mhxue69uhhyetvv9ujuerpd46hxtnfdupzqln7n3p2jxl77x06j209lksmwtswhsdycy2pvulz09prfkr2mh6wqvzqqqqqqy2tn3p9"
        assertEquals(nevent, full.toBech32())
        val back = Nip19Event.fromBech32(nevent)
        assertEquals(id, back.eventId())
        assertEquals(pk, back.author())
        // kind() is nullable, because an nevent may omit the kind.
        assertEquals(1.toUShort(), back.kind()?.asU16())
        assertEquals(relays.take(1), back.relays())
        assertEquals(full, back)
        assertEquals(full.hashCode(), back.hashCode())
        // Built from an id alone, so author and kind must come back as null after the round trip.
        val bare = Nip19Event(id)
        val bareBack = Nip19Event.fromNostrUri(bare.toNostrUri())
        assertNull(bareBack.author())
        assertNull(bareBack.kind())
        assertEquals(bare, bareBack)
        // Optional author, kind and relays take part in equality.
        assertNotEquals(full, bare)
    }

    @Test
    fun relayInformationDocumentIsEmpty() {
        // With the no-argument constructor, scalar fields must be null and list fields must be
        // empty, not null.
        val doc = RelayInformationDocument()
        for (v in listOf(doc.name(), doc.description(), doc.pubkey(), doc.contact(), doc.software(), doc.version(), doc.icon(),
                doc.postingPolicy(), doc.paymentsUrl(), doc.fees(), doc.limitation(), doc.supportedNips())) assertNull(v)
        for (v in listOf(doc.relayCountries(), doc.languageTags(), doc.tags(), doc.retention())) assertTrue(v.isEmpty())
        // Two empty documents must be equal and hash the same.
        assertEquals(doc, RelayInformationDocument())
        assertEquals(doc.hashCode(), RelayInformationDocument().hashCode())
    }

    @Test
    fun tlvDecodingSkipsUnknownTypesAndKeepsTheFirstValue() {
        // TLVs 9 "x", 0 "a", 0 "b", 2 pk, 3 kind 1, 3 kind 2
        val c = Coordinate.fromBech32("naddr1pyqhsqqpvyqqzcszypl8a8zz4ydlauvl4y57tldpkuhqa0q6fsg5zee7y72zxnvx4h05uqcyqqqqqqgrqsqqqqqz4vurxs")
        // The expected string shows that type 9 is ignored and that, for the repeated types 0 and
        // 3, the first value ("a", kind 1) wins.
        assertEquals("1:$hex:a", c.toString())
    }

    @Test
    fun badKeysRaiseNostrException() {
        // Covers an empty string, a 33-byte hex string, non-hex characters of the right length,
        // and a public npub, which Keys.parse must not accept as a secret.
        for (bad in listOf("", "00".repeat(32), "ff".repeat(32), "zz" + hex.drop(2), hex + "00",
                "npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg"))
            assertThrows<NostrException> { Keys.parse(bad) }
    }

    @Test
    fun badCoordinatesAndNeventsRaiseNostrException() {
        val naddr = Coordinate(Kind(1u), pk, "a").toBech32()
        // The same one-character flip as in KeysAndIdsTest, which breaks the checksum.
        val badChecksum = naddr.dropLast(1) + (if (naddr.last() == 'q') 'p' else 'q')
        // Hand-built naddr strings whose names state the part each one lacks or gets wrong;
        // fromBech32 must reject every one.
        val noAuthor = "naddr1qqqkzqcyqqqqqqgc7awxu"
        val noKind = "naddr1qqqkzq3q0elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8q2dy7tf"
        val kind65536 = "naddr1qqqkzq3q0elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qxpqqqyqqq843a6c"
        val truncated = "naddr1qqqkzq3q0elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qxpqqqqqqzqg9qyqpk0kx"
        // A valid npub has the wrong prefix for a coordinate.
        for (bad in listOf(badChecksum, noAuthor, noKind, kind65536, truncated, pk.toBech32()))
            assertThrows<NostrException> { Coordinate.fromBech32(bad) }
        // Without the "nostr:" prefix, fromNostrUri must fail even for a valid naddr.
        assertThrows<NostrException> { Coordinate.fromNostrUri(naddr) }
        // Covers a kind of 65536 (one above the 16-bit maximum), a missing identifier field, a
        // non-numeric kind, an empty kind, 63 hex characters, an off-curve key, and a bad checksum
        // behind the URI prefix.
        for (bad in listOf("65536:$hex:a", "1:$hex", "x:$hex:a", ":$hex:a", "1:${hex.drop(1)}:a", "1:${"00".repeat(31)}05:a", "nostr:$badChecksum"))
            assertThrows<NostrException> { Coordinate.parse(bad) }
        // The failure comes at encoding, since 256 characters is longer than the 255 that a
        // one-byte TLV length can hold.
        assertThrows<NostrException> { Coordinate(Kind(1u), pk, "x".repeat(256)).toBech32() }
        // An nevent that, as its name says, carries no event id entry.
        val noId = "nevent1qgs8ul5ug253hlh3n75jne0a5xmjur4urfxpzst88cnegg6ds6ka7nsrqsqqqqqp9lkjje"
        // A valid naddr must be refused by Nip19Event because of its prefix.
        for (bad in listOf(noId, naddr)) assertThrows<NostrException> { Nip19Event.fromBech32(bad) }
        assertThrows<NostrException> { Nip19Event.fromNostrUri("nostr:$naddr") }
    }
}

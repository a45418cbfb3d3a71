/*
 * Tests the public key and event id wrappers. Each test builds a value from one form (hex, bech32,
 * nostr URI or raw bytes) and asserts that every other constructor gives an equal object with an
 * equal hash code. Malformed input is expected to raise NostrException, and a closed handle is
 * expected to raise IllegalStateException. The last test checks that each FfiConverter gives back,
 * through lift, the value it encoded with lower.
 */
package rust.nostr.protocol

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNotEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.assertThrows

class KeysAndIdsTest {
    /**
     * npub and hex are the same key in two forms; the assertions at the top of the first test rely
     * on that pairing.
     */
    private val npub = "npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptg"
    private val hex = "7e7e9c42a91bfef19fa929e5fda1b72e0ebc1a4c1141673e2794234d86addf4e"

    @Test
    fun publicKeyFormsConvertToEachOther() {
        val pk = PublicKey.fromBech32(npub)
        assertEquals(hex, pk.toHex())
        assertEquals(npub, PublicKey.fromHex(hex).toBech32())
        assertEquals("nostr:$npub", pk.toNostrUri())
        // Parses each pair of hex characters in base 16, for example "7e" gives 126, which yields
        // the 32 raw bytes that fromBytes expects.
        val bytes = hex.chunked(2).map { it.toInt(16).toByte() }.toByteArray()
        // The upper-case hex entry checks that hex parsing ignores case.
        for (other in listOf(PublicKey.fromHex(hex.uppercase()), PublicKey.fromNostrUri("nostr:$npub"), PublicKey.fromBytes(bytes))) {
            assertEquals(pk, other)
            assertEquals(pk.hashCode(), other.hashCode())
        }
        // parse must detect the form by itself and accept all three forms.
        for (form in listOf(hex, npub, "nostr:$npub")) assertEquals(pk, PublicKey.parse(form))
    }

    @Test
    fun eventIdFormsRoundTripAndNewComputesTheNip01Id() {
        val tags = listOf(Tag.parse(listOf("t", "nostr")), Tag.parse(listOf("p", hex)))
        // The content holds a quote and a newline, so the fixed expected hex also pins how those
        // characters are escaped when the id is computed from the author, timestamp, kind, tags
        // and content.
        val id = EventId(PublicKey.fromHex(hex), Timestamp.fromSecs(1700000000UL), Kind(1u), tags, "hello \"world\"\n")
        assertEquals("76bfb7bd803551912af8795c10b4d341bc15e4d41f390c879f5cecf4b6c9c209", id.toHex())
        val note = id.toBech32()
        assertTrue(note.startsWith("note1"))
        for (other in listOf(EventId.fromBech32(note), EventId.fromNostrUri(id.toNostrUri()), EventId.fromBytes(id.asBytes()), EventId.parse(note), EventId.parse(id.toHex())))
            assertEquals(id, other)
        assertNotEquals(id, EventId.fromHex("00".repeat(32)))
    }

    @Test
    fun malformedKeysAndIdsRaiseNostrException() {
        // Swaps the last character between 'q' and 'p', so the string always differs in exactly
        // one place and its checksum no longer matches, even when it already ends in 'q'.
        val badChecksum = npub.dropLast(1) + (if (npub.last() == 'q') 'p' else 'q')
        assertThrows<NostrException> { PublicKey.fromBech32(badChecksum) }
        // A well-formed event id bech32 must still be refused as a public key, because its prefix
        // is wrong.
        assertThrows<NostrException> { PublicKey.fromBech32(EventId.fromHex(hex).toBech32()) }
        // "zz" is not hex, yet the input keeps the 64-character length, so only the character
        // check can reject it.
        assertThrows<NostrException> { PublicKey.parse("zz" + hex.drop(2)) }
        // 31 bytes is one byte short of the 32 bytes a key or id needs.
        assertThrows<NostrException> { PublicKey.fromBytes(ByteArray(31)) }
        assertThrows<NostrException> { EventId.fromBytes(ByteArray(31)) }
        // x = 5 has no point on the curve
        assertThrows<NostrException> { PublicKey.fromHex("00".repeat(31) + "05") }
        // The string has no "nostr:" prefix and belongs to another type, so fromNostrUri must
        // reject it.
        assertThrows<NostrException> { EventId.fromNostrUri(npub) }
    }

    @Test
    fun callAfterCloseIsRefused() {
        val pk = PublicKey.parse(hex)
        // After close, any call on the handle must fail instead of using released state.
        pk.close()
        assertThrows<IllegalStateException> { pk.toHex() }
    }

    @Test
    fun convertersLiftWhatTheyLower() {
        // A local generic helper that lowers a value into a buffer, lifts it back, and compares
        // the two by value equality.
        fun <T> roundTrip(c: FfiConverterRustBuffer<T>, v: T) = assertEquals(v, c.lift(c.lower(v)))
        // Covers a record with strings, an unsigned integer and a list of strings.
        roundTrip(FfiConverterTypeGetInfoResponseResult, GetInfoResponseResult("alias", "#ff0000", hex, "mainnet", 800000u, "00ab", listOf("pay_invoice", "get_info")))
        roundTrip(FfiConverterTypeClientMessageEnum, ClientMessageEnum.Close("sub"))
        // NegMsg carries two strings, where Close carries one, so the field order inside the
        // buffer is exercised.
        roundTrip(FfiConverterTypeClientMessageEnum, ClientMessageEnum.NegMsg("sub", "6100"))
        // Covers null optional fields, a Double, a ULong, a nested list, and a list of records.
        roundTrip(FfiConverterTypeProductData, ProductData(id = "p", stallId = "s", name = "n", description = null, images = listOf("i"),
            currency = "EUR", price = 1.5, quantity = 3UL, specs = listOf(listOf("k", "v")), shipping = listOf(ShippingCost("z", 2.0)), categories = null))
        // Covers one status variant with a payload and one without.
        roundTrip(FfiConverterTypeLiveEventStatus, LiveEventStatus.Custom("paused"))
        roundTrip(FfiConverterTypeLiveEventStatus, LiveEventStatus.Ended)
        // Covers a single-letter kind with its upper-case flag set and an unknown kind that keeps
        // its raw name.
        roundTrip(FfiConverterTypeTagKind, TagKind.SingleLetter(SingleLetterTag(Alphabet.P, true)))
        roundTrip(FfiConverterTypeTagKind, TagKind.Unknown("zap"))
    }
}

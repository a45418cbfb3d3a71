/*
 * Walks through the main protocol calls: derives a public key from a bech32 secret key, signs a
 * hashtagged text note, verifies it after a JSON round trip, prints bech32 pointers to the note
 * and to a kind 30023 coordinate, and shows a parse failure arriving as a NostrException.
 */
import rust.nostr.protocol.Coordinate
import rust.nostr.protocol.Event
import rust.nostr.protocol.EventBuilder
import rust.nostr.protocol.Keys
import rust.nostr.protocol.Kind
import rust.nostr.protocol.Nip19Event
import rust.nostr.protocol.NostrException
import rust.nostr.protocol.PublicKey
import rust.nostr.protocol.Tag

fun main() {
    val keys = Keys.parse("nsec1vl029mgpspedva04g90vltkh6fvh240zqtv9k0t9af8935ke9laqsnlfe5")
    val publicKey = keys.publicKey()
    println("npub:      ${publicKey.toBech32()}")
    println("uri:       ${publicKey.toNostrUri()}")

    val note = EventBuilder.textNote("Hello from Kotlin", listOf(Tag.hashtag("nostr"))).toEvent(keys)
    val json = note.asJson()
    println("event:     $json")
    println("verified:  ${Event.fromJson(json).verify()}")

    println("nevent:    ${Nip19Event(note.id(), publicKey, note.kind(), listOf("wss://relay.example.com")).toBech32()}")
    println("naddr:     ${Coordinate(Kind(30023u), publicKey, "my-article").toBech32()}")
    println("tag:       ${note.tags().first().asStandardized()}")

    // The catch prints the parse error message rather than letting it end the program.
    try {
        PublicKey.parse("npub10elfcs4fr0l0r8af98jlmgdh9c8tcxjvz9qkw038js35mp4dma8qzvjptq")
    } catch (e: NostrException) {
        println("error:     ${e.message}")
    }
}

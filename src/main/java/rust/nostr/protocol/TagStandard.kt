/*
 * Models each kind of tag as one subclass of a sealed hierarchy whose immutable properties hold
 * the tag's typed values, and releases those values through one destroy method. Callers build a
 * variant, read it or match on it with when, and call destroy when done. destroy selects the
 * branch for the runtime subclass and hands every property, in declaration order, to
 * Disposable.destroy, nullable and plain values alike. Encrypted and Protected are singletons with
 * no properties, so destroy does nothing for them. Because copy on a data class reuses the same
 * property references, a copy and its source hold the same objects, and destroying either one
 * reaches both.
 */
package rust.nostr.protocol

/**
 * Being sealed, every subclass is declared in this file, which lets the when in destroy list each
 * one and be checked as complete. A variant added here without a matching branch in destroy stops
 * the build. Each variant takes the Disposable contract through this class rather than declaring
 * it itself.
 */
sealed class TagStandard: Disposable {
    /**
     * Only eventId is required; relayUrl, marker and publicKey may be null, and destroy still
     * passes each of them to Disposable.destroy, null or not. As a data class, two EventTag values
     * are equal exactly when all four properties are equal.
     */
    data class EventTag(
        val eventId: EventId, 
        val relayUrl: String?, 
        val marker: Marker?, 
        val publicKey: PublicKey?, 
    ): TagStandard() {
        /**
         * An empty companion holds nothing but gives a receiver, EventTag.Companion, on which
         * extension functions can be declared. Every variant with properties carries one in the
         * same shape.
         */
        companion object
    }
    
    /**
     * publicKey is required, and uppercase is a plain Boolean, so it always has a value; relayUrl
     * and alias are optional. destroy hands all four to Disposable.destroy, the Boolean included,
     * in the order declared here.
     */
    data class PublicKeyTag(
        val publicKey: PublicKey, 
        val relayUrl: String?, 
        val alias: String?, 
        val uppercase: Boolean, 
    ): TagStandard() {
        companion object
    }
    
    data class EventReport(
        val eventId: EventId, 
        val report: Report, 
    ): TagStandard() {
        companion object
    }
    
    data class PubKeyReport(
        val publicKey: PublicKey, 
        val report: Report, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * Unlike EventTag, marker here is non-null, so a PublicKeyLiveEvent always carries a
     * LiveEventMarker, while relayUrl and proof may be absent.
     */
    data class PublicKeyLiveEvent(
        val publicKey: PublicKey, 
        val relayUrl: String?, 
        val marker: LiveEventMarker, 
        val proof: String?, 
    ): TagStandard() {
        companion object
    }
    
    data class Reference(
        val reference: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * rw is nullable, so an entry can exist with only its URL; equality compares both the URL text
     * and rw.
     */
    data class RelayMetadataTag(
        val relayUrl: String, 
        val rw: RelayMetadata?, 
    ): TagStandard() {
        companion object
    }
    
    data class Hashtag(
        val hashtag: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Geohash(
        val geohash: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Identifier(
        val identifier: String, 
    ): TagStandard() {
        companion object
    }
    
    data class ExternalIdentity(
        val identity: Identity, 
    ): TagStandard() {
        companion object
    }
    
    data class CoordinateTag(
        val coordinate: Coordinate, 
        val relayUrl: String?, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * Inside TagStandard the simple name Kind resolves to this nested class, not to any top-level
     * type of that name; the value it holds is typed KindEnum.
     */
    data class Kind(
        val kind: KindEnum, 
    ): TagStandard() {
        companion object
    }
    
    data class RelayUrl(
        val relayUrl: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * difficulty is a UByte, so it ranges from 0 to 255 and a larger number cannot be stored
     * without conversion; nonce is kept as a String, not as a number.
     */
    data class Pow(
        val nonce: String, 
        val difficulty: UByte, 
    ): TagStandard() {
        companion object
    }
    
    data class Delegation(
        val delegator: PublicKey, 
        val conditions: String, 
        val sig: String, 
    ): TagStandard() {
        companion object
    }
    
    data class ContentWarning(
        val reason: String?, 
    ): TagStandard() {
        companion object
    }
    
    data class Expiration(
        val timestamp: Timestamp, 
    ): TagStandard() {
        companion object
    }
    
    data class Subject(
        val subject: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Challenge(
        val challenge: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Title(
        val title: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Image(
        val url: String, 
        val dimensions: ImageDimensions?, 
    ): TagStandard() {
        companion object
    }
    
    data class Thumb(
        val url: String, 
        val dimensions: ImageDimensions?, 
    ): TagStandard() {
        companion object
    }
    
    data class Summary(
        val summary: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Description(
        val desc: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Bolt11(
        val bolt11: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Preimage(
        val preimage: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * urls is a List, so data-class equality compares its elements in order: the same URLs in a
     * different order make unequal tags, and the type allows an empty list.
     */
    data class Relays(
        val urls: List<String>, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * millisats is an unsigned 64-bit value running from 0 up to 2^64 − 1, so negative amounts
     * cannot be represented; bolt11 is optional.
     */
    data class Amount(
        val millisats: ULong, 
        val bolt11: String?, 
    ): TagStandard() {
        companion object
    }
    
    data class Lnurl(
        val lnurl: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Name(
        val name: String, 
    ): TagStandard() {
        companion object
    }
    
    data class PublishedAt(
        val timestamp: Timestamp, 
    ): TagStandard() {
        companion object
    }
    
    data class UrlTag(
        val url: String, 
    ): TagStandard() {
        companion object
    }
    
    data class MimeType(
        val mime: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Aes256Gcm(
        val key: String, 
        val iv: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Sha256(
        val hash: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * size also uses ULong, so zero is the smallest value it can hold.
     */
    data class Size(
        val size: ULong, 
    ): TagStandard() {
        companion object
    }
    
    data class Dim(
        val dimensions: ImageDimensions, 
    ): TagStandard() {
        companion object
    }
    
    data class Magnet(
        val uri: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Blurhash(
        val blurhash: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Streaming(
        val url: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Recording(
        val url: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Starts(
        val timestamp: Timestamp, 
    ): TagStandard() {
        companion object
    }
    
    data class Ends(
        val timestamp: Timestamp, 
    ): TagStandard() {
        companion object
    }
    
    data class LiveEventStatusTag(
        val status: LiveEventStatus, 
    ): TagStandard() {
        companion object
    }
    
    data class CurrentParticipants(
        val num: ULong, 
    ): TagStandard() {
        companion object
    }
    
    data class TotalParticipants(
        val num: ULong, 
    ): TagStandard() {
        companion object
    }
    
    data class AbsoluteUrl(
        val url: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Method(
        val method: HttpMethod, 
    ): TagStandard() {
        companion object
    }
    
    data class Payload(
        val hash: String, 
    ): TagStandard() {
        companion object
    }
    
    data class Anon(
        val msg: String?, 
    ): TagStandard() {
        companion object
    }
    
    data class Proxy(
        val id: String, 
        val protocol: Protocol, 
    ): TagStandard() {
        companion object
    }
    
    data class Emoji(
        val shortcode: String, 
        val url: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * A singleton with no properties: every Encrypted reference is the same instance, it needs no
     * companion, and destroy has nothing to release for it.
     */
    object Encrypted: TagStandard() 
    
    /**
     * Wraps a whole Event object rather than its id, and destroy passes that same object to
     * Disposable.destroy.
     */
    data class Request(
        val event: Event, 
    ): TagStandard() {
        companion object
    }
    
    data class DataVendingMachineStatusTag(
        val status: DataVendingMachineStatus, 
        val extraInfo: String?, 
    ): TagStandard() {
        companion object
    }
    
    data class Word(
        val word: String, 
    ): TagStandard() {
        companion object
    }
    
    data class LabelNamespace(
        val namespace: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * label is one List<String> compared element by element, unlike Word or Hashtag, which each
     * hold a single String.
     */
    data class Label(
        val label: List<String>, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * Like Encrypted, this is a singleton with no properties; its branch in destroy is Unit.
     */
    object Protected: TagStandard() 
    
    data class Alt(
        val summary: String, 
    ): TagStandard() {
        companion object
    }
    
    /**
     * Releases whatever this tag holds by forwarding each property to Disposable.destroy. The
     * receiver itself is not changed, and its properties stay readable afterwards because they are
     * vals. Calling destroy twice forwards the same objects twice, so the effect of a repeat call
     * rests on Disposable.destroy.
     */
    override fun destroy() {
        // Matching on the runtime subclass picks exactly one branch. For example, a Pow tag takes
        // the Pow branch and makes two calls, first with nonce and then with difficulty, while
        // Encrypted takes a branch that makes none.
        when(this) {
            is TagStandard.EventTag -> {
                // Fields go to Disposable.destroy in constructor order, so eventId comes before
                // relayUrl, marker and publicKey. A nullable field is passed even when it is null,
                // which leaves the null case to Disposable.destroy.
                Disposable.destroy(this.eventId)
                Disposable.destroy(this.relayUrl)
                Disposable.destroy(this.marker)
                Disposable.destroy(this.publicKey)
            }
            is TagStandard.PublicKeyTag -> {
                Disposable.destroy(this.publicKey)
                Disposable.destroy(this.relayUrl)
                Disposable.destroy(this.alias)
                // The Boolean uppercase is forwarded like the object fields, so every property of
                // the variant goes through the same call whatever its type.
                Disposable.destroy(this.uppercase)
            }
            is TagStandard.EventReport -> {
                Disposable.destroy(this.eventId)
                Disposable.destroy(this.report)
            }
            is TagStandard.PubKeyReport -> {
                Disposable.destroy(this.publicKey)
                Disposable.destroy(this.report)
            }
            is TagStandard.PublicKeyLiveEvent -> {
                Disposable.destroy(this.publicKey)
                Disposable.destroy(this.relayUrl)
                Disposable.destroy(this.marker)
                Disposable.destroy(this.proof)
            }
            is TagStandard.Reference -> {
                Disposable.destroy(this.reference)
            }
            is TagStandard.RelayMetadataTag -> {
                Disposable.destroy(this.relayUrl)
                Disposable.destroy(this.rw)
            }
            is TagStandard.Hashtag -> {
                Disposable.destroy(this.hashtag)
            }
            is TagStandard.Geohash -> {
                Disposable.destroy(this.geohash)
            }
            is TagStandard.Identifier -> {
                Disposable.destroy(this.identifier)
            }
            is TagStandard.ExternalIdentity -> {
                Disposable.destroy(this.identity)
            }
            is TagStandard.CoordinateTag -> {
                Disposable.destroy(this.coordinate)
                Disposable.destroy(this.relayUrl)
            }
            is TagStandard.Kind -> {
                Disposable.destroy(this.kind)
            }
            is TagStandard.RelayUrl -> {
                Disposable.destroy(this.relayUrl)
            }
            is TagStandard.Pow -> {
                Disposable.destroy(this.nonce)
                Disposable.destroy(this.difficulty)
            }
            is TagStandard.Delegation -> {
                Disposable.destroy(this.delegator)
                Disposable.destroy(this.conditions)
                Disposable.destroy(this.sig)
            }
            is TagStandard.ContentWarning -> {
                Disposable.destroy(this.reason)
            }
            is TagStandard.Expiration -> {
                Disposable.destroy(this.timestamp)
            }
            is TagStandard.Subject -> {
                Disposable.destroy(this.subject)
            }
            is TagStandard.Challenge -> {
                Disposable.destroy(this.challenge)
            }
            is TagStandard.Title -> {
                Disposable.destroy(this.title)
            }
            is TagStandard.Image -> {
                Disposable.destroy(this.url)
                Disposable.destroy(this.dimensions)
            }
            is TagStandard.Thumb -> {
                Disposable.destroy(this.url)
                Disposable.destroy(this.dimensions)
            }
            is TagStandard.Summary -> {
                Disposable.destroy(this.summary)
            }
            is TagStandard.Description -> {
                Disposable.destroy(this.desc)
            }
            is TagStandard.Bolt11 -> {
                Disposable.destroy(this.bolt11)
            }
            is TagStandard.Preimage -> {
                Disposable.destroy(this.preimage)
            }
            is TagStandard.Relays -> {
                // The whole urls list is passed as one value, not each URL separately.
                Disposable.destroy(this.urls)
            }
            is TagStandard.Amount -> {
                // Unsigned values such as millisats are forwarded too, so this branch makes two
                // calls even when bolt11 is null.
                Disposable.destroy(this.millisats)
                Disposable.destroy(this.bolt11)
            }
            is TagStandard.Lnurl -> {
                Disposable.destroy(this.lnurl)
            }
            is TagStandard.Name -> {
                Disposable.destroy(this.name)
            }
            is TagStandard.PublishedAt -> {
                Disposable.destroy(this.timestamp)
            }
            is TagStandard.UrlTag -> {
                Disposable.destroy(this.url)
            }
            is TagStandard.MimeType -> {
                Disposable.destroy(this.mime)
            }
            is TagStandard.Aes256Gcm -> {
                Disposable.destroy(this.key)
                Disposable.destroy(this.iv)
            }
            is TagStandard.Sha256 -> {
                Disposable.destroy(this.hash)
            }
            is TagStandard.Size -> {
                Disposable.destroy(this.size)
            }
            is TagStandard.Dim -> {
                Disposable.destroy(this.dimensions)
            }
            is TagStandard.Magnet -> {
                Disposable.destroy(this.uri)
            }
            is TagStandard.Blurhash -> {
                Disposable.destroy(this.blurhash)
            }
            is TagStandard.Streaming -> {
                Disposable.destroy(this.url)
            }
            is TagStandard.Recording -> {
                Disposable.destroy(this.url)
            }
            is TagStandard.Starts -> {
                Disposable.destroy(this.timestamp)
            }
            is TagStandard.Ends -> {
                Disposable.destroy(this.timestamp)
            }
            is TagStandard.LiveEventStatusTag -> {
                Disposable.destroy(this.status)
            }
            is TagStandard.CurrentParticipants -> {
                Disposable.destroy(this.num)
            }
            is TagStandard.TotalParticipants -> {
                Disposable.destroy(this.num)
            }
            is TagStandard.AbsoluteUrl -> {
                Disposable.destroy(this.url)
            }
            is TagStandard.Method -> {
                Disposable.destroy(this.method)
            }
            is TagStandard.Payload -> {
                Disposable.destroy(this.hash)
            }
            is TagStandard.Anon -> {
                Disposable.destroy(this.msg)
            }
            is TagStandard.Proxy -> {
                Disposable.destroy(this.id)
                Disposable.destroy(this.protocol)
            }
            is TagStandard.Emoji -> {
                Disposable.destroy(this.shortcode)
                Disposable.destroy(this.url)
            }
            is TagStandard.Encrypted -> Unit
            is TagStandard.Request -> {
                // Only the wrapped Event is passed; the tag adds nothing else to release.
                Disposable.destroy(this.event)
            }
            is TagStandard.DataVendingMachineStatusTag -> {
                Disposable.destroy(this.status)
                Disposable.destroy(this.extraInfo)
            }
            is TagStandard.Word -> {
                Disposable.destroy(this.word)
            }
            is TagStandard.LabelNamespace -> {
                Disposable.destroy(this.namespace)
            }
            is TagStandard.Label -> {
                // As with Relays, the list is forwarded as a single argument.
                Disposable.destroy(this.label)
            }
            is TagStandard.Protected -> Unit
            is TagStandard.Alt -> {
                Disposable.destroy(this.summary)
            }
        }.let { } // 'when' must be exhaustive

        // The result of the when is discarded through let, so the method ends by returning Unit
        // explicitly.
        return Unit
    }
    /**
     * The empty companion of TagStandard itself, like those of its variants, gives
     * TagStandard.Companion as a receiver for extension functions and holds no state.
     */
    companion object 
}

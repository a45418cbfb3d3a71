/*
 * Wraps a native event-builder handle held by the Rust library and exposes it to Kotlin through
 * JNA. Factory functions in the companion object, and the primary constructor, lower Kotlin
 * arguments, call a native constructor, and wrap the returned pointer. Instance methods pass
 * through callWithPointer, which raises an atomic call counter so the native object cannot be
 * freed during a call. destroy or close lowers the counter for the last time, and when it reaches
 * zero the registered cleaner runs the native free. Builder steps such as addTags return another
 * EventBuilder, and toEvent or toUnsignedEvent produce the final event.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * Every instance owns one native handle from construction until the cleaner frees it. Callers
 * should call close, or use the object in a `use` block, so the handle is released promptly rather
 * than only when the garbage collector finds the object unreachable.
 */
open class EventBuilder : Disposable, AutoCloseable, EventBuilderInterface
{

    // Takes over a pointer that a native call already returned. It registers this object with the
    // shared cleaner, so the native free runs either on an explicit clean or after this object
    // becomes unreachable.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        // The action gets the raw pointer rather than `this`, so the registration does not keep
        // this object reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        this.pointer = null
        // At this point `pointer` already reads the null just stored, so the clean action holds
        // null and its run does nothing; registering keeps `cleanable` non-null for destroy and
        // callWithPointer.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Builds a new event of the given kind, content and tags on the Rust side.
    constructor(`kind`: Kind, `content`: String, `tags`: List<Tag>) :
        this(
            uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_new(FfiConverterTypeKind.lower(`kind`), FfiConverterString.lower(`content`), FfiConverterSequenceTypeTag.lower(`tags`),_status)
            }
        )

    // Null only for objects built with NoPointer; uniffiClonePointer dereferences it with !!, so
    // any native call on such an object throws.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    // Makes destroy take effect at most once, so repeated destroy or close calls cannot lower the
    // counter below what callWithPointer relies on.
    private val wasDestroyed = AtomicBoolean(false)
    // Counts the owner's reference, starting at 1, plus one for each call in progress. The native
    // object is freed exactly when this reaches 0, by whichever path performs that last decrement.
    private val callCounter = AtomicLong(1)

    // Example: with no calls running, the counter goes from 1 to 0 and cleans immediately. If one
    // call is running, the counter is 2 and goes to 1, and that call's finally block later takes
    // it to 0 and cleans.
    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // clean runs UniffiCleanAction, which calls the native free for this handle.
                cleanable.clean()
            }
        }
    }

    // Synchronized only adds a lock around destroy; the single-use guarantee comes from the
    // compare-and-set in destroy.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Every instance method and equals go through here, so a concurrent destroy can only lower the
    // counter, never free the handle mid-call. Inline lets the block return its value directly to
    // the enclosing method.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is read and then set with compare-and-set; if another thread changed it in
            // between, the loop rereads and checks again.
            val c = this.callCounter.get()
            // Zero means destroy already ran and the last reference is gone, so the pointer may
            // already be freed and must not be used.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing to increment at Long.MAX_VALUE keeps c + 1 from wrapping to a negative
            // count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives the handle returned by uniffiClonePointer instead of the stored
            // field, and the block's result is returned after the finally block runs.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // This is reached only when destroy ran while this call was in progress. In that
                // case the call that finishes last frees the handle.
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * Called by the cleaner at most once per registration; for a NoPointer object the pointer
         * is null and nothing is called.
         */
        override fun run() {
            // Uses the pointer captured at construction, since the action cannot see the
            // EventBuilder it belongs to.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_eventbuilder(ptr, status)
                }
            }
        }
    }

    // Asks the native side to clone the handle and returns the new pointer. It is called inside
    // callWithPointer so the source handle stays alive while the clone is made. It throws on a
    // NoPointer object because of the !!.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_eventbuilder(pointer!!, status)
        }
    }

    // Returns the EventBuilder lifted from the native result rather than this instance, so callers
    // must keep the returned value. This builder still needs its own close.
    override fun `addTags`(`tags`: List<Tag>): EventBuilder {
        return callWithPointer {
            FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_add_tags(it, FfiConverterSequenceTypeTag.lower(`tags`),_status)
            })
        }
    }

    // Same pattern as addTags: the timestamp is lowered, the native method runs on a cloned
    // handle, and the returned builder is a separate object.
    override fun `customCreatedAt`(`createdAt`: Timestamp): EventBuilder {
        return callWithPointer {
            FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_custom_created_at(it, FfiConverterTypeTimestamp.lower(`createdAt`),_status)
            })
        }
    }

    // The difficulty is a UByte, so any value from 0 to 255 can be passed without a range check on
    // the Kotlin side.
    override fun `pow`(`difficulty`: UByte): EventBuilder {
        return callWithPointer {
            FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_pow(it, FfiConverterUByte.lower(`difficulty`),_status)
            })
        }
    }

    // This is the only instance method that uses uniffiRustCallWithError, so a native failure, for
    // example while signing with the given keys, surfaces as NostrException rather than a generic
    // error.
    @Throws(NostrException::class)override fun `toEvent`(`keys`: Keys): Event {
        return callWithPointer {
            FfiConverterTypeEvent.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_to_event(it, FfiConverterTypeKeys.lower(`keys`),_status)
            })
        }
    }

    // Produces an UnsignedEvent for the given public key without any keys, and uses the plain
    // uniffiRustCall path.
    override fun `toUnsignedEvent`(`publicKey`: PublicKey): UnsignedEvent {
        return callWithPointer {
            FfiConverterTypeUnsignedEvent.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_to_unsigned_event(it, FfiConverterTypePublicKey.lower(`publicKey`),_status)
            })
        }
    }

    // Identity and type are checked in Kotlin first, so comparing an object to itself or to a
    // non-EventBuilder never makes a native call. Otherwise the native equality decides the
    // result.
    override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is EventBuilder) return false
        // Only this object's handle is kept alive by callWithPointer; `other` is lowered inside
        // the block.
        return FfiConverterBoolean.lift(callWithPointer {
            uniffiRustCall() { _status
                -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventbuilder_uniffi_trait_eq_eq(it,  FfiConverterTypeEventBuilder.lower(other),_status)
            }
        })
    }

    // Each factory below lowers its arguments with the matching FfiConverter, calls one native
    // constructor, and lifts the returned pointer into a new EventBuilder that the caller owns and
    // must close. Factories marked @Throws use uniffiRustCallWithError(NostrException) and report
    // native failures as NostrException; the rest use uniffiRustCall.
    companion object
    {
        
        // Lowers the identifier string and the ArticlesCuration value, then wraps the native
        // builder; it declares no NostrException.
        fun `articlesCurationSet`(`identifier`: String, `list`: ArticlesCuration): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_articles_curation_set(FfiConverterString.lower(`identifier`), FfiConverterTypeArticlesCuration.lower(`list`),_status)
            })
        }
        
        // Both arguments are plain strings lowered with FfiConverterString; any rejection of them
        // by the native side comes back as NostrException.
        @Throws(NostrException::class)fun `auth`(`challenge`: String, `relayUrl`: String): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_auth(FfiConverterString.lower(`challenge`), FfiConverterString.lower(`relayUrl`),_status)
            })
        }
        
        // The badge definition is passed as an Event and the recipients as a list; a native error
        // becomes NostrException.
        @Throws(NostrException::class)fun `awardBadge`(`badgeDefinition`: Event, `awardedPublicKeys`: List<PublicKey>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_award_badge(FfiConverterTypeEvent.lower(`badgeDefinition`), FfiConverterSequenceTypePublicKey.lower(`awardedPublicKeys`),_status)
            })
        }
        
        // Takes a list of strings lowered with FfiConverterSequenceString; an empty list is passed
        // through unchanged.
        fun `blockedRelays`(`relay`: List<String>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_blocked_relays(FfiConverterSequenceString.lower(`relay`),_status)
            })
        }
        
        // The single Bookmarks value is lowered as a whole; this factory and bookmarksSet both can
        // throw NostrException.
        @Throws(NostrException::class)fun `bookmarks`(`list`: Bookmarks): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_bookmarks(FfiConverterTypeBookmarks.lower(`list`),_status)
            })
        }
        
        @Throws(NostrException::class)fun `bookmarksSet`(`identifier`: String, `list`: Bookmarks): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_bookmarks_set(FfiConverterString.lower(`identifier`), FfiConverterTypeBookmarks.lower(`list`),_status)
            })
        }
        
        fun `channel`(`metadata`: Metadata): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_channel(FfiConverterTypeMetadata.lower(`metadata`),_status)
            })
        }
        
        // relayUrl defaults to null and is lowered with FfiConverterOptionalString, so omitting it
        // sends an absent value rather than an empty string.
        @Throws(NostrException::class)fun `channelMetadata`(`channelId`: EventId, `metadata`: Metadata, `relayUrl`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_channel_metadata(FfiConverterTypeEventId.lower(`channelId`), FfiConverterTypeMetadata.lower(`metadata`), FfiConverterOptionalString.lower(`relayUrl`),_status)
            })
        }
        
        // Unlike channelMetadata, relayUrl here is required and non-null.
        @Throws(NostrException::class)fun `channelMsg`(`channelId`: EventId, `relayUrl`: String, `content`: String): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_channel_msg(FfiConverterTypeEventId.lower(`channelId`), FfiConverterString.lower(`relayUrl`), FfiConverterString.lower(`content`),_status)
            })
        }
        
        fun `communities`(`communities`: List<Coordinate>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_communities(FfiConverterSequenceTypeCoordinate.lower(`communities`),_status)
            })
        }
        
        fun `contactList`(`list`: List<Contact>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_contact_list(FfiConverterSequenceTypeContact.lower(`list`),_status)
            })
        }
        
        // Only badgeId is required. The optional strings and imageDimensions default to null, and
        // thumbnails defaults to an empty list, so defineBadge("x") sends one string, four absent
        // values and an empty sequence.
        fun `defineBadge`(`badgeId`: String, `name`: String? = null, `description`: String? = null, `image`: String? = null, `imageDimensions`: ImageDimensions? = null, `thumbnails`: List<Image> = listOf()): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_define_badge(FfiConverterString.lower(`badgeId`), FfiConverterOptionalString.lower(`name`), FfiConverterOptionalString.lower(`description`), FfiConverterOptionalString.lower(`image`), FfiConverterOptionalTypeImageDimensions.lower(`imageDimensions`), FfiConverterSequenceTypeImage.lower(`thumbnails`),_status)
            })
        }
        
        // Every parameter has a default, so delete() with no arguments sends two empty lists and
        // an absent reason; this factory does not throw NostrException.
        fun `delete`(`ids`: List<EventId> = listOf(), `coordinates`: List<Coordinate> = listOf(), `reason`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_delete(FfiConverterSequenceTypeEventId.lower(`ids`), FfiConverterSequenceTypeCoordinate.lower(`coordinates`), FfiConverterOptionalString.lower(`reason`),_status)
            })
        }
        
        fun `emojiSet`(`identifier`: String, `emojis`: List<EmojiInfo>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_emoji_set(FfiConverterString.lower(`identifier`), FfiConverterSequenceTypeEmojiInfo.lower(`emojis`),_status)
            })
        }
        
        fun `emojis`(`list`: Emojis): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_emojis(FfiConverterTypeEmojis.lower(`list`),_status)
            })
        }
        
        fun `fileMetadata`(`description`: String, `metadata`: FileMetadata): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_file_metadata(FfiConverterString.lower(`description`), FfiConverterTypeFileMetadata.lower(`metadata`),_status)
            })
        }
        
        fun `followSet`(`identifier`: String, `publicKeys`: List<PublicKey>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_follow_set(FfiConverterString.lower(`identifier`), FfiConverterSequenceTypePublicKey.lower(`publicKeys`),_status)
            })
        }
        
        // reason defaults to null and is lowered as an optional string, the same as in
        // muteChannelUser.
        fun `hideChannelMsg`(`messageId`: EventId, `reason`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_hide_channel_msg(FfiConverterTypeEventId.lower(`messageId`), FfiConverterOptionalString.lower(`reason`),_status)
            })
        }
        
        fun `httpAuth`(`data`: HttpData): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_http_auth(FfiConverterTypeHttpData.lower(`data`),_status)
            })
        }
        
        fun `interestSet`(`identifier`: String, `hashtags`: List<String>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_interest_set(FfiConverterString.lower(`identifier`), FfiConverterSequenceString.lower(`hashtags`),_status)
            })
        }
        
        fun `interests`(`list`: Interests): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_interests(FfiConverterTypeInterests.lower(`list`),_status)
            })
        }
        
        fun `jobFeedback`(`data`: JobFeedbackData): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_job_feedback(FfiConverterTypeJobFeedbackData.lower(`data`),_status)
            })
        }
        
        // The kind and tags are passed unchanged to the native constructor, which may reject them
        // with NostrException.
        @Throws(NostrException::class)fun `jobRequest`(`kind`: Kind, `tags`: List<Tag>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_job_request(FfiConverterTypeKind.lower(`kind`), FfiConverterSequenceTypeTag.lower(`tags`),_status)
            })
        }
        
        // millisats is a ULong lowered with FfiConverterULong, and bolt11 defaults to null and is
        // sent as an optional string.
        @Throws(NostrException::class)fun `jobResult`(`jobRequest`: Event, `payload`: String, `millisats`: ULong, `bolt11`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_job_result(FfiConverterTypeEvent.lower(`jobRequest`), FfiConverterString.lower(`payload`), FfiConverterULong.lower(`millisats`), FfiConverterOptionalString.lower(`bolt11`),_status)
            })
        }
        
        fun `label`(`labelNamespace`: String, `labels`: List<String>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_label(FfiConverterString.lower(`labelNamespace`), FfiConverterSequenceString.lower(`labels`),_status)
            })
        }
        
        fun `liveEvent`(`liveEvent`: LiveEvent): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_live_event(FfiConverterTypeLiveEvent.lower(`liveEvent`),_status)
            })
        }
        
        // liveEventId is a plain String here, not an EventId, and relayUrl is optional with a null
        // default.
        @Throws(NostrException::class)fun `liveEventMsg`(`liveEventId`: String, `liveEventHost`: PublicKey, `content`: String, `relayUrl`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_live_event_msg(FfiConverterString.lower(`liveEventId`), FfiConverterTypePublicKey.lower(`liveEventHost`), FfiConverterString.lower(`content`), FfiConverterOptionalString.lower(`relayUrl`),_status)
            })
        }
        
        fun `longFormTextNote`(`content`: String, `tags`: List<Tag>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_long_form_text_note(FfiConverterString.lower(`content`), FfiConverterSequenceTypeTag.lower(`tags`),_status)
            })
        }
        
        fun `metadata`(`metadata`: Metadata): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_metadata(FfiConverterTypeMetadata.lower(`metadata`),_status)
            })
        }
        
        fun `muteChannelUser`(`publicKey`: PublicKey, `reason`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_mute_channel_user(FfiConverterTypePublicKey.lower(`publicKey`), FfiConverterOptionalString.lower(`reason`),_status)
            })
        }
        
        fun `muteList`(`list`: MuteList): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_mute_list(FfiConverterTypeMuteList.lower(`list`),_status)
            })
        }
        
        // The sender's Keys are lowered and passed to the native constructor together with the
        // receiver key and message; a native failure becomes NostrException.
        @Throws(NostrException::class)fun `nostrConnect`(`senderKeys`: Keys, `receiverPubkey`: PublicKey, `msg`: NostrConnectMessage): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_nostr_connect(FfiConverterTypeKeys.lower(`senderKeys`), FfiConverterTypePublicKey.lower(`receiverPubkey`), FfiConverterTypeNostrConnectMessage.lower(`msg`),_status)
            })
        }
        
        fun `pinnedNotes`(`ids`: List<EventId>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_pinned_notes(FfiConverterSequenceTypeEventId.lower(`ids`),_status)
            })
        }
        
        // replyTo defaults to null and is lowered with FfiConverterOptionalTypeEventId; this
        // factory uses the non-throwing call path.
        fun `privateMsgRumor`(`receiver`: PublicKey, `message`: String, `replyTo`: EventId? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_private_msg_rumor(FfiConverterTypePublicKey.lower(`receiver`), FfiConverterString.lower(`message`), FfiConverterOptionalTypeEventId.lower(`replyTo`),_status)
            })
        }
        
        fun `productData`(`data`: ProductData): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_product_data(FfiConverterTypeProductData.lower(`data`),_status)
            })
        }
        
        // Takes two separate event lists plus the awarded key, and may throw NostrException from
        // the native side.
        @Throws(NostrException::class)fun `profileBadges`(`badgeDefinitions`: List<Event>, `badgeAwards`: List<Event>, `pubkeyAwarded`: PublicKey): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_profile_badges(FfiConverterSequenceTypeEvent.lower(`badgeDefinitions`), FfiConverterSequenceTypeEvent.lower(`badgeAwards`), FfiConverterTypePublicKey.lower(`pubkeyAwarded`),_status)
            })
        }
        
        fun `publicChats`(`chat`: List<EventId>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_public_chats(FfiConverterSequenceTypeEventId.lower(`chat`),_status)
            })
        }
        
        fun `publicZapRequest`(`data`: ZapRequestData): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_public_zap_request(FfiConverterTypeZapRequestData.lower(`data`),_status)
            })
        }
        
        fun `reaction`(`event`: Event, `reaction`: String): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_reaction(FfiConverterTypeEvent.lower(`event`), FfiConverterString.lower(`reaction`),_status)
            })
        }
        
        // kind is optional with a null default; the other three arguments are required.
        fun `reactionExtended`(`eventId`: EventId, `publicKey`: PublicKey, `reaction`: String, `kind`: Kind? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_reaction_extended(FfiConverterTypeEventId.lower(`eventId`), FfiConverterTypePublicKey.lower(`publicKey`), FfiConverterString.lower(`reaction`), FfiConverterOptionalTypeKind.lower(`kind`),_status)
            })
        }
        
        // Map values may be null, so each entry is lowered with
        // FfiConverterMapStringOptionalTypeRelayMetadata and an entry without metadata is sent as
        // an absent value.
        @Throws(NostrException::class)fun `relayList`(`map`: Map<String, RelayMetadata?>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_relay_list(FfiConverterMapStringOptionalTypeRelayMetadata.lower(`map`),_status)
            })
        }
        
        fun `relaySet`(`identifier`: String, `relays`: List<String>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_relay_set(FfiConverterString.lower(`identifier`), FfiConverterSequenceString.lower(`relays`),_status)
            })
        }
        
        fun `report`(`tags`: List<Tag>, `content`: String): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_report(FfiConverterSequenceTypeTag.lower(`tags`), FfiConverterString.lower(`content`),_status)
            })
        }
        
        // relayUrl defaults to null and the event is lowered whole.
        fun `repost`(`event`: Event, `relayUrl`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_repost(FfiConverterTypeEvent.lower(`event`), FfiConverterOptionalString.lower(`relayUrl`),_status)
            })
        }
        
        // Lowers the sender keys, the receiver key and the UnsignedEvent rumor, and reports native
        // errors as NostrException.
        @Throws(NostrException::class)fun `seal`(`senderKeys`: Keys, `receiverPublicKey`: PublicKey, `rumor`: UnsignedEvent): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCallWithError(NostrException) { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_seal(FfiConverterTypeKeys.lower(`senderKeys`), FfiConverterTypePublicKey.lower(`receiverPublicKey`), FfiConverterTypeUnsignedEvent.lower(`rumor`),_status)
            })
        }
        
        fun `searchRelays`(`relay`: List<String>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_search_relays(FfiConverterSequenceString.lower(`relay`),_status)
            })
        }
        
        fun `stallData`(`data`: StallData): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_stall_data(FfiConverterTypeStallData.lower(`data`),_status)
            })
        }
        
        fun `textNote`(`content`: String, `tags`: List<Tag>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_text_note(FfiConverterString.lower(`content`), FfiConverterSequenceTypeTag.lower(`tags`),_status)
            })
        }
        
        // root and relayUrl both default to null and are sent as optional values; only content and
        // replyTo are required.
        fun `textNoteReply`(`content`: String, `replyTo`: Event, `root`: Event? = null, `relayUrl`: String? = null): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_text_note_reply(FfiConverterString.lower(`content`), FfiConverterTypeEvent.lower(`replyTo`), FfiConverterOptionalTypeEvent.lower(`root`), FfiConverterOptionalString.lower(`relayUrl`),_status)
            })
        }
        
        fun `videosCurationSet`(`identifier`: String, `video`: List<Coordinate>): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_videos_curation_set(FfiConverterString.lower(`identifier`), FfiConverterSequenceTypeCoordinate.lower(`video`),_status)
            })
        }
        
        // preimage has no default, so callers must pass null explicitly when they have none; the
        // other two arguments are required.
        fun `zapReceipt`(`bolt11`: String, `preimage`: String?, `zapRequest`: Event): EventBuilder {
            return FfiConverterTypeEventBuilder.lift(uniffiRustCall() { _status
                    -> UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventbuilder_zap_receipt(FfiConverterString.lower(`bolt11`), FfiConverterOptionalString.lower(`preimage`), FfiConverterTypeEvent.lower(`zapRequest`),_status)
            })
        }
        
    }
    
}

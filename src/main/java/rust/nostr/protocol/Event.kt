/*
 * Wraps a native event object held through a pointer and exposes its data and checks as Kotlin
 * methods. Each query method borrows the pointer through callWithPointer, hands a clone of it to a
 * native function on UniffiLib.INSTANCE, and converts the result with an FfiConverter. The
 * object's lifetime rests on callCounter: it starts at 1 for the object itself, destroy removes
 * that unit once, and each call in flight adds one and removes one. Whichever decrement reaches
 * zero runs the cleaner, which frees the native event. Instances come from the pointer constructor
 * or from the companion fromJson, and equals and hashCode also defer to native code.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

@Suppress("NAME_SHADOWING")
open class Event: Disposable, AutoCloseable, EventInterface
{

    // The new object takes the given pointer and registers it with the cleaner, so the native
    // event is freed once the object is unreachable or its counter falls to zero.
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * This constructor can be used to instantiate a fake object. It can be used for testing purposes. This object cannot be used for any other purpose.
     * Any attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    @Suppress("UNUSED_PARAMETER")
    constructor(noPointer: NoPointer) {
        // No pointer is stored, so the cleanup action registered below finds null and frees
        // nothing.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Null only for NoPointer instances, where uniffiClonePointer's !! makes any method call throw
    // NullPointerException.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // Counts the object's own reference plus every call currently inside callWithPointer; zero
    // means the native event has been or is being freed.
    private val callCounter = AtomicLong(1)

    // Example: with no call in flight the counter goes 1 to 0 and the event is freed here; with
    // one call in flight it goes 2 to 1, and that call's finally block frees it later.
    override fun destroy() {
        // Only allow a single call to this method.
        // TODO: maybe we should log a warning if called more than once?
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Repeated close calls are harmless, because destroy acts only on its first call.
    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Runs block with a live pointer, and keeps the native event from being freed until block
    // returns or throws.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A zero counter means destroy already released the event, so the call fails rather
            // than touching freed memory.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing to increment at Long.MAX_VALUE keeps the counter from wrapping to a
            // negative value.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // block receives a fresh clone from uniffiClonePointer rather than the stored pointer
            // itself.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // Use a static inner class instead of a closure so as not to accidentally
    // capture `this` as part of the cleanable's action.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        /**
         * The action holds only the pointer, and it calls the native free function only when that
         * pointer is non-null.
         */
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_event(ptr, status)
                }
            }
        }
    }

    // Asks native code for a clone of the stored pointer. Methods call it inside callWithPointer,
    // so the counter keeps the original alive during the clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_event(pointer!!, status)
        }
    }

    
    

    
    // Unlike most methods here, this one uses uniffiRustCallWithError, so a native failure
    // surfaces as a NostrException.
    @Throws(NostrException::class)override fun `asJson`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_as_json(
        it, _status)
}
    }
    )
    }
    
    
    // Follows the same error path as asJson and differs only in which native function formats the
    // text.
    @Throws(NostrException::class)override fun `asPrettyJson`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_as_pretty_json(
        it, _status)
}
    }
    )
    }
    
    
    // Queries such as this one use uniffiRustCall with no typed error and lift the raw result with
    // the converter for their return type.
    override fun `author`(): PublicKey {
        return FfiConverterTypePublicKey.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_author(
        it, _status)
}
    }
    )
    }
    
    
    override fun `content`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_content(
        it, _status)
}
    }
    )
    }
    
    
    // The sequence converter turns the native list into a Kotlin List, which may be empty.
    override fun `coordinates`(): List<Coordinate> {
        return FfiConverterSequenceTypeCoordinate.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_coordinates(
        it, _status)
}
    }
    )
    }
    
    
    override fun `createdAt`(): Timestamp {
        return FfiConverterTypeTimestamp.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_created_at(
        it, _status)
}
    }
    )
    }
    
    
    override fun `eventIds`(): List<EventId> {
        return FfiConverterSequenceTypeEventId.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_event_ids(
        it, _status)
}
    }
    )
    }
    
    
    // Through the optional converter, a missing value comes back as null instead of as a
    // Timestamp.
    override fun `expiration`(): Timestamp? {
        return FfiConverterOptionalTypeTimestamp.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_expiration(
        it, _status)
}
    }
    )
    }
    
    
    // kind is lowered to its native form before the call, and the result is null when the optional
    // converter receives no value.
    override fun `getTagContent`(`kind`: TagKind): kotlin.String? {
        return FfiConverterOptionalString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_get_tag_content(
        it, FfiConverterTypeTagKind.lower(`kind`), _status)
}
    }
    )
    }
    
    
    // Takes the same lowered kind as getTagContent but returns a list instead of one optional
    // string.
    override fun `getTagsContent`(`kind`: TagKind): List<kotlin.String> {
        return FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_get_tags_content(
        it, FfiConverterTypeTagKind.lower(`kind`), _status)
}
    }
    )
    }
    
    
    override fun `hashtags`(): List<kotlin.String> {
        return FfiConverterSequenceString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_hashtags(
        it, _status)
}
    }
    )
    }
    
    
    override fun `id`(): EventId {
        return FfiConverterTypeEventId.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_id(
        it, _status)
}
    }
    )
    }
    
    
    // Returns null when the optional converter receives no value.
    override fun `identifier`(): kotlin.String? {
        return FfiConverterOptionalString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_identifier(
        it, _status)
}
    }
    )
    }
    
    
    // Each Boolean query is a separate native call, and FfiConverterBoolean lifts its raw result.
    override fun `isExpired`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_is_expired(
        it, _status)
}
    }
    )
    }
    
    
    override fun `isProtected`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_is_protected(
        it, _status)
}
    }
    )
    }
    
    
    override fun `kind`(): Kind {
        return FfiConverterTypeKind.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_kind(
        it, _status)
}
    }
    )
    }
    
    
    override fun `publicKeys`(): List<PublicKey> {
        return FfiConverterSequenceTypePublicKey.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_public_keys(
        it, _status)
}
    }
    )
    }
    
    
    override fun `signature`(): kotlin.String {
        return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_signature(
        it, _status)
}
    }
    )
    }
    
    
    override fun `tags`(): List<Tag> {
        return FfiConverterSequenceTypeTag.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_tags(
        it, _status)
}
    }
    )
    }
    
    
    // verify, verifyId and verifySignature each call a different native function, and each returns
    // its own Boolean.
    override fun `verify`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_verify(
        it, _status)
}
    }
    )
    }
    
    
    override fun `verifyId`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_verify_id(
        it, _status)
}
    }
    )
    }
    
    
    override fun `verifySignature`(): kotlin.Boolean {
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_verify_signature(
        it, _status)
}
    }
    )
    }
    
    // The identity check answers without a native call, and a non-Event argument is unequal;
    // otherwise native code compares the two events.
    override fun equals(other: kotlin.Any?): kotlin.Boolean {
        if (this === other) {
            return true
        }

        if(other !is Event) return false
        return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_uniffi_trait_eq_eq(
        it, FfiConverterTypeEvent.lower(other),_status)
}
    }
    )
    }

    override fun hashCode(): Int {
        // The native hash is an unsigned long, and toInt keeps only its low 32 bits; for example,
        // 0x100000005 becomes 5.
        return FfiConverterULong.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_event_uniffi_trait_hash(
        it, _status)
}
    }
    ).toInt()
    }

            companion object {
            /**
             * There is no existing instance here, so no callWithPointer is needed. The JSON string
             * is lowered, a parse failure throws NostrException, and the returned pointer is
             * lifted into a new Event.
             */
            @Throws(NostrException::class)fun `fromJson`(`json`: kotlin.String): Event {
            return FfiConverterTypeEvent.lift(
            uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_event_from_json(
        FfiConverterString.lower(`json`),_status)
}
)
    }
    
}

}

/*
 * Wraps a native tag object reached through a JNA pointer, and passes each query, equality check,
 * hash and companion factory to a matching native function on UniffiLib.INSTANCE. FfiConverter
 * objects lower the arguments before each call and lift the results back into Kotlin types.
 * Instance calls go through callWithPointer, which holds a shared call counter above zero while
 * native code runs. destroy or close removes the count given at creation, and whichever decrement
 * reaches zero runs the registered cleaner that frees the native object. Factories marked @Throws
 * pass NostrException.ErrorHandler, so native failures surface as NostrException instead of going
 * through the plain call.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * It implements both Disposable and AutoCloseable, and both routes end in destroy, so either kind
 * of release gives up the creation count exactly once.
 */
open class Tag : Disposable, AutoCloseable, TagInterface {

    @Suppress("UNUSED_PARAMETER")
    /**
     * @suppress
     * Creates an object with no connected Rust object. Any attempt to actually use
     * an object constructed this way will fail.
     */
    constructor(noPointer: NoPointer) {
        // With no native object the pointer is null, so the clean action registered next does
        // nothing, and any call that reaches uniffiClonePointer fails on its non-null assertion.
        this.pointer = null
        // `pointer` here resolves to the property just set to null, because the parameter has a
        // different name.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // UniffiCleanAction captures only the pointer and not this object, so the registered
        // cleanup does not keep the Tag itself reachable.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * The counter starts at 1 for the object's own reference, and each call in progress adds one.
     * For example, a running call raises it to 2, a destroy during that call drops it to 1, and
     * the call's finally block drops it to 0 and runs clean.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // close is synchronized, but destroy's own compare-and-set already makes repeated calls
        // harmless.
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // The value is read, checked, and then swapped with compare-and-set. If another thread
            // changed it in between, the loop retries, so an increment is never lost and never
            // applied to a count that has already reached zero.
            val c = this.callCounter.get()
            // Zero means the creation count is gone and the cleaner has run, so no new call may
            // start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Refusing at Long.MAX_VALUE keeps c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a clone from uniffiClonePointer, not the stored pointer. If the
            // block throws, the finally block still undoes the increment.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reaching zero here means destroy ran while this call was active, so the last
                // call to finish frees the native object.
                cleanable.clean()
            }
        }
    }

    // Frees the Rust object; holds only the pointer, not `this`.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as from the NoPointer constructor, skips the native free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_tag(ptr, status)
                }
            }
        }
    }

    /**
     * pointer!! throws for objects built with NoPointer, and the outer assertion throws if the
     * native clone returns null.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_tag(pointer!!, status)
        }!!
    }

    override fun `asStandardized`(): TagStandard? {
        // Each query below follows the same steps: hold the object with callWithPointer, call the
        // native method with the cloned pointer `it`, then lift the raw result with the converter
        // for the declared return type.
        return callWithPointer {
    FfiConverterOptionalTypeTagStandard.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_as_standardized(
        it, _status)
}
    )
    }
    }
    
    override fun `asVec`(): List<String> {
        return callWithPointer {
    FfiConverterSequenceString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_as_vec(
        it, _status)
}
    )
    }
    }
    
    /**
     * The optional converter lets content come back as null, while the Boolean queries that follow
     * lift a plain Boolean.
     */
    override fun `content`(): String? {
        return callWithPointer {
    FfiConverterOptionalString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_content(
        it, _status)
}
    )
    }
    }
    
    override fun `isProtected`(): Boolean {
        return callWithPointer {
    FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_is_protected(
        it, _status)
}
    )
    }
    }
    
    override fun `isReply`(): Boolean {
        return callWithPointer {
    FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_is_reply(
        it, _status)
}
    )
    }
    }
    
    override fun `isRoot`(): Boolean {
        return callWithPointer {
    FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_is_root(
        it, _status)
}
    )
    }
    }
    
    override fun `kind`(): TagKind {
        return callWithPointer {
    FfiConverterTypeTagKind.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_kind(
        it, _status)
}
    )
    }
    }
    
    override fun `singleLetterTag`(): SingleLetterTag? {
        return callWithPointer {
    FfiConverterOptionalTypeSingleLetterTag.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_single_letter_tag(
        it, _status)
}
    )
    }
    }
    

    

    override fun equals(other: Any?): Boolean {
        // Identity returns true at once and a non-Tag returns false, both without any native call,
        // so only two distinct Tag objects reach the native equality function.
        if (this === other) return true
        if (other !is Tag) return false
        
    // Here the Boolean lift wraps callWithPointer instead of sitting inside it. The native
    // comparison receives this tag's cloned pointer plus `other` lowered by FfiConverterTypeTag.
    return FfiConverterBoolean.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_uniffi_trait_eq_eq(it,
        FfiConverterTypeTag.lower(other), _status)
}
    }
    )
    }
    /**
     * The native hash is lifted as an unsigned 64-bit value, and toInt keeps only its low 32 bits.
     * Two tags whose native hashes differ only in the high bits therefore share a Kotlin hash
     * code.
     */
    override fun hashCode(): Int {
        return FfiConverterULong.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_tag_uniffi_trait_hash(it,  _status)
}
    }
    ).toInt()
    }
    
    /**
     * Factories call native constructors directly without callWithPointer, since there is no
     * existing object to hold, and FfiConverterTypeTag.lift turns the returned native value into a
     * Tag.
     */
    companion object {
        
    fun `alt`(`summary`: String): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_alt(
        FfiConverterString.lower(`summary`),_status)
}
    )
    }
    
    /**
     * The coordinate is lowered by FfiConverterTypeCoordinate before the call; the other
     * single-argument factories below do the same with their own converters.
     */
    fun `coordinate`(`coordinate`: Coordinate): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_coordinate(
        FfiConverterTypeCoordinate.lower(`coordinate`),_status)
}
    )
    }
    
    /**
     * Both the kind and the full values list are lowered and passed to the native side together.
     */
    fun `custom`(`kind`: TagKind, `values`: List<String>): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_custom(
        FfiConverterTypeTagKind.lower(`kind`),FfiConverterSequenceString.lower(`values`),_status)
}
    )
    }
    
    fun `description`(`description`: String): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_description(
        FfiConverterString.lower(`description`),_status)
}
    )
    }
    
    fun `event`(`eventId`: EventId): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_event(
        FfiConverterTypeEventId.lower(`eventId`),_status)
}
    )
    }
    
    fun `eventReport`(`eventId`: EventId, `report`: Report): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_event_report(
        FfiConverterTypeEventId.lower(`eventId`),FfiConverterTypeReport.lower(`report`),_status)
}
    )
    }
    
    fun `expiration`(`timestamp`: Timestamp): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_expiration(
        FfiConverterTypeTimestamp.lower(`timestamp`),_status)
}
    )
    }
    
    /**
     * Unlike the plain factories, this one passes NostrException.ErrorHandler, so a native failure
     * is thrown as NostrException; parse and relayMetadata do the same.
     */
    @Throws(NostrException::class)
    fun `fromStandardized`(`standardized`: TagStandard): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_from_standardized(
        FfiConverterTypeTagStandard.lower(`standardized`),_status)
}
    )
    }
    
    fun `hashtag`(`hashtag`: String): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_hashtag(
        FfiConverterString.lower(`hashtag`),_status)
}
    )
    }
    
    fun `identifier`(`identifier`: String): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_identifier(
        FfiConverterString.lower(`identifier`),_status)
}
    )
    }
    
    /**
     * dimensions defaults to null and is lowered through the optional converter, so callers may
     * omit it.
     */
    fun `image`(`url`: String, `dimensions`: ImageDimensions? = null): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_image(
        FfiConverterString.lower(`url`),FfiConverterOptionalTypeImageDimensions.lower(`dimensions`),_status)
}
    )
    }
    
    @Throws(NostrException::class)
    fun `parse`(`data`: List<String>): Tag {
            // parse takes the raw list of strings, and a list the native side refuses throws
            // NostrException instead of returning a Tag.
            return FfiConverterTypeTag.lift(
        uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_parse(
        FfiConverterSequenceString.lower(`data`),_status)
}
    )
    }
    
    /**
     * nonce is lowered as an unsigned 64-bit value and difficulty as an unsigned byte, so the type
     * limits difficulty to 0..255.
     */
    fun `pow`(`nonce`: kotlin.ULong, `difficulty`: kotlin.UByte): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_pow(
        FfiConverterULong.lower(`nonce`),FfiConverterUByte.lower(`difficulty`),_status)
}
    )
    }
    
    /**
     * protected takes no arguments, so only the status slot is passed to the native constructor.
     */
    fun `protected`(): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_protected(_status)
}
    )
    }
    
    fun `publicKey`(`publicKey`: PublicKey): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_public_key(
        FfiConverterTypePublicKey.lower(`publicKey`),_status)
}
    )
    }
    
    fun `publicKeyReport`(`publicKey`: PublicKey, `report`: Report): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_public_key_report(
        FfiConverterTypePublicKey.lower(`publicKey`),FfiConverterTypeReport.lower(`report`),_status)
}
    )
    }
    
    @Throws(NostrException::class)
    fun `relayMetadata`(`relayUrl`: String, `metadata`: RelayMetadata?): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_relay_metadata(
        FfiConverterString.lower(`relayUrl`),FfiConverterOptionalTypeRelayMetadata.lower(`metadata`),_status)
}
    )
    }
    
    fun `title`(`title`: String): Tag {
            return FfiConverterTypeTag.lift(
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_tag_title(
        FfiConverterString.lower(`title`),_status)
}
    )
    }
    
    }
    
}

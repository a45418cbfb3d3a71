/*
 * Wraps a native relay information document reached through JNA and exposes its fields as
 * read-only getters. Each getter goes through callWithPointer, which holds the object alive while
 * it runs, hands the block a cloned pointer, runs the native call inside uniffiRustCall, and turns
 * the returned value into Kotlin types with an FfiConverter. Lifetime rests on callCounter and
 * wasDestroyed together: the counter starts at 1 for the owner, destroy or close drops that share
 * once, and whichever decrement reaches zero runs the cleanable that frees the native object. Once
 * the counter is zero, every further call throws IllegalStateException.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class RelayInformationDocument : Disposable, AutoCloseable, RelayInformationDocumentInterface {
    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    constructor(noPointer: NoPointer) {
        // The cleanup action registered on the next line receives this null pointer, so its run
        // skips the native free.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Asks the native side for a new empty document and passes the returned pointer to the pointer
     * constructor, which takes ownership of it.
     */
    constructor() :
            this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_relayinformationdocument_new(_status)
}
    )

    /**
     * Takes ownership of an existing native pointer and registers the matching free action with
     * the cleaner.
     */
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Starts at 1 for the owner's share, and each in-flight call adds one more, so the native
     * object is freed only when both the owner and every running call have let go.
     */
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // The compare-and-set lets only the first destroy or close drop the owner's share. For
        // example, calling destroy twice moves the counter from 1 to 0 the first time and does
        // nothing the second time.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    /**
     * Delegates to destroy, so close and destroy share the same run-once guard.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A snapshot of zero means the object has already been freed. The retry loop re-reads
            // the counter whenever another thread changed it between the get and the
            // compareAndSet.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException(this.javaClass.simpleName + " object has already been destroyed")
            }
            // Refuses to increment at Long.MAX_VALUE, so the counter cannot wrap to a negative
            // value and break the zero test.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException(this.javaClass.simpleName + " call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from the native side, never the stored pointer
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
        override fun run() {
            // Null only for an object made with the NoPointer constructor; every other object has
            // its native side freed here.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_relayinformationdocument(ptr, status)
                }
            }
        }
    }

    /**
     * The !! throws NullPointerException for an object made with the NoPointer constructor, which
     * is how its getters fail.
     */
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_relayinformationdocument(pointer!!, status)
        }
    }

    /**
     * Get administrative contact
     */override fun `contact`(): kotlin.String? {
            // All optional-string getters follow this shape, and an absent native value lifts to
            // null.
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_contact(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get description
     */override fun `description`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_description(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get fees
     */override fun `fees`(): `FeeSchedules`? {
            // Lifts to null when the document has no fee schedules.
            return FfiConverterOptionalTypeFeeSchedules.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_fees(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get icon
     */override fun `icon`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_icon(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get language tags
     */override fun `languageTags`(): List<kotlin.String> {
            // Sequence getters return a list that may be empty but is never null.
            return FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_language_tags(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get limitations
     */override fun `limitation`(): Limitation? {
            return FfiConverterOptionalTypeLimitation.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_limitation(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get name
     */override fun `name`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_name(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get payments url
     */override fun `paymentsUrl`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_payments_url(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get posting policy
     */override fun `postingPolicy`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_posting_policy(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get public key
     */override fun `pubkey`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_pubkey(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get relay countries
     */override fun `relayCountries`(): List<kotlin.String> {
            return FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_relay_countries(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get retention schedules
     */override fun `retention`(): List<Retention> {
            return FfiConverterSequenceTypeRetention.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_retention(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get software
     */override fun `software`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_software(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get supported NIPs
     */override fun `supportedNips`(): List<kotlin.UShort>? {
            // Unlike the other list getters, this one is optional, so null (no value at all) is
            // distinct from an empty list.
            return FfiConverterOptionalSequenceUShort.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_supported_nips(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get tags
     */override fun `tags`(): List<kotlin.String> {
            return FfiConverterSequenceString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_tags(
            it, _status)
}
    }
    )
    }
    
    /**
     * Get software version
     */override fun `version`(): kotlin.String? {
            return FfiConverterOptionalString.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_version(
            it, _status)
}
    }
    )
    }
    
    /**
     * The identity and type checks answer without a native call. Otherwise the native side decides
     * equality, with other lowered to its own pointer.
     */
    override fun `equals`(`other`: Any?): kotlin.Boolean {
            if (this === `other`) return true
            if (`other` !is RelayInformationDocument) return false
            return FfiConverterBoolean.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq(
            it,
            FfiConverterTypeRelayInformationDocument.lower(`other`),_status)
}
    }
    )
    }
    
    override fun `hashCode`(): kotlin.Int {
            // The native hash is an unsigned 64-bit value, and toInt keeps only its low 32 bits.
            // For example, 0x1_0000_0005 becomes 5.
            return FfiConverterULong.lift(callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_relayinformationdocument_uniffi_trait_hash(
            it, _status)
}
    }
    ).toInt()
    }
    

    
    
    companion object
    
}

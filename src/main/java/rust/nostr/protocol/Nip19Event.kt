/*
 * Wraps a Rust-side Nip19Event object behind a Kotlin handle that holds its pointer. Every
 * instance method goes through callWithPointer, which pins the object with a call counter, hands a
 * cloned pointer to one native function and lifts the result through an FfiConverter. destroy or
 * close drops the object's own count, and the native free runs only once no call is still in
 * flight. Calls made after that throw IllegalStateException. The companion functions build
 * instances by parsing bech32 or nostr URI strings.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class Nip19Event: Disposable, AutoCloseable, Nip19EventInterface
{

    // Because the stored pointer is null here, the registered clean action frees nothing, and any
    // method call fails at the pointer!! inside uniffiClonePointer.
    @Suppress("UNUSED_PARAMETER")
    /**
     * This constructor can be used to instantiate a fake object. Any
     * attempt to actually use an object constructed this way will fail as there is no
     * connected Rust object.
     */
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Takes over the given pointer and registers an action that frees it once cleanable.clean()
    // runs.
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Delegates to the pointer constructor with the handle returned by the native constructor. A
    // null author or kind and an empty relay list are passed as absent or empty values.
    public constructor(`eventId`: EventId, `author`: PublicKey? = null, `kind`: Kind? = null, `relays`: List<kotlin.String> = emptyList()) :
        this(
            uniffiRustCall() { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_nip19event_new(
                    FfiConverterTypeEventId.lower(`eventId`),
                    FfiConverterOptionalTypePublicKey.lower(`author`),
                    FfiConverterOptionalTypeKind.lower(`kind`),
                    FfiConverterSequenceString.lower(`relays`),
                    _status,
                )
            }
        )

    // Null only for instances built with NoPointer.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1 for the object's own reference, and each in-flight call adds one. Example:
    // during one call it is 2, destroy drops it to 1, and that call's finally block drops it to 0
    // and frees the native object.
    private val callCounter: AtomicLong = AtomicLong(1L)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // Reached only when no call is running. Otherwise the last finishing
                // callWithPointer performs the free.
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        // destroy already ignores repeat calls through compareAndSet, so @Synchronized here only
        // serializes concurrent close calls.
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (
        it: Pointer,
    ) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            // A count of 0 means the native object was already freed, so the loop refuses to
            // revive it.
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops c + 1 from wrapping to a negative count.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block receives a fresh clone from uniffiClonePointer rather than the stored
            // pointer.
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
            // A null pointer, as in NoPointer instances, leaves nothing to free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_nip19event(ptr, status)
                }
            }
        }
    }

    // Throws NullPointerException when pointer is null.
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_nip19event(pointer!!, status)
        }
    }

    
    override fun `author`(): PublicKey? =
        callWithPointer {
            // Returns null when the native side reports no author.
            FfiConverterOptionalTypePublicKey.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_author(
        it, _status)
}
    )
        }
    

    
    override fun `eventId`(): EventId =
        callWithPointer {
            FfiConverterTypeEventId.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_event_id(
        it, _status)
}
    )
        }
    

    
    // Returns null when no kind was set.
    override fun `kind`(): Kind? =
        callWithPointer {
            FfiConverterOptionalTypeKind.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_kind(
        it, _status)
}
    )
        }
    

    
    override fun `relays`(): List<String> =
        callWithPointer {
            FfiConverterSequenceString.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_relays(
        it, _status)
}
    )
        }
    

    
    // Native failures during encoding surface as NostrException.
    @Throws(NostrException::class) override fun `toBech32`(): String =
        callWithPointer {
            FfiConverterString.lift(
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_to_bech32(
        it, _status)
}
    )
        }
    

    
    // Same failure path as toBech32, producing the nostr URI form instead.
    @Throws(NostrException::class) override fun `toNostrUri`(): String =
        callWithPointer {
            FfiConverterString.lift(
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_to_nostr_uri(
        it, _status)
}
    )
        }
    

    override fun equals(other: Any?): Boolean {
        // Identity short-circuits without a native call, which also works after destroy.
        if (this === other) return true
        // Equality between two Nip19Event handles is decided by the native comparison, not by
        // pointer identity.
        if (other !is Nip19Event) return false
        return callWithPointer {
            FfiConverterBoolean.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_uniffi_trait_eq_eq(
        it,
        FfiConverterTypeNip19Event.lower(other),
        _status)
}
)
        }
    }

    override fun hashCode(): Int {
        return callWithPointer {
            // The native 64-bit hash is cut to Int by toInt, keeping only its low 32 bits.
            FfiConverterULong.lift(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_nip19event_uniffi_trait_hash(
        it, _status)
}
    ).toInt()
        }
    }

    
    public companion object {
        
        /**
         * Parses a bech32 string natively and lifts the returned handle into a new instance. A
         * string that fails to parse raises NostrException.
         */
        @Throws(NostrException::class) public fun `fromBech32`(`bech32`: kotlin.String): Nip19Event =
            FfiConverterTypeNip19Event.lift(
                uniffiRustCallWithError(NostrException) { _status -> 
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_nip19event_from_bech32(
                        FfiConverterString.lower(`bech32`),
                        _status,
                    )
                }
            )

        
            /**
             * Works like fromBech32 but accepts the nostr URI form.
             */
            @Throws(NostrException::class) public fun `fromNostrUri`(`uri`: kotlin.String): Nip19Event =
            FfiConverterTypeNip19Event.lift(
                uniffiRustCallWithError(NostrException) { _status -> 
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_nip19event_from_nostr_uri(
                        FfiConverterString.lower(`uri`),
                        _status,
                    )
                }
            )

        
    }

    
}

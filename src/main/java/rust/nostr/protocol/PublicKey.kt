/*
 * Wraps a native public-key handle and offers conversions to bech32, hex and URI text, equality
 * and hashing, plus companion factories that build new instances from strings or bytes. Each
 * instance method goes through callWithPointer, which raises a shared call counter, passes a
 * cloned native pointer to the native function and lowers the counter afterward. The counter
 * starts at 1 for the owner. destroy or close drops that share once, and whichever decrement
 * reaches zero triggers the registered cleaner that frees the handle. Results are lifted through
 * FfiConverter objects, and calls marked to throw route native errors into NostrException.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class PublicKey: PublicKeyInterface, Disposable, AutoCloseable {
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * The pointer property is already null when the cleanup action is built here, so running that
     * action frees nothing.
     */
    public constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    /**
     * Set once by destroy so the owner's share of callCounter is released a single time, even when
     * destroy and close are both called.
     */
    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    /**
     * Counts the owner's share plus each call in progress. For example, one active call makes it 2
     * and its finally brings it back to 1, after which destroy takes it to 0 and frees the handle.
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

    /**
     * Delegates to destroy, so a second close, or a close after destroy, does nothing.
     */
    @Synchronized
    override fun close() {
        this.destroy()
    }

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // Zero means the native handle has already been freed, so no new call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // If destroy runs during this block, it only lowers the count from 2 to 1. The
            // decrement in this finally then reaches 0 and does the free after the call ends.
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    // A nested class rather than a closure, so the cleanable's action
    // holds no reference to `this`.
    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            // A null pointer, as from the NoPointer constructor, skips the native free call.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_publickey(ptr, status)
                }
            }
        }
    }

    /**
     * Returns a pointer from the native clone function rather than the stored one, and each
     * instance method hands this clone to its native call.
     */
    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_publickey(pointer!!, status)
        }
    }




    

    @Throws(NostrException::class)
    override fun `toBech32`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_publickey_to_bech32(
        it, _status)
}
    }
)
    }
    

    override fun `toHex`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_publickey_to_hex(
        it, _status)
}
    }
)
    }
    

    @Throws(NostrException::class)
    override fun `toNostrUri`(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
    uniffiRustCallWithError(NostrException) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_publickey_to_nostr_uri(
        it, _status)
}
    }
)
    }
    

    
    /**
     * Identity and type are checked first, so the native equality function only receives another
     * PublicKey.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PublicKey) return false
            return FfiConverterBoolean.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_publickey_uniffi_trait_eq_eq(
        it, FfiConverterTypePublicKey.lower(other), _status)
}
    }
)
    }
    /**
     * The unsigned 64-bit native hash is cut to its low 32 bits by toInt.
     */
    override fun hashCode(): Int {
        return FfiConverterULong.lift(
    callWithPointer {
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_publickey_uniffi_trait_hash(
        it, _status)
}
    }
).toInt()
    }
    
    /**
     * Each factory lifts the returned native handle into a new PublicKey, and rejected input
     * surfaces as NostrException.
     */
    companion object {
        

    @Throws(NostrException::class) fun `fromBech32`(`bech32`: kotlin.String): PublicKey {
            return FfiConverterTypePublicKey.lift(
    uniffiRustCallWithError(NostrException)
 { _status -> 
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_publickey_from_bech32(
        FfiConverterString.lower(`bech32`),
        _status)
}
)
    }
    
    

    @Throws(NostrException::class) fun `fromBytes`(`bytes`: kotlin.ByteArray): PublicKey {
            return FfiConverterTypePublicKey.lift(
    uniffiRustCallWithError(NostrException)
 { _status -> 
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_publickey_from_bytes(
        FfiConverterByteArray.lower(`bytes`),
        _status)
}
)
    }
    
    

    @Throws(NostrException::class) fun `fromHex`(`hex`: kotlin.String): PublicKey {
            return FfiConverterTypePublicKey.lift(
    uniffiRustCallWithError(NostrException)
 { _status -> 
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_publickey_from_hex(
        FfiConverterString.lower(`hex`),
        _status)
}
)
    }
    
    

    @Throws(NostrException::class) fun `fromNostrUri`(`uri`: kotlin.String): PublicKey {
            return FfiConverterTypePublicKey.lift(
    uniffiRustCallWithError(NostrException)
 { _status -> 
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_publickey_from_nostr_uri(
        FfiConverterString.lower(`uri`),
        _status)
}
)
    }
    
    

    @Throws(NostrException::class) fun `parse`(`publicKey`: kotlin.String): PublicKey {
            return FfiConverterTypePublicKey.lift(
    uniffiRustCallWithError(NostrException)
 { _status -> 
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_publickey_parse(
        FfiConverterString.lower(`publicKey`),
        _status)
}
)
    }
    
    

    
}
    
}

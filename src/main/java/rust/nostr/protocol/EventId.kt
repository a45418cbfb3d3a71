/*
 * Wraps a native event id held through a JNA pointer and offers byte, hex, bech32 and URI
 * conversions, plus equality and hashing. Each constructor registers a cleaner action that frees
 * the native object when this wrapper becomes unreachable. Every instance method goes through
 * callWithPointer, which raises a reference counter, passes a cloned pointer to the native call
 * and then lowers the count. destroy or close removes the initial count of one, so the native
 * object is freed once destroy has run and no call is in flight. Companion factories lift a
 * returned pointer into a new instance, and native errors are raised through NostrException's
 * handler.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class EventId : Disposable, AutoCloseable, EventIdInterface
{

    constructor(pointer: Pointer) {
        this.pointer = pointer
        // Registering here means the native object is still freed when destroy is never called.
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
        // The pointer is null here, so the registered action frees nothing.
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Each field is lowered to its native form before the call; a native error throws through
    // NostrException's handler, so no wrapper is built.
    constructor(`publicKey`: PublicKey, `createdAt`: Timestamp, `kind`: Kind, `tags`: List<Tag>, `content`: kotlin.String) :
        this(
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->

                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_new(FfiConverterTypePublicKey.lower(`publicKey`),FfiConverterTypeTimestamp.lower(`createdAt`),FfiConverterTypeKind.lower(`kind`),FfiConverterSequenceTypeTag.lower(`tags`),FfiConverterString.lower(`content`),
                    _status)
            }
        )

    // This is null only for NoPointer instances, and uniffiClonePointer then fails on its non-null
    // assertion.
    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed = AtomicBoolean(false)
    // It starts at 1 for the wrapper's own ownership, and each running call adds one; reaching 0
    // is what frees the native object.
    private val callCounter = AtomicLong(1)

    override fun destroy() {
        // Only allow a single call to this method.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            // This decrement always matches the initial count of 1 given at creation time.
            if (this.callCounter.decrementAndGet() == 0L) {
                // The free happens here only if no call is running; otherwise the last finishing
                // call in callWithPointer does it.
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // For example, a fresh object has count 1 and a call lifts it to 2 and back to 1; if destroy
    // runs during the call, the count drops from 2 to 1, and the call's finally block then reaches
    // 0 and frees the object.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            // A count of zero means the object is already freed, so it must not be touched.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Incrementing past Long.MAX_VALUE would wrap the count negative.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            // The block gets a fresh clone of the stored pointer rather than the stored pointer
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
            // A null pointer from the NoPointer constructor skips the native free.
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_eventid(ptr, status)
                }
            }
        }
    }

    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_eventid(pointer!!, status)
        }
    }

    // The native result is lifted into a Kotlin ByteArray after the call ends.
    override fun asBytes(): ByteArray =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_as_bytes(it, _status)
            }
        }.let {
            FfiConverterByteArray.lift(it)
        }

    // Unlike toHex, this conversion can fail on the native side and throw NostrException.
    @Throws(NostrException::class)override fun toBech32(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_to_bech32(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    override fun toHex(): kotlin.String =
        callWithPointer {
            uniffiRustCall { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_to_hex(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    @Throws(NostrException::class)override fun toNostrUri(): kotlin.String =
        callWithPointer {
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_to_nostr_uri(it, _status)
            }
        }.let {
            FfiConverterString.lift(it)
        }

    
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Values that are not EventId are never equal; for two EventIds, the native side compares
        // this pointer with the other object after lowering it.
        if (other !is EventId) return false
        return callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_uniffi_trait_eq_eq(it, FfiConverterTypeEventId.lower(other), _status)
                }
            }
    
                
            .let { FfiConverterBoolean.lift(it) }
    }
    
    // The native hash is lifted as a 64-bit unsigned value, and toInt keeps only its low 32 bits.
    override fun hashCode(): Int {
        return callWithPointer {
                uniffiRustCall { _status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_eventid_uniffi_trait_hash(it, _status)
                }
            }
    
                
            .let { FfiConverterULong.lift(it) }.toInt()
    }
    
    

    companion object {
        /**
         * Every factory here passes its lowered input to a native constructor and wraps the
         * returned pointer in a new EventId; invalid input throws NostrException.
         */
        @Throws(NostrException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromBech32`(`bech32`: kotlin.String): EventId =
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status -> 
    
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_from_bech32(FfiConverterString.lower(`bech32`),
                    _status)
            }.let {
                FfiConverterTypeEventId.lift(it)
            }
        
    
        
        /**
         * This takes raw bytes, which are lowered as a byte array.
         */
        @Throws(NostrException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromBytes`(`bytes`: kotlin.ByteArray): EventId =
            
            
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status -> 
    
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_from_bytes(FfiConverterByteArray.lower(`bytes`),
                    _status)
            }.let {
                FfiConverterTypeEventId.lift(it)
            }
        
    
        
        /**
         * This takes the hex text that toHex produces.
         */
        @Throws(NostrException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromHex`(`hex`: kotlin.String): EventId =
            
            
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status -> 
    
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_from_hex(FfiConverterString.lower(`hex`),
                    _status)
            }.let {
                FfiConverterTypeEventId.lift(it)
            }
        
    
        
        /**
         * This takes the URI form that toNostrUri produces.
         */
        @Throws(NostrException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `fromNostrUri`(`uri`: kotlin.String): EventId =
            
            
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status -> 
    
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_from_nostr_uri(FfiConverterString.lower(`uri`),
                    _status)
            }.let {
                FfiConverterTypeEventId.lift(it)
            }
        
    
        
        /**
         * The id string goes to the native parser without choosing a single format here.
         */
        @Throws(NostrException::class)
        @Suppress("ASSIGNED_BUT_NEVER_ACCESSED_VARIABLE")
        fun `parse`(`id`: kotlin.String): EventId =
            
            
            uniffiRustCallWithError(NostrException.ErrorHandler) { _status -> 
    
                UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_eventid_parse(FfiConverterString.lower(`id`),
                    _status)
            }.let {
                FfiConverterTypeEventId.lift(it)
            }
        
    

    }
    
}

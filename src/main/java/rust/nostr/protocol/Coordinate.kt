/*
 * Wraps a native coordinate object held behind a JNA pointer and exposes its fields, its bech32
 * and URI forms, display text, equality and hash by calling into the native library. Every
 * instance method goes through callWithPointer, which raises a shared call counter, hands its
 * block a cloned pointer and lowers the counter afterward. The counter starts at 1 for the owner's
 * own reference, and destroy drops that reference once. Whichever decrement reaches zero runs the
 * cleaner, which frees the native object. FfiConverter objects lower arguments into native form
 * and lift results back into Kotlin values.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

open class Coordinate: Disposable, AutoCloseable, CoordinateInterface
{

    @Suppress("UNUSED_PARAMETER")
    constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    @Suppress("UNUSED_PARAMETER")
    /**
    * This constructor can be used to instantiate a fake object. Any
    * attempt to actually use an object constructed this way will fail as there is no
    * connected Rust object.
    */
    constructor(noPointer: NoPointer) {
        // With a null pointer the clean action's null check turns cleanup into a no-op, while
        // uniffiClonePointer fails on its non-null assertion.
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    // Builds a new native coordinate from its parts and hands the resulting pointer to the pointer
    // constructor; identifier defaults to an empty string and relays to an empty list.
    constructor(`kind`: Kind, `publicKey`: PublicKey, `identifier`: kotlin.String = "", `relays`: List<kotlin.String> = emptyList()) :
        this(
    uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_coordinate_new(
        FfiConverterTypeKind.lower(`kind`),FfiConverterTypePublicKey.lower(`publicKey`),FfiConverterString.lower(`identifier`),FfiConverterSequenceString.lower(`relays`),_status)
}
    )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    // Starts at 1, standing for the owner's reference that destroy releases, and each running call
    // adds one; reaching 0 means the native object is being or has been freed.
    private val callCounter: AtomicLong = AtomicLong(1)

    override fun destroy() {
        // compareAndSet makes repeated destroy or close calls release the owner's reference only
        // once; while calls are still running the counter stays above zero, and the last of them
        // cleans up.
        if (this.wasDestroyed.compareAndSet(false, true)) {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    @Synchronized
    override fun close() {
        this.destroy()
    }

    // Example: with no other calls the counter goes from 1 to 2 while the block runs and back to 1
    // after it. If destroy ran meanwhile and brought it to 1, the finally step reaches 0 and frees
    // the object.
    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        // Check and increment the call counter, to keep the object alive.
        // This needs a compare-and-set retry loop in case of concurrent updates.
        do {
            val c = this.callCounter.get()
            if (c == 0L) {
                throw IllegalStateException("${this::class.simpleName} object has already been destroyed")
            }
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this::class.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        // Now we can safely do the method call without the pointer being freed concurrently.
        try {
            return block(this.uniffiClonePointer())
        } finally {
            // This decrement always matches the increment we performed above.
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall() { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_coordinate(ptr, status)
                }
            }
        }
    }

    // Here it is reached only through callWithPointer, which keeps the object alive while the
    // native side makes the clone.
    fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_coordinate(pointer!!, status)
        }
    }

    
    /**
     * Get the `d` tag
     */override fun identifier(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_identifier(
        it, _status)
}
    }
    )
    }
    
    /**
     * Get kind
     */override fun kind(): Kind {
            return FfiConverterTypeKind.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_kind(
        it, _status)
}
    }
    )
    }
    
    /**
     * Get public key
     */override fun publicKey(): PublicKey {
            return FfiConverterTypePublicKey.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_public_key(
        it, _status)
}
    }
    )
    }
    
    /**
     * Get relays hint
     */override fun relays(): List<kotlin.String> {
            return FfiConverterSequenceString.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_relays(
        it, _status)
}
    }
    )
    }
    
    /**
     * Get `Nip19Coordinate`
     */
    @Throws(NostrException::class) override fun toBech32(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
        // Unlike the getters, encoding can fail, and the error handler turns a native error status
        // into a thrown NostrException.
        uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_to_bech32(
        it, _status)
}
    }
    )
    }
    
    /**
     * Get `Nostr URI`
     */
    @Throws(NostrException::class) override fun toNostrUri(): kotlin.String {
            return FfiConverterString.lift(
    callWithPointer {
        uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_to_nostr_uri(
        it, _status)
}
    }
    )
    }

    override fun toString(): String {
        return FfiConverterString.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_display(
        it, _status)
}
    }
        )
    }

    // Identity returns true before any native call; another Coordinate is lowered and the
    // comparison itself is done natively.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Coordinate) return false
        return FfiConverterBoolean.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_eq_eq(
        it, FfiConverterTypeCoordinate.lower(`other`), _status)
}
    }
        )
    }

    override fun hashCode(): Int {
        // The native hash is an unsigned 64-bit value, and toInt keeps only its low 32 bits.
        return FfiConverterULong.lift(
    callWithPointer {
        uniffiRustCall() { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_hash(
        it, _status)
}
    }
        ).toInt()
    }

    
    companion object {
        
    /**
     * Decodes a bech32 string into a new owned instance; invalid input is thrown as a
     * NostrException instead of being returned.
     */
    @Throws(NostrException::class) fun fromBech32(`bech32`: kotlin.String): Coordinate {
            return FfiConverterTypeCoordinate.lift(
    uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_coordinate_from_bech32(
        FfiConverterString.lower(`bech32`),_status)
}
    )
        }
    
    
    @Throws(NostrException::class) fun fromNostrUri(`uri`: kotlin.String): Coordinate {
            return FfiConverterTypeCoordinate.lift(
    uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_coordinate_from_nostr_uri(
        FfiConverterString.lower(`uri`),_status)
}
    )
        }
    

        
    /**
     * Parses the coordinate's text form natively and reports failure the same way as the other
     * factories.
     */
    @Throws(NostrException::class) fun parse(`coordinate`: kotlin.String): Coordinate {
            return FfiConverterTypeCoordinate.lift(
    uniffiRustCallWithError(NostrException.ErrorHandler) { _status ->
    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_coordinate_parse(
        FfiConverterString.lower(`coordinate`),_status)
}
    )
        }
    
    
    }

    
}

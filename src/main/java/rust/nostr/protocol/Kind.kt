/*
 * Wraps a native kind object, created from a UShort through the native constructor or adopted from
 * a raw Pointer, and read back with asU16. callCounter starts at one for the wrapper's own hold,
 * and callWithPointer raises it for the length of each native call. destroy or close gives up the
 * own hold once. The step that brings the count to zero calls cleanable.clean(), which frees the
 * native object.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

public open class Kind: KindInterface, Disposable, AutoCloseable {
    public constructor(pointer: Pointer) {
        this.pointer = pointer
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    public constructor(noPointer: NoPointer) {
        this.pointer = null
        this.cleanable = UniffiLib.CLEANER.register(this, UniffiCleanAction(pointer))
    }

    /**
     * Native construction goes through uniffiRustCall, so an error status surfaces as
     * InternalException, not NostrException.
     */
    public constructor(`kind`: UShort) : this(
        uniffiRustCall() { _status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_constructor_kind_new(FfiConverterUShort.lower(`kind`), _status)
        }
    )

    protected val pointer: Pointer?
    protected val cleanable: UniffiCleaner.Cleanable

    private val wasDestroyed: AtomicBoolean = AtomicBoolean(false)
    private val callCounter: AtomicLong = AtomicLong(1)

    /**
     * wasDestroyed stops a second destroy from lowering the counter again.
     */
    override fun destroy() {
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

    internal inline fun <R> callWithPointer(block: (ptr: Pointer) -> R): R {
        do {
            val c = this.callCounter.get()
            // A counter at zero means the native object is gone, so no call may start.
            if (c == 0L) {
                throw IllegalStateException("${this.javaClass.simpleName} object has already been destroyed")
            }
            // Stops the increment from wrapping past Long.MAX_VALUE.
            if (c == Long.MAX_VALUE) {
                throw IllegalStateException("${this.javaClass.simpleName} call counter would overflow")
            }
        } while (! this.callCounter.compareAndSet(c, c + 1L))
        try {
            return block(this.uniffiClonePointer())
        } finally {
            if (this.callCounter.decrementAndGet() == 0L) {
                cleanable.clean()
            }
        }
    }

    private class UniffiCleanAction(private val pointer: Pointer?) : Runnable {
        override fun run() {
            pointer?.let { ptr ->
                uniffiRustCall { status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_free_kind(ptr, status)
                }
            }
        }
    }

    public fun uniffiClonePointer(): Pointer {
        return uniffiRustCall() { status ->
            UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_clone_kind(pointer!!, status)
        }
    }

    override fun `asU16`(): UShort {
        return FfiConverterUShort.lift(
            callWithPointer {
                uniffiRustCall() { _status ->
                    UniffiLib.INSTANCE.uniffi_nostr_ffi_fn_method_kind_as_u16(it, _status)
                }
            }
        )
    }
}

/*
 * Sets up resource release for native-backed values: objects destroy themselves, the companion
 * releases mixed field lists, and UniffiCleaner hides finalization behind register and clean, with
 * create returning a java.lang.ref.Cleaner-based implementation.
 */
package rust.nostr.protocol

interface Disposable {
    fun destroy()

    companion object {
        // Disposable arguments are destroyed and iterables walked recursively, so nested lists are
        // reached; null, strings and other values are skipped.
        fun destroy(vararg args: Any?) {
            for (arg in args) {
                when (arg) {
                    is Disposable -> arg.destroy()
                    is Iterable<*> -> arg.forEach { destroy(it) }
                }
            }
        }
    }
}

/** Used to instantiate an interface without an actual pointer, for fakes in tests, mostly. */
object NoPointer

interface UniffiCleaner {
    interface Cleanable {
        fun clean()
    }

    fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable

    companion object {
        fun create(): UniffiCleaner = JavaLangRefCleaner()
    }
}

private class JavaLangRefCleaner : UniffiCleaner {
    val cleaner = java.lang.ref.Cleaner.create()

    override fun register(value: Any, cleanUpTask: Runnable): UniffiCleaner.Cleanable =
        JavaLangRefCleanable(cleaner.register(value, cleanUpTask))
}

private class JavaLangRefCleanable(val cleanable: java.lang.ref.Cleaner.Cleanable) : UniffiCleaner.Cleanable {
    override fun clean() = cleanable.clean()
}

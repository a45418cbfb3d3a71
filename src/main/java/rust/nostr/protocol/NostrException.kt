package rust.nostr.protocol

/**
 * The one error the native library raises; its buffer is an i32 variant (1 = Generic) and the
 * message.
 */
sealed class NostrException(message: String) : kotlin.Exception(message) {
    class Generic(message: String) : NostrException(message)

    companion object ErrorHandler : UniffiRustCallStatusErrorHandler<NostrException> {
        override fun lift(error_buf: RustBuffer.ByValue): NostrException {
            // Asserts the buffer has data, so a null data pointer throws here.
            val buf = error_buf.asByteBuffer()!!
            try {
                // A leading big-endian i32 selects the variant, and any tag other than 1 throws.
                return when (buf.getInt()) {
                    1 -> Generic(FfiConverterString.read(buf))
                    else -> throw RuntimeException("invalid error enum value, something is very wrong!!")
                }
            } finally {
                // Freed on every path, including an unknown tag.
                RustBuffer.free(error_buf)
            }
        }
    }
}

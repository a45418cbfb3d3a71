/*
 * Encodes each TransactionType as a 4-byte Int holding its ordinal plus one, so the first constant
 * goes over the wire as 1.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeTransactionType: FfiConverterRustBuffer<TransactionType> {
    override fun read(buf: ByteBuffer) = try {
        // Subtracting 1 undoes write's offset, and a value outside the range fails the array
        // index.
        TransactionType.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: TransactionType) = 4UL

    override fun write(value: TransactionType, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes a list of RetentionKind values as a 4-byte Int count then each element via the
 * RetentionKind converter, with read producing a list of exactly the stored length.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypeRetentionKind: FfiConverterRustBuffer<List<RetentionKind>> {
    override fun read(buf: ByteBuffer): List<RetentionKind> {
        // The count is read first; each lambda call then consumes one element.
        val len = buf.getInt()
        return List<RetentionKind>(len) {
            FfiConverterTypeRetentionKind.read(buf)
        }
    }

    override fun allocationSize(value: List<RetentionKind>): ULong {
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypeRetentionKind.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<RetentionKind>, buf: ByteBuffer) {
        buf.putInt(value.size)
        value.forEach {
            FfiConverterTypeRetentionKind.write(it, buf)
        }
    }
}

/*
 * Encodes Report constants in a 4-byte Int holding the ordinal plus one.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeReport: FfiConverterRustBuffer<Report> {
    override fun read(buf: ByteBuffer) = try {
        Report.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: Report) = 4UL

    override fun write(value: Report, buf: ByteBuffer) {
        // The +1 here pairs with the -1 in read; changing one without the other shifts every
        // constant.
        buf.putInt(value.ordinal + 1)
    }
}

/*
 * Encodes each DataVendingMachineStatus as a 4-byte ordinal plus one, so the third constant is
 * written as 3. read subtracts one, and a value of 0 or one past the last constant becomes a
 * RuntimeException.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeDataVendingMachineStatus: FfiConverterRustBuffer<DataVendingMachineStatus> {
    override fun read(buf: ByteBuffer) = try {
        DataVendingMachineStatus.values()[buf.getInt() - 1]
    } catch (e: IndexOutOfBoundsException) {
        throw RuntimeException("invalid enum value, something is very wrong!!", e)
    }

    override fun allocationSize(value: DataVendingMachineStatus) = 4UL

    override fun write(value: DataVendingMachineStatus, buf: ByteBuffer) {
        buf.putInt(value.ordinal + 1)
    }
}

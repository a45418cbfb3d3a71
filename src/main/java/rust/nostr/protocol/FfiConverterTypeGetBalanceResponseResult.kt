/*
 * Converts a GetBalanceResponseResult, whose only field is the unsigned balance, to and from a
 * ByteBuffer. All three methods defer to the ULong converter, so the encoding is exactly one
 * ULong.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeGetBalanceResponseResult: FfiConverterRustBuffer<GetBalanceResponseResult> {
    override fun read(buf: ByteBuffer): GetBalanceResponseResult {
        return GetBalanceResponseResult(
            FfiConverterULong.read(buf),
        )
    }

    override fun allocationSize(value: GetBalanceResponseResult) = (
            FfiConverterULong.allocationSize(value.balance)
    )

    override fun write(value: GetBalanceResponseResult, buf: ByteBuffer) {
        FfiConverterULong.write(value.balance, buf)
    }
}

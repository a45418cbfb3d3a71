/*
 * Serializes a Nip47Error as its error code followed by its message string. read must take the two
 * in that order, and allocationSize adds both encoded sizes so the buffer fits what write emits.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeNIP47Error: FfiConverterRustBuffer<Nip47Error> {
    override fun read(buf: ByteBuffer): Nip47Error {
        return Nip47Error(
            FfiConverterTypeErrorCode.read(buf),
            FfiConverterString.read(buf),
        )
    }

    override fun allocationSize(value: Nip47Error) = (
            FfiConverterTypeErrorCode.allocationSize(value.code) +
            FfiConverterString.allocationSize(value.message)
    )

    override fun write(value: Nip47Error, buf: ByteBuffer) {
            FfiConverterTypeErrorCode.write(value.code, buf)
            FfiConverterString.write(value.message, buf)
    }
}

/*
 * Converts an HttpData to and from a ByteBuffer as url, method and optional payload, in that
 * order. The method goes through the HttpMethod enum converter, and read, write and allocationSize
 * all keep the same field order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeHttpData: FfiConverterRustBuffer<HttpData> {
    override fun read(buf: ByteBuffer): HttpData {
        return HttpData(
            FfiConverterString.read(buf),
            FfiConverterTypeHttpMethod.read(buf),
            FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: HttpData) = (
            FfiConverterString.allocationSize(value.url) +
            FfiConverterTypeHttpMethod.allocationSize(value.method) +
            FfiConverterOptionalString.allocationSize(value.payload)
    )

    override fun write(value: HttpData, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterTypeHttpMethod.write(value.method, buf)
        FfiConverterOptionalString.write(value.payload, buf)
    }
}

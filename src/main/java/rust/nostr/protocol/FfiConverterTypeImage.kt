/*
 * Converts an Image to and from a ByteBuffer as its url string followed by its optional
 * dimensions, which go through the optional ImageDimensions converter. All three methods follow
 * that url-then-dimensions order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

object FfiConverterTypeImage: FfiConverterRustBuffer<Image> {
    override fun read(buf: ByteBuffer): Image {
        return Image(
            FfiConverterString.read(buf),
            FfiConverterOptionalTypeImageDimensions.read(buf),
        )
    }

    override fun allocationSize(value: Image) = (
            FfiConverterString.allocationSize(value.url) +
            FfiConverterOptionalTypeImageDimensions.allocationSize(value.dimensions)
    )

    override fun write(value: Image, buf: ByteBuffer) {
        FfiConverterString.write(value.url, buf)
        FfiConverterOptionalTypeImageDimensions.write(value.dimensions, buf)
    }
}

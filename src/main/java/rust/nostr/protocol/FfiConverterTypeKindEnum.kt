/*
 * Encodes KindEnum as a 4-byte tag followed by the variant's fields. Custom is the only variant,
 * using tag 1 and one UShort.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeKindEnum: FfiConverterRustBuffer<KindEnum> {
    override fun read(buf: ByteBuffer): KindEnum {
        // Any tag other than 1, including 0, throws, so reading stops instead of misreading the
        // following bytes.
        return when(buf.getInt()) {
            1 -> KindEnum.Custom(
                FfiConverterUShort.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * For Custom the size is 4 bytes of tag plus the UShort's size.
     */
    override fun allocationSize(value: KindEnum) = when(value) {
        is KindEnum.Custom -> (
            4UL
            + FfiConverterUShort.allocationSize(value.kind)
        )
    }

    override fun write(value: KindEnum, buf: ByteBuffer) {
        when(value) {
            is KindEnum.Custom -> {
                buf.putInt(1)
                FfiConverterUShort.write(value.kind, buf)
                Unit
            }
        }
    }
}

/*
 * Serializes ProductData, a record of eleven fields, into a byte buffer and back by delegating
 * each field to a type-specific converter. Read, allocationSize and write all walk the fields in
 * one fixed order: id, stall id, name, description, images, currency, price, quantity, specs,
 * shipping, categories. allocationSize sums the per-field sizes so a caller can size the buffer
 * before write fills it.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeProductData: FfiConverterRustBuffer<ProductData> {
    override fun read(buf: ByteBuffer): ProductData {
        return ProductData(
            id = FfiConverterString.read(buf),
            stallId = FfiConverterString.read(buf),
            name = FfiConverterString.read(buf),
            description = FfiConverterOptionalString.read(buf),
            images = FfiConverterOptionalSequenceString.read(buf),
            currency = FfiConverterString.read(buf),
            price = FfiConverterDouble.read(buf),
            quantity = FfiConverterULong.read(buf),
            specs = FfiConverterOptionalSequenceSequenceString.read(buf),
            shipping = FfiConverterSequenceTypeShippingCost.read(buf),
            categories = FfiConverterOptionalSequenceString.read(buf),
        )
    }

    /**
     * Optional and nested sequence fields contribute whatever their converters report, so the
     * total varies with how many images, specs, shipping costs and categories are present.
     */
    override fun allocationSize(value: ProductData) = (
            FfiConverterString.allocationSize(value.id) +
                    FfiConverterString.allocationSize(value.stallId) +
                    FfiConverterString.allocationSize(value.name) +
                    FfiConverterOptionalString.allocationSize(value.description) +
                    FfiConverterOptionalSequenceString.allocationSize(value.images) +
                    FfiConverterString.allocationSize(value.currency) +
                    FfiConverterDouble.allocationSize(value.price) +
                    FfiConverterULong.allocationSize(value.quantity) +
                    FfiConverterOptionalSequenceSequenceString.allocationSize(value.specs) +
                    FfiConverterSequenceTypeShippingCost.allocationSize(value.shipping) +
                    FfiConverterOptionalSequenceString.allocationSize(value.categories)
            )

    /**
     * Any field added or moved must be changed in read, allocationSize and write together, because
     * a mismatch shifts every later field in the buffer.
     */
    override fun write(value: ProductData, buf: ByteBuffer) {
        FfiConverterString.write(value.id, buf)
        FfiConverterString.write(value.stallId, buf)
        FfiConverterString.write(value.name, buf)
        FfiConverterOptionalString.write(value.description, buf)
        FfiConverterOptionalSequenceString.write(value.images, buf)
        FfiConverterString.write(value.currency, buf)
        // The price is carried as a Double rather than a decimal string, so it keeps
        // floating-point rounding.
        FfiConverterDouble.write(value.price, buf)
        FfiConverterULong.write(value.quantity, buf)
        FfiConverterOptionalSequenceSequenceString.write(value.specs, buf)
        FfiConverterSequenceTypeShippingCost.write(value.shipping, buf)
        FfiConverterOptionalSequenceString.write(value.categories, buf)
    }
}

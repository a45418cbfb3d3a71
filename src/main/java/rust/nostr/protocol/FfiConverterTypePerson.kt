/*
 * Encodes a Person as its public key followed by an optional url, with each field handled by its
 * own converter in a fixed order.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypePerson: FfiConverterRustBuffer<Person> {
    override fun read(buf: ByteBuffer): Person {
        return Person(
            publicKey = FfiConverterTypePublicKey.read(buf),
            url = FfiConverterOptionalString.read(buf),
        )
    }

    override fun allocationSize(value: Person) = (
            FfiConverterTypePublicKey.allocationSize(value.publicKey) +
                    FfiConverterOptionalString.allocationSize(value.url)
            )

    /**
     * The public key must be written before the url to match the order in which read consumes
     * them.
     */
    override fun write(value: Person, buf: ByteBuffer) {
        FfiConverterTypePublicKey.write(value.publicKey, buf)
        FfiConverterOptionalString.write(value.url, buf)
    }
}

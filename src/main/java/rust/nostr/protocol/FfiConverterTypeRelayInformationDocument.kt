/*
 * Transfers RelayInformationDocument objects as native pointers. lower hands out the pointer from
 * uniffiClonePointer, and lift wraps a pointer in a new instance.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeRelayInformationDocument: FfiConverter<RelayInformationDocument, Pointer> {
    override fun lower(value: RelayInformationDocument): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): RelayInformationDocument {
        return RelayInformationDocument(value)
    }

    /**
     * Reads a long, turns it into a Pointer and lifts it, so each read yields a new Kotlin object
     * even for the same address.
     */
    override fun read(buf: ByteBuffer): RelayInformationDocument {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: RelayInformationDocument) = 8UL

    override fun write(value: RelayInformationDocument, buf: ByteBuffer) {
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

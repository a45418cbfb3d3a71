/*
 * Hands EncryptedSecretKey objects to native code as pointers: lower supplies the one from
 * uniffiClonePointer, lift wraps a received pointer in a new object, and read and write move it as
 * an 8-byte long, which is why allocationSize is fixed at 8.
 */
package rust.nostr.protocol

import com.sun.jna.Pointer

import java.nio.ByteBuffer

public object FfiConverterTypeEncryptedSecretKey: FfiConverter<EncryptedSecretKey, Pointer> {
    override fun lower(value: EncryptedSecretKey): Pointer {
        return value.uniffiClonePointer()
    }

    override fun lift(value: Pointer): EncryptedSecretKey {
        return EncryptedSecretKey(value)
    }

    override fun read(buf: ByteBuffer): EncryptedSecretKey {
        // Pointers are transferred as 8-byte values.
        return lift(Pointer(buf.getLong()))
    }

    override fun allocationSize(value: EncryptedSecretKey) = 8UL

    override fun write(value: EncryptedSecretKey, buf: ByteBuffer) {
        // Pointers are transferred as 8-byte values.
        buf.putLong(Pointer.nativeValue(lower(value)))
    }
}

/*
 * PublicKey with an optional URL; destroy() passes both fields to Disposable.destroy.
 */
package rust.nostr.protocol

data class Person (
    var `publicKey`: PublicKey,
    var `url`: String?,
) : Disposable {
    override fun destroy() {
        Disposable.destroy(this.`publicKey`, this.`url`)
    }

    companion object
}

/*
 * Holds a filter's fields as plain Kotlin values. destroy passes every field, nullable ones
 * included, to Disposable.destroy in one call.
 */
package rust.nostr.protocol

data class FilterRecord (
    var `ids`: List<EventId>?,
    var `authors`: List<PublicKey>?,
    var `kinds`: List<Kind>?,
    var `search`: String?,
    var `since`: Timestamp?,
    var `until`: Timestamp?,
    var `limit`: ULong?,
    var `genericTags`: List<GenericTag>,
) : Disposable {
    /**
     * genericTags is the only field that is never null.
     */
    override fun destroy() {
        Disposable.destroy(
            this.`ids`,
            this.`authors`,
            this.`kinds`,
            this.`search`,
            this.`since`,
            this.`until`,
            this.`limit`,
            this.`genericTags`,
        )
    }

    companion object
}

/*
 * Read-only accessors for a relay information document. Most text accessors are nullable, while
 * languageTags, relayCountries, retention and tags always return lists. supportedNips is a
 * nullable UShort list, and limitation and fees return nullable records.
 */
package rust.nostr.protocol

public interface RelayInformationDocumentInterface {
    fun `contact`(): String?

    fun `description`(): String?

    fun `fees`(): FeeSchedules?

    fun `icon`(): String?

    fun `languageTags`(): List<String>

    fun `limitation`(): Limitation?

    fun `name`(): String?

    fun `paymentsUrl`(): String?

    fun `postingPolicy`(): String?

    fun `pubkey`(): String?

    fun `relayCountries`(): List<String>

    fun `retention`(): List<Retention>

    fun `software`(): String?

    fun `supportedNips`(): List<UShort>?

    fun `tags`(): List<String>

    fun `version`(): String?

    companion object
}

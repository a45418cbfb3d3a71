/*
 * Describes one fee: amount and unit, with period and kinds both optional.
 */
package rust.nostr.protocol

data class FeeSchedule (
    var `amount`: ULong,
    var `unit`: String,
    var `period`: ULong?,
    var `kinds`: List<UShort>?,
) {
    companion object
}

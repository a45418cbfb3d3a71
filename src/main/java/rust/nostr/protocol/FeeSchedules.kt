/*
 * Groups fee schedules into admission, subscription and publication lists, each possibly empty.
 */
package rust.nostr.protocol

/** NIP-11 fees */
data class FeeSchedules (
    var `admission`: List<FeeSchedule>,
    var `subscription`: List<FeeSchedule>,
    var `publication`: List<FeeSchedule>,
) {
    companion object
}

/*
 * Mutable record of relay limits in which every field is nullable, so any subset of limits can be
 * absent; counts use ULong and flags use Boolean.
 */
package rust.nostr.protocol

/** NIP-11 relay limitation */
data class Limitation (
    var `maxMessageLength`: ULong?,
    var `maxSubscriptions`: ULong?,
    var `maxFilters`: ULong?,
    var `maxLimit`: ULong?,
    var `maxSubidLength`: ULong?,
    var `maxEventTags`: ULong?,
    var `maxContentLength`: ULong?,
    var `minPowDifficulty`: ULong?,
    var `authRequired`: Boolean?,
    var `paymentRequired`: Boolean?,
    var `restrictedWrites`: Boolean?,
    var `createdAtLowerLimit`: ULong?,
    var `createdAtUpperLimit`: ULong?,
) {
    companion object
}

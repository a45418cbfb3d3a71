package rust.nostr.protocol

/** NIP-47 keysend TLV record (hex value) */
data class KeysendTLVRecord (
    var `tlvType`: ULong,
    var `value`: String,
) {
    /**
     * tlvType is unsigned 64-bit, and value holds the record as hex text.
     */
    companion object
}

/*
 * Serializes a MuteList as four sequences in a fixed order: public keys, hashtags, event ids, then
 * words. read rebuilds the list positionally from that order, write emits the same order, and
 * allocationSize adds the four encoded sizes.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeMuteList: FfiConverterRustBuffer<MuteList> {
    override fun read(buf: ByteBuffer): MuteList {
        // Hashtags and words share the string sequence converter, so only their position keeps
        // them apart. Reversing them would swap the two lists without any error.
        return MuteList(
            FfiConverterSequenceTypePublicKey.read(buf),
            FfiConverterSequenceString.read(buf),
            FfiConverterSequenceTypeEventId.read(buf),
            FfiConverterSequenceString.read(buf),
        )
    }

    override fun allocationSize(value: MuteList) = (
            FfiConverterSequenceTypePublicKey.allocationSize(value.publicKeys) +
            FfiConverterSequenceString.allocationSize(value.hashtags) +
            FfiConverterSequenceTypeEventId.allocationSize(value.eventIds) +
            FfiConverterSequenceString.allocationSize(value.words)
    )

    override fun write(value: MuteList, buf: ByteBuffer) {
            FfiConverterSequenceTypePublicKey.write(value.publicKeys, buf)
            FfiConverterSequenceString.write(value.hashtags, buf)
            FfiConverterSequenceTypeEventId.write(value.eventIds, buf)
            FfiConverterSequenceString.write(value.words, buf)
    }
}

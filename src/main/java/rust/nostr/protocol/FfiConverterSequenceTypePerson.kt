/*
 * Reads and writes lists of Person as a 4-byte count followed by each element's encoding.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterSequenceTypePerson: FfiConverterRustBuffer<List<Person>> {
    override fun read(buf: ByteBuffer): List<Person> {
        val len = buf.getInt()
        return List<Person>(len) {
            FfiConverterTypePerson.read(buf)
        }
    }

    override fun allocationSize(value: List<Person>): ULong {
        // These 4 bytes hold the Int count that write puts first.
        val sizeForLength = 4UL
        val sizeForItems = value.map { FfiConverterTypePerson.allocationSize(it) }.sum()
        return sizeForLength + sizeForItems
    }

    override fun write(value: List<Person>, buf: ByteBuffer) {
        // Written before any element so that read can size the list.
        buf.putInt(value.size)
        value.iterator().forEach {
            FfiConverterTypePerson.write(it, buf)
        }
    }

}

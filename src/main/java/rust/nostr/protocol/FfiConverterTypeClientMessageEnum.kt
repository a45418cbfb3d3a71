/*
 * Serializes ClientMessageEnum variants to and from a byte buffer: each value is a 4-byte integer
 * tag from 1 to 8, followed by the variant's fields, each encoded by its own converter. read,
 * write and allocationSize each branch over the same eight variants, so adding or reordering a
 * variant means changing all three together. Callers size the buffer with allocationSize before
 * write fills it, and read must consume the fields in exactly the order write emits them.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeClientMessageEnum : FfiConverterRustBuffer<ClientMessageEnum> {
    override fun read(buf: ByteBuffer): ClientMessageEnum {
        
            // The tag picks the variant, and its fields are then read in declaration order. For
            // example, a buffer starting with 4 yields a Close built from one string, and any tag
            // outside 1 to 8 falls through to the exception.
            return when(buf.getInt()) {
            1 -> ClientMessageEnum.EventMsg(
                FfiConverterTypeEvent.read(buf),
                )
            2 -> ClientMessageEnum.Req(
                FfiConverterString.read(buf),
                FfiConverterSequenceTypeFilter.read(buf),
                )
            3 -> ClientMessageEnum.Count(
                FfiConverterString.read(buf),
                FfiConverterSequenceTypeFilter.read(buf),
                )
            4 -> ClientMessageEnum.Close(
                FfiConverterString.read(buf),
                )
            5 -> ClientMessageEnum.Auth(
                FfiConverterTypeEvent.read(buf),
                )
            // NegOpen reads four fields back to back with no separators: subscription id, filter,
            // optional id size, initial message. This order must match the write branch exactly,
            // or every later field is misread.
            6 -> ClientMessageEnum.NegOpen(
                FfiConverterString.read(buf),FfiConverterTypeFilter.read(buf),FfiConverterOptionalUByte.read(buf),FfiConverterString.read(buf),
                )
            7 -> ClientMessageEnum.NegMsg(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                )
            8 -> ClientMessageEnum.NegClose(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
        
    }

    /**
     * Each variant costs 4 bytes for its tag plus the sizes its field converters report; for Req
     * this is 4, plus the subscription id's size, plus the filter list's size. The total must
     * equal what write emits for the same value.
     */
    override fun allocationSize(value: ClientMessageEnum): ULong = when(value) {
        is ClientMessageEnum.EventMsg -> {
             (
                4UL
                + FfiConverterTypeEvent.allocationSize(value.`event`)
            )
        }
        is ClientMessageEnum.Req -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
                + FfiConverterSequenceTypeFilter.allocationSize(value.`filters`)
            )
        }
        is ClientMessageEnum.Count -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
                + FfiConverterSequenceTypeFilter.allocationSize(value.`filters`)
            )
        }
        is ClientMessageEnum.Close -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
            )
        }
        is ClientMessageEnum.Auth -> {
             (
                4UL
                + FfiConverterTypeEvent.allocationSize(value.`event`)
            )
        }
        is ClientMessageEnum.NegOpen -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
                + FfiConverterTypeFilter.allocationSize(value.`filter`)
                + FfiConverterOptionalUByte.allocationSize(value.`idSize`)
                + FfiConverterString.allocationSize(value.`initialMessage`)
            )
        }
        is ClientMessageEnum.NegMsg -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
                + FfiConverterString.allocationSize(value.`message`)
            )
        }
        is ClientMessageEnum.NegClose -> {
             (
                4UL
                + FfiConverterString.allocationSize(value.`subscriptionId`)
            )
        }
    }

    /**
     * Writes the tag first, then the fields in the order read expects; the buffer must already
     * have room for allocationSize(value) bytes.
     */
    override fun write(value: ClientMessageEnum, buf: ByteBuffer) {
        when(value) {
            is ClientMessageEnum.EventMsg -> {
                buf.putInt(1)
                FfiConverterTypeEvent.write(value.`event`, buf)
                Unit
            }
            is ClientMessageEnum.Req -> {
                // Req and Count share the same field layout and differ only by tag, 2 versus 3, so
                // the tag is the only thing that tells them apart on read.
                buf.putInt(2)
                FfiConverterString.write(value.`subscriptionId`, buf)
                FfiConverterSequenceTypeFilter.write(value.`filters`, buf)
                Unit
            }
            is ClientMessageEnum.Count -> {
                buf.putInt(3)
                FfiConverterString.write(value.`subscriptionId`, buf)
                FfiConverterSequenceTypeFilter.write(value.`filters`, buf)
                Unit
            }
            is ClientMessageEnum.Close -> {
                buf.putInt(4)
                FfiConverterString.write(value.`subscriptionId`, buf)
                Unit
            }
            is ClientMessageEnum.Auth -> {
                buf.putInt(5)
                FfiConverterTypeEvent.write(value.`event`, buf)
                Unit
            }
            is ClientMessageEnum.NegOpen -> {
                buf.putInt(6)
                FfiConverterString.write(value.`subscriptionId`, buf)
                FfiConverterTypeFilter.write(value.`filter`, buf)
                FfiConverterOptionalUByte.write(value.`idSize`, buf)
                FfiConverterString.write(value.`initialMessage`, buf)
                Unit
            }
            is ClientMessageEnum.NegMsg -> {
                buf.putInt(7)
                FfiConverterString.write(value.`subscriptionId`, buf)
                FfiConverterString.write(value.`message`, buf)
                Unit
            }
            is ClientMessageEnum.NegClose -> {
                buf.putInt(8)
                FfiConverterString.write(value.`subscriptionId`, buf)
                Unit
            }
        }.let { /* used as an expression so the `when` must be exhaustive */ }
    }
}

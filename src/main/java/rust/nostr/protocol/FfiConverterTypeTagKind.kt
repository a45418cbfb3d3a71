package rust.nostr.protocol

import java.nio.ByteBuffer

/**
 * Converts TagKind to and from the buffer layout: a 4-byte Int discriminant followed by the
 * variant's fields, if it has any. The numbers used in read and write must stay paired, because a
 * value written under one number is decoded as whatever variant read maps that number to.
 */
public object FfiConverterTypeTagKind: FfiConverterRustBuffer<TagKind> {
    /**
     * Each read must consume exactly the bytes that write produced for the same value, since
     * values that follow in the same buffer start where this one ends.
     */
    override fun read(buf: ByteBuffer): TagKind {
        // Discriminants run from 1 to 44. Zero, negative numbers and anything above 44 fall
        // through to the else branch and throw rather than yielding a default variant.
        return when(buf.getInt()) {
            // SingleLetter is one of only two variants that carry data. Its field is read straight
            // after the discriminant, so the discriminant must always be written first.
            1 -> TagKind.SingleLetter(
                FfiConverterTypeSingleLetterTag.read(buf),
            )
            // Variants 2 through 43 have no fields, so reading one of them consumes only the
            // 4-byte discriminant.
            2 -> TagKind.Protected
            3 -> TagKind.Alt
            4 -> TagKind.RelayUrl
            5 -> TagKind.Nonce
            6 -> TagKind.Delegation
            7 -> TagKind.ContentWarning
            8 -> TagKind.Expiration
            9 -> TagKind.Subject
            10 -> TagKind.Challenge
            11 -> TagKind.Title
            12 -> TagKind.Image
            13 -> TagKind.Thumb
            14 -> TagKind.Summary
            15 -> TagKind.PublishedAt
            16 -> TagKind.Description
            17 -> TagKind.Bolt11
            18 -> TagKind.Preimage
            19 -> TagKind.Relays
            20 -> TagKind.Amount
            21 -> TagKind.Lnurl
            22 -> TagKind.Name
            23 -> TagKind.Url
            24 -> TagKind.Aes256Gcm
            25 -> TagKind.Size
            26 -> TagKind.Dim
            27 -> TagKind.Magnet
            28 -> TagKind.Blurhash
            29 -> TagKind.Streaming
            30 -> TagKind.Recording
            31 -> TagKind.Starts
            32 -> TagKind.Ends
            33 -> TagKind.Status
            34 -> TagKind.CurrentParticipants
            35 -> TagKind.TotalParticipants
            36 -> TagKind.Method
            37 -> TagKind.Payload
            38 -> TagKind.Anon
            39 -> TagKind.Proxy
            40 -> TagKind.Emoji
            41 -> TagKind.Encrypted
            42 -> TagKind.Request
            43 -> TagKind.Word
            // Unknown keeps the tag name as a string, read after the discriminant using the string
            // converter's own layout.
            44 -> TagKind.Unknown(
                FfiConverterString.read(buf),
                )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * This must equal the number of bytes write emits for the same value, since the buffer is
     * sized from it. If it is too small, the ByteBuffer puts in write throw
     * BufferOverflowException. For example, Protected needs 4 bytes, and SingleLetter needs 4 plus
     * whatever the single-letter converter reports for its field.
     */
    override fun allocationSize(value: TagKind) = when(value) {
        is TagKind.SingleLetter -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterTypeSingleLetterTag.allocationSize(value.singleLetter)
            )
        }
        is TagKind.Protected -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Alt -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.RelayUrl -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Nonce -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Delegation -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.ContentWarning -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Expiration -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Subject -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Challenge -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Title -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Image -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Thumb -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Summary -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.PublishedAt -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Description -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Bolt11 -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Preimage -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Relays -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Amount -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Lnurl -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Name -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Url -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Aes256Gcm -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Size -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Dim -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Magnet -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Blurhash -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Streaming -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Recording -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Starts -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Ends -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Status -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.CurrentParticipants -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.TotalParticipants -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Method -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Payload -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Anon -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Proxy -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Emoji -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Encrypted -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Request -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Word -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
            )
        }
        is TagKind.Unknown -> {
            // Add the size for the Int that specifies the variant plus the size needed for all fields
            (
                4UL
                + FfiConverterString.allocationSize(value.unknown)
            )
        }
    }

    /**
     * The discriminant goes out before the payload, the same order read expects. Reversed, read
     * would take the first payload bytes as the variant number.
     */
    override fun write(value: TagKind, buf: ByteBuffer) {
        // The when is exhaustive over TagKind, so a new variant needs a branch here, plus a
        // matching number in read and a size in allocationSize.
        when(value) {
            is TagKind.SingleLetter -> {
                // Each branch ends in Unit so that every arm of the when has the same type.
                buf.putInt(1)
                FfiConverterTypeSingleLetterTag.write(value.singleLetter, buf)
                Unit
            }
            is TagKind.Protected -> {
                buf.putInt(2)
                Unit
            }
            is TagKind.Alt -> {
                buf.putInt(3)
                Unit
            }
            is TagKind.RelayUrl -> {
                buf.putInt(4)
                Unit
            }
            is TagKind.Nonce -> {
                buf.putInt(5)
                Unit
            }
            is TagKind.Delegation -> {
                buf.putInt(6)
                Unit
            }
            is TagKind.ContentWarning -> {
                buf.putInt(7)
                Unit
            }
            is TagKind.Expiration -> {
                buf.putInt(8)
                Unit
            }
            is TagKind.Subject -> {
                buf.putInt(9)
                Unit
            }
            is TagKind.Challenge -> {
                buf.putInt(10)
                Unit
            }
            is TagKind.Title -> {
                buf.putInt(11)
                Unit
            }
            is TagKind.Image -> {
                buf.putInt(12)
                Unit
            }
            is TagKind.Thumb -> {
                buf.putInt(13)
                Unit
            }
            is TagKind.Summary -> {
                buf.putInt(14)
                Unit
            }
            is TagKind.PublishedAt -> {
                buf.putInt(15)
                Unit
            }
            is TagKind.Description -> {
                buf.putInt(16)
                Unit
            }
            is TagKind.Bolt11 -> {
                buf.putInt(17)
                Unit
            }
            is TagKind.Preimage -> {
                buf.putInt(18)
                Unit
            }
            is TagKind.Relays -> {
                buf.putInt(19)
                Unit
            }
            is TagKind.Amount -> {
                buf.putInt(20)
                Unit
            }
            is TagKind.Lnurl -> {
                buf.putInt(21)
                Unit
            }
            is TagKind.Name -> {
                buf.putInt(22)
                Unit
            }
            is TagKind.Url -> {
                buf.putInt(23)
                Unit
            }
            is TagKind.Aes256Gcm -> {
                buf.putInt(24)
                Unit
            }
            is TagKind.Size -> {
                buf.putInt(25)
                Unit
            }
            is TagKind.Dim -> {
                buf.putInt(26)
                Unit
            }
            is TagKind.Magnet -> {
                buf.putInt(27)
                Unit
            }
            is TagKind.Blurhash -> {
                buf.putInt(28)
                Unit
            }
            is TagKind.Streaming -> {
                buf.putInt(29)
                Unit
            }
            is TagKind.Recording -> {
                buf.putInt(30)
                Unit
            }
            is TagKind.Starts -> {
                buf.putInt(31)
                Unit
            }
            is TagKind.Ends -> {
                buf.putInt(32)
                Unit
            }
            is TagKind.Status -> {
                buf.putInt(33)
                Unit
            }
            is TagKind.CurrentParticipants -> {
                buf.putInt(34)
                Unit
            }
            is TagKind.TotalParticipants -> {
                buf.putInt(35)
                Unit
            }
            is TagKind.Method -> {
                buf.putInt(36)
                Unit
            }
            is TagKind.Payload -> {
                buf.putInt(37)
                Unit
            }
            is TagKind.Anon -> {
                buf.putInt(38)
                Unit
            }
            is TagKind.Proxy -> {
                buf.putInt(39)
                Unit
            }
            is TagKind.Emoji -> {
                buf.putInt(40)
                Unit
            }
            is TagKind.Encrypted -> {
                buf.putInt(41)
                Unit
            }
            is TagKind.Request -> {
                buf.putInt(42)
                Unit
            }
            is TagKind.Word -> {
                buf.putInt(43)
                Unit
            }
            is TagKind.Unknown -> {
                // Unknown uses the highest number, 44, and its string follows the discriminant,
                // mirroring read.
                buf.putInt(44)
                FfiConverterString.write(value.unknown, buf)
                Unit
            }
        }
    }
}

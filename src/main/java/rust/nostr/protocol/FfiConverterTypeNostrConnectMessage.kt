/*
 * Converts the two-variant NostrConnectMessage to and from a buffer. Each value starts with a
 * 4-byte Int tag, 1 for Request and 2 for Response, followed by that variant's three fields in
 * order. allocationSize counts the tag plus those fields, and read dispatches on the tag to the
 * matching constructor.
 */
package rust.nostr.protocol

import java.nio.ByteBuffer

public object FfiConverterTypeNostrConnectMessage: FfiConverterRustBuffer<NostrConnectMessage> {
    override fun read(buf: ByteBuffer): NostrConnectMessage {
        return when(buf.getInt()) {
            // Request fields are passed by position: id, then method, then params as a list of
            // strings.
            1 -> NostrConnectMessage.Request(
                FfiConverterString.read(buf),
                FfiConverterString.read(buf),
                FfiConverterSequenceString.read(buf),
            )
            // Response takes id, then an optional result and an optional error; both may be null.
            2 -> NostrConnectMessage.Response(
                FfiConverterString.read(buf),
                FfiConverterOptionalString.read(buf),
                FfiConverterOptionalString.read(buf),
            )
            else -> throw RuntimeException("invalid enum value, something is very wrong!!")
        }
    }

    /**
     * A Request always costs 4 bytes for the tag plus the sizes of id, method and params, and a
     * Response likewise with its own fields.
     */
    override fun allocationSize(value: NostrConnectMessage) = when(value) {
        is NostrConnectMessage.Request -> (
            4UL
            + FfiConverterString.allocationSize(value.id)
            + FfiConverterString.allocationSize(value.method)
            + FfiConverterSequenceString.allocationSize(value.params)
        )
        is NostrConnectMessage.Response -> (
            4UL
            + FfiConverterString.allocationSize(value.id)
            + FfiConverterOptionalString.allocationSize(value.result)
            + FfiConverterOptionalString.allocationSize(value.error)
        )
    }

    override fun write(value: NostrConnectMessage, buf: ByteBuffer) {
        when(value) {
            is NostrConnectMessage.Request -> {
                buf.putInt(1)
                FfiConverterString.write(value.id, buf)
                FfiConverterString.write(value.method, buf)
                FfiConverterSequenceString.write(value.params, buf)
                Unit
            }
            is NostrConnectMessage.Response -> {
                // This tag must match the one read expects for Response. Changing either side
                // alone makes read build the wrong variant or throw.
                buf.putInt(2)
                FfiConverterString.write(value.id, buf)
                FfiConverterOptionalString.write(value.result, buf)
                FfiConverterOptionalString.write(value.error, buf)
                Unit
            }
        }
    }
}

package rust.nostr.protocol

/** JSON text */
typealias JsonValue = String

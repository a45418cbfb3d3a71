/*
 * Binds the native nostr_ffi library to Kotlin through JNA, which looks up each method below by
 * its exact name as an exported native symbol, so a name that no longer matches fails when that
 * method is first called. INSTANCE loads the library on first use and accepts it only if its
 * contract version equals UNIFFI_CONTRACT_VERSION. CLEANER is the shared cleaner that wrapper
 * classes such as Timestamp register their free actions with. As Timestamp shows, wrappers call
 * these functions inside uniffiRustCall, pass a status object last, hand each method a cloned
 * handle, and call the matching free function through their clean action.
 */
package rust.nostr.protocol

import com.sun.jna.Library
import com.sun.jna.Native
import com.sun.jna.Pointer

/**
 * The native library `nostr_ffi`, loaded once through JNA. Set `jna.library.path` to the folder
 * that holds libnostr_ffi.so.
 */
public interface UniffiLib : Library {
    companion object {
        /**
         * Kotlin's lazy runs this once and keeps the result; if the version check throws, nothing
         * is cached and the next access loads and checks again. The check runs before INSTANCE is
         * returned, so no other function here is reached through a library that failed it.
         */
        val INSTANCE: UniffiLib by lazy {
            Native.load("nostr_ffi", UniffiLib::class.java).also { lib ->
                val version = lib.ffi_nostr_ffi_uniffi_contract_version()
                if (version != UNIFFI_CONTRACT_VERSION) {
                    throw RuntimeException("UniFFI contract version mismatch: try cleaning and rebuilding your project")
                }
            }
        }

        /**
         * Created on first use and shared by all wrappers; Timestamp's constructors register with
         * it, so building any Timestamp creates it.
         */
        val CLEANER: UniffiCleaner by lazy {
            UniffiCleaner.create()
        }

        /**
         * Must equal the value ffi_nostr_ffi_uniffi_contract_version reports, or INSTANCE refuses
         * the library; the Kotlin bindings and the native build have to agree on it.
         */
        private const val UNIFFI_CONTRACT_VERSION = 26
    }

    /**
     * The one function here that takes no status argument, so the version check in INSTANCE needs
     * nothing else from the library; it returns a plain Int.
     */
    fun ffi_nostr_ffi_uniffi_contract_version(): Int
    /**
     * RustBuffer management. Sizes are passed as 64-bit Long values, and JNA passes and returns
     * RustBuffer.ByValue as a struct copy rather than a pointer to it.
     */
    fun ffi_nostr_ffi_rustbuffer_alloc(size: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Builds a RustBuffer from a ForeignBytes struct that is also passed by value.
     */
    fun ffi_nostr_ffi_rustbuffer_from_bytes(bytes: ForeignBytes.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Returns nothing, so uniffi_out_err is the only place a failure can show up.
     */
    fun ffi_nostr_ffi_rustbuffer_free(buf: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Because the buffer goes in by value, the native side cannot change the caller's copy; the
     * grown buffer exists only in the returned value, which the caller must keep in place of the
     * argument.
     */
    fun ffi_nostr_ffi_rustbuffer_reserve(buf: RustBuffer.ByValue, additional: Long, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Clone functions, one per object type: each takes an existing handle and returns a new
     * Pointer. Timestamp.uniffiClonePointer shows the use, giving each method call a clone while
     * the stored handle stays with its wrapper.
     */
    fun uniffi_nostr_ffi_fn_clone_coordinate(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_event(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_eventbuilder(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_eventid(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_nip19event(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_publickey(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_relayinformationdocument(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_clone_tag(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Coordinate constructors. The bech32, nostr URI and parse forms take one RustBuffer each,
     * while new takes two object handles followed by two buffers; each returns a handle for a
     * wrapper to take over, as Timestamp's Pointer constructor does.
     */
    fun uniffi_nostr_ffi_fn_constructor_coordinate_from_bech32(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_coordinate_from_nostr_uri(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_coordinate_new(arg0: Pointer, arg1: Pointer, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_coordinate_parse(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * The only Event constructor in this interface; the JSON text arrives in a single RustBuffer.
     */
    fun uniffi_nostr_ffi_fn_constructor_event_from_json(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * EventBuilder constructors, all returning a Pointer. Arguments are positional (arg0, arg1, …)
     * and mix object handles and RustBuffer.ByValue values. JNA checks only types, so two buffer
     * arguments passed in swapped order compile and run, and the callee reads each one in the
     * wrong role.
     */
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_articles_curation_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_auth(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_award_badge(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_blocked_relays(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_bookmarks(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_bookmarks_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_channel(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_channel_metadata(arg0: Pointer, arg1: Pointer, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_channel_msg(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_communities(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_contact_list(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Six RustBuffer arguments, the most of any function here, all of one type, so the compiler
     * cannot catch a mix-up in their order.
     */
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_define_badge(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, arg5: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_delete(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_emoji_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_emojis(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_file_metadata(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_follow_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_hide_channel_msg(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_http_auth(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_interest_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_interests(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_job_feedback(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_job_request(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * The only plain number among the EventBuilder constructors, arg2, travels as a signed 64-bit
     * Long between a handle and two buffers.
     */
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_job_result(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: Long, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_label(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_live_event(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_live_event_msg(arg0: RustBuffer.ByValue, arg1: Pointer, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_long_form_text_note(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_metadata(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_mute_channel_user(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_mute_list(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_new(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_nostr_connect(arg0: Pointer, arg1: Pointer, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_pinned_notes(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_private_msg_rumor(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_product_data(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_profile_badges(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_public_chats(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_public_zap_request(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_reaction(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_reaction_extended(arg0: Pointer, arg1: Pointer, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_relay_list(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_relay_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_report(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_repost(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Takes three handles and no buffers, so any lowering here is only from wrapper objects to
     * their pointers.
     */
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_seal(arg0: Pointer, arg1: Pointer, arg2: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_search_relays(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_stall_data(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_text_note(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_text_note_reply(arg0: RustBuffer.ByValue, arg1: Pointer, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_videos_curation_set(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventbuilder_zap_receipt(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, arg2: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * EventId constructors. Five of them take a single RustBuffer holding their input, while new
     * takes three handles and two buffers.
     */
    fun uniffi_nostr_ffi_fn_constructor_eventid_from_bech32(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventid_from_bytes(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventid_from_hex(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventid_from_nostr_uri(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventid_new(arg0: Pointer, arg1: Pointer, arg2: Pointer, arg3: RustBuffer.ByValue, arg4: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_eventid_parse(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Nip19Event constructors. The bech32 and URI forms take one buffer, and new takes one handle
     * plus three buffers.
     */
    fun uniffi_nostr_ffi_fn_constructor_nip19event_from_bech32(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_nip19event_from_nostr_uri(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_nip19event_new(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, arg3: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * PublicKey constructors, each taking its input in a single RustBuffer and returning a handle.
     */
    fun uniffi_nostr_ffi_fn_constructor_publickey_from_bech32(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_publickey_from_bytes(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_publickey_from_hex(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_publickey_from_nostr_uri(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_publickey_parse(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Takes only the status argument, building a document from no input.
     */
    fun uniffi_nostr_ffi_fn_constructor_relayinformationdocument_new(uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Tag constructors. Most take one buffer or one handle; custom, image, event_report,
     * public_key_report and relay_metadata take two arguments, pow takes a Long and a Byte, and
     * protected takes none.
     */
    fun uniffi_nostr_ffi_fn_constructor_tag_alt(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_coordinate(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_custom(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_description(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_event(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_event_report(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_expiration(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_from_standardized(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_hashtag(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_identifier(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_image(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_parse(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Kotlin's Byte is signed, so a bit pattern for 200 arrives as -56 on this side; the Long
     * argument carries its 64 bits the same way.
     */
    fun uniffi_nostr_ffi_fn_constructor_tag_pow(arg0: Long, arg1: Byte, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_protected(uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_public_key(arg0: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_public_key_report(arg0: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_relay_metadata(arg0: RustBuffer.ByValue, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_tag_title(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Free functions release one native object each and return nothing. Timestamp's clean action
     * calls free_timestamp this way, once, when its call counter reaches zero; callWithPointer
     * refuses a counter of zero, so no call can follow that free.
     */
    fun uniffi_nostr_ffi_fn_free_coordinate(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_event(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_eventbuilder(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_eventid(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_nip19event(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_publickey(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_relayinformationdocument(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_free_tag(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Coordinate methods take the object's handle as ptr first. kind and public_key return a
     * Pointer to another native object, while the text and list results come back in a RustBuffer.
     */
    fun uniffi_nostr_ffi_fn_method_coordinate_identifier(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_coordinate_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_coordinate_public_key(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_coordinate_relays(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_coordinate_to_bech32(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_coordinate_to_nostr_uri(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_display(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * eq_eq compares the object's handle with a second one in arg1 and returns a Byte; hash
     * returns a 64-bit Long, wider than Kotlin's Int hashCode, so it has to be narrowed before it
     * can be used as one.
     */
    fun uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_coordinate_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Event accessors. author, created_at, id and kind return handles, and the other data-bearing
     * results arrive in a RustBuffer; the is_ and verify checks and eq_eq return a Byte.
     */
    fun uniffi_nostr_ffi_fn_method_event_as_json(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_as_pretty_json(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_author(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_event_content(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_coordinates(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_created_at(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_event_event_ids(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_expiration(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * These two lookups take a RustBuffer argument after the handle, unlike the other Event
     * accessors, which take only ptr.
     */
    fun uniffi_nostr_ffi_fn_method_event_get_tag_content(ptr: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_get_tags_content(ptr: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_hashtags(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_event_identifier(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_is_expired(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_event_is_protected(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_event_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_event_public_keys(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_signature(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_tags(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_event_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_event_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_nostr_ffi_fn_method_event_verify(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_event_verify_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_event_verify_signature(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * Each builder step returns a Pointer, the handle a wrapper continues with. pow's difficulty
     * is a signed Byte, while custom_created_at, to_event and to_unsigned_event take a second
     * handle as arg1.
     */
    fun uniffi_nostr_ffi_fn_method_eventbuilder_add_tags(ptr: Pointer, arg1: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_eventbuilder_custom_created_at(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_eventbuilder_pow(ptr: Pointer, arg1: Byte, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_eventbuilder_to_event(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_eventbuilder_to_unsigned_event(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_eventbuilder_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    /**
     * EventId methods. as_bytes returns its bytes in a RustBuffer, as the text forms do, and eq_eq
     * and hash follow Coordinate's shape.
     */
    fun uniffi_nostr_ffi_fn_method_eventid_as_bytes(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_eventid_to_bech32(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_eventid_to_hex(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_eventid_to_nostr_uri(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_eventid_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_eventid_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Here author and kind come back in a RustBuffer, whereas Event's author and kind are handles,
     * so the two types' getters are lifted differently; event_id is the one handle this type
     * returns.
     */
    fun uniffi_nostr_ffi_fn_method_nip19event_author(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_nip19event_event_id(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_nip19event_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_nip19event_relays(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_nip19event_to_bech32(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_nip19event_to_nostr_uri(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_nip19event_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_nip19event_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * PublicKey methods: three text forms in RustBuffers, plus the usual eq_eq Byte and hash Long.
     */
    fun uniffi_nostr_ffi_fn_method_publickey_to_bech32(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_publickey_to_hex(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_publickey_to_nostr_uri(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_publickey_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_publickey_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * RelayInformationDocument getters. Every one except eq_eq and hash returns a RustBuffer,
     * including version, so even a single field is decoded from a buffer.
     */
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_contact(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_description(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_fees(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_icon(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_language_tags(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_limitation(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_name(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_payments_url(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_posting_policy(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_pubkey(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_relay_countries(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_retention(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_software(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_supported_nips(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_tags(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    fun uniffi_nostr_ffi_fn_method_relayinformationdocument_version(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Tag methods line up by name with TagInterface. The three whose interface result is a Boolean
     * return a Byte here, while those giving TagStandard?, List<String>, String?, TagKind or
     * SingleLetterTag? return a RustBuffer.ByValue.
     */
    fun uniffi_nostr_ffi_fn_method_tag_as_standardized(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_tag_as_vec(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_tag_content(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_tag_is_protected(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_tag_is_reply(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_tag_is_root(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_tag_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    fun uniffi_nostr_ffi_fn_method_tag_single_letter_tag(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Same eq_eq and hash shape as the other object types.
     */
    fun uniffi_nostr_ffi_fn_method_tag_uniffi_trait_eq_eq(ptr: Pointer, arg1: Pointer, uniffi_out_err: UniffiRustCallStatus): Byte
    fun uniffi_nostr_ffi_fn_method_tag_uniffi_trait_hash(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * The pair Timestamp calls. from_secs takes the seconds as a signed Long and as_secs returns
     * one, so a value past Long.MAX_VALUE crosses as its negative bit pattern; for example, 2^63
     * appears as Long.MIN_VALUE.
     */
    fun uniffi_nostr_ffi_fn_constructor_timestamp_from_secs(arg0: Long, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_timestamp_as_secs(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Long
    /**
     * Short is signed 16-bit, so a value such as 40000 crosses as -25536 in both directions (40000
     * − 65536).
     */
    fun uniffi_nostr_ffi_fn_constructor_kind_new(arg0: Short, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_kind_as_u16(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Short
    /**
     * Keys are parsed from one RustBuffer, and public_key returns a handle to a separate native
     * object.
     */
    fun uniffi_nostr_ffi_fn_constructor_keys_parse(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_method_keys_public_key(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Returns JSON text in a RustBuffer, like Event's as_json, but starts from an unsigned event's
     * handle.
     */
    fun uniffi_nostr_ffi_fn_method_unsignedevent_as_json(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): RustBuffer.ByValue
    /**
     * Builds from one record passed as a RustBuffer, and contact_new below takes a handle followed
     * by two buffers.
     */
    fun uniffi_nostr_ffi_fn_constructor_metadata_from_record(arg0: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_constructor_contact_new(arg0: Pointer, arg1: RustBuffer.ByValue, arg2: RustBuffer.ByValue, uniffi_out_err: UniffiRustCallStatus): Pointer
    /**
     * Clone and free pairs for further object types. The first pair, clone_timestamp and
     * free_timestamp, is the one Timestamp uses in uniffiClonePointer and its clean action.
     */
    fun uniffi_nostr_ffi_fn_clone_timestamp(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_timestamp(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_kind(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_keys(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_keys(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_unsignedevent(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_unsignedevent(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_metadata(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_metadata(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_contact(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_contact(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    /**
     * Like every free function here, these return nothing, so a failed release shows only in
     * uniffi_out_err.
     */
    fun uniffi_nostr_ffi_fn_clone_filter(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_filter(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_encryptedsecretkey(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_encryptedsecretkey(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_nip05profile(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_nip05profile(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_nip19(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_nip19(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_nostrwalletconnecturi(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_nostrwalletconnecturi(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
    fun uniffi_nostr_ffi_fn_clone_unwrappedgift(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus): Pointer
    fun uniffi_nostr_ffi_fn_free_unwrappedgift(ptr: Pointer, uniffi_out_err: UniffiRustCallStatus)
}

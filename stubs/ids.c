/* Replacement of the native library nostr_ffi (written for this project).
 * This file: Timestamp, Kind, PublicKey and EventId. */
#include "nostr_ffi.h"
#include <stdlib.h>
#include <string.h>

#define FN(name) uniffi_nostr_ffi_fn_##name

Timestamp *timestamp_new(uint64_t secs) {
    Timestamp *t = obj_new(sizeof *t, NULL);
    t->secs = secs;
    return t;
}

Kind *kind_new(uint16_t kind) {
    Kind *k = obj_new(sizeof *k, NULL);
    k->kind = kind;
    return k;
}

PublicKey *publickey_new(const uint8_t b[32]) {
    PublicKey *p = obj_new(sizeof *p, NULL);
    memcpy(p->b, b, 32);
    return p;
}

EventId *eventid_new_bytes(const uint8_t b[32]) {
    EventId *e = obj_new(sizeof *e, NULL);
    memcpy(e->b, b, 32);
    return e;
}

void *FN(constructor_timestamp_from_secs)(uint64_t secs, RustCallStatus *st) {
    (void)st;
    return timestamp_new(secs);
}

uint64_t FN(method_timestamp_as_secs)(Timestamp *self, RustCallStatus *st) {
    (void)st;
    uint64_t v = self->secs;
    obj_unref(self);
    return v;
}

void *FN(constructor_kind_new)(uint16_t kind, RustCallStatus *st) {
    (void)st;
    return kind_new(kind);
}

uint16_t FN(method_kind_as_u16)(Kind *self, RustCallStatus *st) {
    (void)st;
    uint16_t v = self->kind;
    obj_unref(self);
    return v;
}

/* ---- 32-byte values shared by PublicKey and EventId ---- */

static int bytes32_from_buffer(RustBuffer b, uint8_t out[32]) {
    Rd r = rd_init(b);
    int ok = rd_i32(&r) == 32 && r.b.len == 36;
    if (ok) memcpy(out, r.b.data + 4, 32);
    rd_done(&r);
    return ok;
}

static int bech32_32(const char *s, const char *hrp, uint8_t out[32]) {
    size_t n;
    return bech32_dec(s, hrp, out, &n, 32) && n == 32;
}

static int uri_32(const char *s, const char *hrp, uint8_t out[32]) {
    return !strncmp(s, "nostr:", 6) && bech32_32(s + 6, hrp, out);
}

static int any_32(const char *s, const char *hrp, uint8_t out[32]) {
    return hex_dec(s, out, 32) || bech32_32(s, hrp, out) || uri_32(s, hrp, out);
}

static RustBuffer hex_32(const uint8_t b[32]) {
    char hex[65];
    hex_enc(b, 32, hex);
    return str_rb(hex);
}

static RustBuffer bech32_rb(const char *hrp, const uint8_t b[32], int uri) {
    char *s = bech32_enc(hrp, b, 32);
    if (uri) {
        char *u = xprintf("nostr:%s", s);
        free(s);
        s = u;
    }
    return str_rb_own(s);
}

/* ---- PublicKey ---- */

static void *pk_from(RustBuffer str, int (*dec)(const char *, const char *, uint8_t *), const char *what, RustCallStatus *st) {
    char *s = rb_str(str);
    uint8_t b[32];
    void *p = NULL;
    if (!dec(s, "npub", b)) set_err(st, "invalid public key %s", what);
    else if (!pk_valid(b)) set_err(st, "public key is not a valid point");
    else p = publickey_new(b);
    free(s);
    return p;
}

static int hex_only(const char *s, const char *hrp, uint8_t *out) {
    (void)hrp;
    return hex_dec(s, out, 32);
}

void *FN(constructor_publickey_from_hex)(RustBuffer s, RustCallStatus *st) { return pk_from(s, hex_only, "hex", st); }
void *FN(constructor_publickey_from_bech32)(RustBuffer s, RustCallStatus *st) { return pk_from(s, bech32_32, "bech32", st); }
void *FN(constructor_publickey_from_nostr_uri)(RustBuffer s, RustCallStatus *st) { return pk_from(s, uri_32, "nostr URI", st); }
void *FN(constructor_publickey_parse)(RustBuffer s, RustCallStatus *st) { return pk_from(s, any_32, "string", st); }

void *FN(constructor_publickey_from_bytes)(RustBuffer bytes, RustCallStatus *st) {
    uint8_t b[32];
    if (!bytes32_from_buffer(bytes, b)) { set_err(st, "public key must be 32 bytes"); return NULL; }
    if (!pk_valid(b)) { set_err(st, "public key is not a valid point"); return NULL; }
    return publickey_new(b);
}

RustBuffer FN(method_publickey_to_hex)(PublicKey *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = hex_32(self->b);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_publickey_to_bech32)(PublicKey *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = bech32_rb("npub", self->b, 0);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_publickey_to_nostr_uri)(PublicKey *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = bech32_rb("npub", self->b, 1);
    obj_unref(self);
    return r;
}

int8_t FN(method_publickey_uniffi_trait_eq_eq)(PublicKey *self, PublicKey *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = !memcmp(self->b, other->b, 32);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_publickey_uniffi_trait_hash)(PublicKey *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = fnv1a(FNV_INIT, self->b, 32);
    obj_unref(self);
    return h;
}

/* ---- EventId ---- */

static void *id_from(RustBuffer str, int (*dec)(const char *, const char *, uint8_t *), const char *what, RustCallStatus *st) {
    char *s = rb_str(str);
    uint8_t b[32];
    void *p = dec(s, "note", b) ? eventid_new_bytes(b) : NULL;
    if (!p) set_err(st, "invalid event id %s", what);
    free(s);
    return p;
}

void *FN(constructor_eventid_from_hex)(RustBuffer s, RustCallStatus *st) { return id_from(s, hex_only, "hex", st); }
void *FN(constructor_eventid_from_bech32)(RustBuffer s, RustCallStatus *st) { return id_from(s, bech32_32, "bech32", st); }
void *FN(constructor_eventid_from_nostr_uri)(RustBuffer s, RustCallStatus *st) { return id_from(s, uri_32, "nostr URI", st); }
void *FN(constructor_eventid_parse)(RustBuffer s, RustCallStatus *st) { return id_from(s, any_32, "string", st); }

void *FN(constructor_eventid_from_bytes)(RustBuffer bytes, RustCallStatus *st) {
    uint8_t b[32];
    if (!bytes32_from_buffer(bytes, b)) { set_err(st, "event id must be 32 bytes"); return NULL; }
    return eventid_new_bytes(b);
}

void *FN(constructor_eventid_new)(PublicKey *pk, Timestamp *ts, Kind *kind, RustBuffer tags, RustBuffer content, RustCallStatus *st) {
    (void)st;
    Rd r = rd_init(tags);
    Tags t = rd_tags(&r);
    rd_done(&r);
    char *c = rb_str(content);
    uint8_t id[32];
    event_compute_id(pk->b, ts->secs, kind->kind, &t, c, id);
    free(c);
    tags_free(&t);
    obj_unref(pk);
    obj_unref(ts);
    obj_unref(kind);
    return eventid_new_bytes(id);
}

RustBuffer FN(method_eventid_as_bytes)(EventId *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_i32(&w, 32);
    wr_raw(&w, self->b, 32);
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_eventid_to_hex)(EventId *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = hex_32(self->b);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_eventid_to_bech32)(EventId *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = bech32_rb("note", self->b, 0);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_eventid_to_nostr_uri)(EventId *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = bech32_rb("note", self->b, 1);
    obj_unref(self);
    return r;
}

int8_t FN(method_eventid_uniffi_trait_eq_eq)(EventId *self, EventId *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = !memcmp(self->b, other->b, 32);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_eventid_uniffi_trait_hash)(EventId *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = fnv1a(FNV_INIT, self->b, 32);
    obj_unref(self);
    return h;
}

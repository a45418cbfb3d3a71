/* Replacement of the native library nostr_ffi (written for this project).
 * This file: Keys, Contact, Metadata, Coordinate, Nip19Event and RelayInformationDocument. */
#include "nostr_ffi.h"
#include <stdlib.h>
#include <string.h>

#define FN(name) uniffi_nostr_ffi_fn_##name

/* ---- cross-file helpers ---- */

static void coord_drop(Obj *o) {
    Coordinate *c = (Coordinate *)o;
    free(c->identifier);
    sv_free(&c->relays);
}

Coordinate *coordinate_make(uint16_t kind, const uint8_t pk[32], const char *identifier, StrVec relays) {
    Coordinate *c = obj_new(sizeof *c, coord_drop);
    c->kind = kind;
    memcpy(c->pk, pk, 32);
    c->identifier = xstrdup(identifier ? identifier : "");
    c->relays = relays;
    return c;
}

char *coordinate_str(const Coordinate *c) {
    char hex[65];
    hex_enc(c->pk, 32, hex);
    return xprintf("%u:%s:%s", c->kind, hex, c->identifier);
}

Coordinate *coordinate_parse_str(const char *s) {
    const char *c1 = strchr(s, ':'), *c2 = c1 ? strchr(c1 + 1, ':') : NULL;
    if (!c2 || c1 == s || c1 - s > 5 || c2 - c1 != 65) return NULL;
    unsigned long kind = 0;
    for (const char *p = s; p < c1; p++) {
        if (*p < '0' || *p > '9') return NULL;
        kind = kind * 10 + (unsigned long)(*p - '0');
    }
    char hex[65];
    uint8_t pk[32];
    memcpy(hex, c1 + 1, 64);
    hex[64] = 0;
    if (kind > 65535 || !hex_dec(hex, pk, 32) || !pk_valid(pk)) return NULL;
    return coordinate_make((uint16_t)kind, pk, c2 + 1, (StrVec){0});
}

static const char *const META_KEYS[9] = { "name", "display_name", "about", "website", "picture", "banner", "nip05", "lud06", "lud16" };

char *metadata_json(const Metadata *m) {
    cJSON *o = cJSON_CreateObject();
    for (int i = 0; i < 9; i++)
        if (m->f[i]) cJSON_AddStringToObject(o, META_KEYS[i], m->f[i]);
    char *j = cJSON_PrintUnformatted(o);
    cJSON_Delete(o);
    char *s = xstrdup(j);
    cJSON_free(j);
    return s;
}

/* ---- Keys, Contact, Metadata ---- */

void *FN(constructor_keys_parse)(RustBuffer str, RustCallStatus *st) {
    char *s = rb_str(str);
    uint8_t sk[32];
    size_t n = 0;
    int ok = hex_dec(s, sk, 32) || (bech32_dec(s, "nsec", sk, &n, 32) && n == 32);
    free(s);
    if (!ok) { set_err(st, "invalid secret key: expected 64 hex chars or nsec"); return NULL; }
    Keys *k = obj_new(sizeof *k, NULL);
    secp256k1_xonly_pubkey x;
    if (!secp256k1_ec_seckey_verify(secp(), sk) || !secp256k1_keypair_create(secp(), &k->kp, sk) ||
        !secp256k1_keypair_xonly_pub(secp(), &x, NULL, &k->kp)) {
        obj_unref(k);
        set_err(st, "invalid secret key");
        return NULL;
    }
    memcpy(k->sk, sk, 32);
    secp256k1_xonly_pubkey_serialize(secp(), k->pk, &x);
    return k;
}

void *FN(method_keys_public_key)(Keys *self, RustCallStatus *st) {
    (void)st;
    PublicKey *p = publickey_new(self->pk);
    obj_unref(self);
    return p;
}

static void contact_drop(Obj *o) {
    Contact *c = (Contact *)o;
    free(c->relay_url);
    free(c->alias);
}

void *FN(constructor_contact_new)(PublicKey *pk, RustBuffer relay_url, RustBuffer alias, RustCallStatus *st) {
    (void)st;
    Contact *c = obj_new(sizeof *c, contact_drop);
    memcpy(c->pk, pk->b, 32);
    obj_unref(pk);
    Rd r = rd_init(relay_url), a = rd_init(alias);
    c->relay_url = rd_opt_str(&r);
    c->alias = rd_opt_str(&a);
    rd_done(&r);
    rd_done(&a);
    return c;
}

static void metadata_drop(Obj *o) {
    for (int i = 0; i < 9; i++) free(((Metadata *)o)->f[i]);
}

void *FN(constructor_metadata_from_record)(RustBuffer rec, RustCallStatus *st) {
    (void)st;
    Metadata *m = obj_new(sizeof *m, metadata_drop);
    Rd r = rd_init(rec);
    for (int i = 0; i < 9; i++) m->f[i] = rd_opt_str(&r);
    rd_done(&r);
    return m;
}

/* ---- NIP-19 TLV ---- */

typedef struct { const uint8_t *v[4]; size_t len[4]; StrVec relays; } Tlv;

/* decodes the bech32 string into buf and splits its TLVs; keeps the first 0, 2 and 3 */
static int tlv_read(const char *s, const char *hrp, uint8_t *buf, size_t max, Tlv *t) {
    size_t n, i = 0;
    memset(t, 0, sizeof *t);
    if (!bech32_dec(s, hrp, buf, &n, max)) return 0;
    while (i < n) {
        if (n - i < 2 || n - i - 2 < buf[i + 1]) { sv_free(&t->relays); return 0; }
        uint8_t type = buf[i], len = buf[i + 1];
        const uint8_t *v = buf + i + 2;
        if (type == 1) sv_push(&t->relays, strndup((const char *)v, len));
        else if (type < 4 && !t->v[type]) { t->v[type] = v; t->len[type] = len; }
        i += 2 + (size_t)len;
    }
    return 1;
}

static int tlv_kind(const Tlv *t, uint16_t *kind) {
    if (!t->v[3] || t->len[3] != 4) return 0;
    const uint8_t *v = t->v[3];
    uint32_t k = (uint32_t)v[0] << 24 | (uint32_t)v[1] << 16 | (uint32_t)v[2] << 8 | v[3];
    *kind = (uint16_t)k;
    return k <= 65535;
}

static int tlv_author(const Tlv *t) { return t->v[2] && t->len[2] == 32 && pk_valid(t->v[2]); }

static int tlv_put(Wr *w, uint8_t type, const void *v, size_t len) {
    if (len > 255) return 0;
    wr_u8(w, type);
    wr_u8(w, (uint8_t)len);
    wr_raw(w, v, len);
    return 1;
}

static int tlv_put_relays(Wr *w, const StrVec *relays) {
    for (size_t i = 0; i < relays->n; i++)
        if (!tlv_put(w, 1, relays->v[i], strlen(relays->v[i]))) return 0;
    return 1;
}

static int tlv_put_kind(Wr *w, uint16_t kind) {
    uint8_t k[4] = { 0, 0, (uint8_t)(kind >> 8), (uint8_t)kind };
    return tlv_put(w, 3, k, 4);
}

/* bech32 of the written TLVs, with the nostr: prefix if uri; an empty buffer and st set if !ok */
static RustBuffer tlv_finish(Wr *w, int ok, const char *hrp, int uri, RustCallStatus *st) {
    RustBuffer r = {0};
    if (!ok) set_err(st, "%s: a TLV value is longer than 255 bytes", hrp);
    else {
        char *s = bech32_enc(hrp, w->p, w->len);
        r = uri ? str_rb_own(xprintf("nostr:%s", s)) : str_rb(s);
        free(s);
    }
    free(w->p);
    return r;
}

static const char *uri_strip(const char *s) { return strncmp(s, "nostr:", 6) ? NULL : s + 6; }

static uint64_t hash_str(uint64_t h, const char *s) { return fnv1a(h, s, strlen(s) + 1); }

static uint64_t hash_relays(uint64_t h, const StrVec *r) {
    for (size_t i = 0; i < r->n; i++) h = hash_str(h, r->v[i]);
    return h;
}

#define MAX_BECH32_BYTES 3200 /* 5000 chars of 5 bits */

/* ---- Coordinate ---- */

static Coordinate *naddr_dec(const char *s) {
    uint8_t buf[MAX_BECH32_BYTES];
    Tlv t;
    uint16_t kind;
    if (!s || !tlv_read(s, "naddr", buf, sizeof buf, &t)) return NULL;
    if (!tlv_author(&t) || !tlv_kind(&t, &kind)) { sv_free(&t.relays); return NULL; }
    char *id = strndup(t.v[0] ? (const char *)t.v[0] : "", t.len[0]);
    Coordinate *c = coordinate_make(kind, t.v[2], id, t.relays);
    free(id);
    return c;
}

static void *coord_from(RustBuffer str, int mode, RustCallStatus *st) {
    static const char *const what[3] = { "naddr", "nostr:naddr URI", "coordinate" };
    char *s = rb_str(str);
    Coordinate *c;
    if (mode == 0) c = naddr_dec(s);
    else if (mode == 1) c = naddr_dec(uri_strip(s));
    else if (!(c = coordinate_parse_str(s)) && !(c = naddr_dec(s))) c = naddr_dec(uri_strip(s));
    if (!c) set_err(st, "invalid %s", what[mode]);
    free(s);
    return c;
}

void *FN(constructor_coordinate_from_bech32)(RustBuffer s, RustCallStatus *st) { return coord_from(s, 0, st); }
void *FN(constructor_coordinate_from_nostr_uri)(RustBuffer s, RustCallStatus *st) { return coord_from(s, 1, st); }
void *FN(constructor_coordinate_parse)(RustBuffer s, RustCallStatus *st) { return coord_from(s, 2, st); }

void *FN(constructor_coordinate_new)(Kind *kind, PublicKey *pk, RustBuffer identifier, RustBuffer relays, RustCallStatus *st) {
    (void)st;
    char *id = rb_str(identifier);
    Rd r = rd_init(relays);
    Coordinate *c = coordinate_make(kind->kind, pk->b, id, rd_strvec(&r));
    rd_done(&r);
    free(id);
    obj_unref(kind);
    obj_unref(pk);
    return c;
}

void *FN(method_coordinate_kind)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    Kind *k = kind_new(self->kind);
    obj_unref(self);
    return k;
}

void *FN(method_coordinate_public_key)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    PublicKey *p = publickey_new(self->pk);
    obj_unref(self);
    return p;
}

RustBuffer FN(method_coordinate_identifier)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = str_rb(self->identifier);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_coordinate_relays)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_strvec(&w, &self->relays);
    obj_unref(self);
    return wr_done(&w);
}

static RustBuffer naddr_enc(Coordinate *c, int uri, RustCallStatus *st) {
    Wr w = {0};
    int ok = tlv_put(&w, 0, c->identifier, strlen(c->identifier)) && tlv_put_relays(&w, &c->relays) &&
             tlv_put(&w, 2, c->pk, 32) && tlv_put_kind(&w, c->kind);
    obj_unref(c);
    return tlv_finish(&w, ok, "naddr", uri, st);
}

RustBuffer FN(method_coordinate_to_bech32)(Coordinate *self, RustCallStatus *st) { return naddr_enc(self, 0, st); }
RustBuffer FN(method_coordinate_to_nostr_uri)(Coordinate *self, RustCallStatus *st) { return naddr_enc(self, 1, st); }

RustBuffer FN(method_coordinate_uniffi_trait_display)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = str_rb_own(coordinate_str(self));
    obj_unref(self);
    return r;
}

int8_t FN(method_coordinate_uniffi_trait_eq_eq)(Coordinate *self, Coordinate *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = self->kind == other->kind && !memcmp(self->pk, other->pk, 32) &&
                !strcmp(self->identifier, other->identifier) && sv_eq(&self->relays, &other->relays);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_coordinate_uniffi_trait_hash)(Coordinate *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = fnv1a(FNV_INIT, &self->kind, sizeof self->kind);
    h = hash_relays(hash_str(fnv1a(h, self->pk, 32), self->identifier), &self->relays);
    obj_unref(self);
    return h;
}

/* ---- Nip19Event ---- */

static void nevent_drop(Obj *o) { sv_free(&((Nip19Event *)o)->relays); }

static Nip19Event *nevent_alloc(const uint8_t id[32], StrVec relays) {
    Nip19Event *e = obj_new(sizeof *e, nevent_drop);
    memcpy(e->id, id, 32);
    e->relays = relays;
    return e;
}

void *FN(constructor_nip19event_new)(EventId *id, RustBuffer author, RustBuffer kind, RustBuffer relays, RustCallStatus *st) {
    (void)st;
    Rd a = rd_init(author), k = rd_init(kind), r = rd_init(relays);
    Nip19Event *e = nevent_alloc(id->b, rd_strvec(&r));
    PublicKey *pk = rd_u8(&a) ? rd_ptr(&a) : NULL;
    Kind *kd = rd_u8(&k) ? rd_ptr(&k) : NULL;
    if ((e->has_author = pk != NULL)) memcpy(e->author, pk->b, 32);
    if ((e->has_kind = kd != NULL)) e->kind = kd->kind;
    obj_unref(pk);
    obj_unref(kd);
    obj_unref(id);
    rd_done(&a);
    rd_done(&k);
    rd_done(&r);
    return e;
}

static Nip19Event *nevent_dec(const char *s) {
    uint8_t buf[MAX_BECH32_BYTES];
    Tlv t;
    uint16_t kind = 0;
    if (!s || !tlv_read(s, "nevent", buf, sizeof buf, &t)) return NULL;
    if (!t.v[0] || t.len[0] != 32 || (t.v[2] && !tlv_author(&t)) || (t.v[3] && !tlv_kind(&t, &kind))) {
        sv_free(&t.relays);
        return NULL;
    }
    Nip19Event *e = nevent_alloc(t.v[0], t.relays);
    if ((e->has_author = t.v[2] != NULL)) memcpy(e->author, t.v[2], 32);
    e->has_kind = t.v[3] != NULL;
    e->kind = kind;
    return e;
}

static void *nevent_from(RustBuffer str, int uri, RustCallStatus *st) {
    char *s = rb_str(str);
    Nip19Event *e = nevent_dec(uri ? uri_strip(s) : s);
    if (!e) set_err(st, uri ? "invalid nostr:nevent URI" : "invalid nevent");
    free(s);
    return e;
}

void *FN(constructor_nip19event_from_bech32)(RustBuffer s, RustCallStatus *st) { return nevent_from(s, 0, st); }
void *FN(constructor_nip19event_from_nostr_uri)(RustBuffer s, RustCallStatus *st) { return nevent_from(s, 1, st); }

void *FN(method_nip19event_event_id)(Nip19Event *self, RustCallStatus *st) {
    (void)st;
    EventId *id = eventid_new_bytes(self->id);
    obj_unref(self);
    return id;
}

RustBuffer FN(method_nip19event_author)(Nip19Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_u8(&w, (uint8_t)self->has_author);
    if (self->has_author) wr_ptr(&w, publickey_new(self->author));
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_nip19event_kind)(Nip19Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_u8(&w, (uint8_t)self->has_kind);
    if (self->has_kind) wr_ptr(&w, kind_new(self->kind));
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_nip19event_relays)(Nip19Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_strvec(&w, &self->relays);
    obj_unref(self);
    return wr_done(&w);
}

static RustBuffer nevent_enc(Nip19Event *e, int uri, RustCallStatus *st) {
    Wr w = {0};
    int ok = tlv_put(&w, 0, e->id, 32) && tlv_put_relays(&w, &e->relays) &&
             (!e->has_author || tlv_put(&w, 2, e->author, 32)) && (!e->has_kind || tlv_put_kind(&w, e->kind));
    obj_unref(e);
    return tlv_finish(&w, ok, "nevent", uri, st);
}

RustBuffer FN(method_nip19event_to_bech32)(Nip19Event *self, RustCallStatus *st) { return nevent_enc(self, 0, st); }
RustBuffer FN(method_nip19event_to_nostr_uri)(Nip19Event *self, RustCallStatus *st) { return nevent_enc(self, 1, st); }

int8_t FN(method_nip19event_uniffi_trait_eq_eq)(Nip19Event *self, Nip19Event *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = !memcmp(self->id, other->id, 32) && self->has_author == other->has_author &&
                (!self->has_author || !memcmp(self->author, other->author, 32)) && self->has_kind == other->has_kind &&
                (!self->has_kind || self->kind == other->kind) && sv_eq(&self->relays, &other->relays);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_nip19event_uniffi_trait_hash)(Nip19Event *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = fnv1a(FNV_INIT, self->id, 32);
    if (self->has_author) h = fnv1a(h, self->author, 32);
    if (self->has_kind) h = fnv1a(h, &self->kind, sizeof self->kind);
    h = hash_relays(h, &self->relays);
    obj_unref(self);
    return h;
}

/* ---- RelayInformationDocument: always the empty NIP-11 document ---- */

void *FN(constructor_relayinformationdocument_new)(RustCallStatus *st) {
    (void)st;
    return obj_new(sizeof(RelayInformationDocument), NULL);
}

/* n zero bytes: 1 is None, 4 is an empty Seq */
static RustBuffer rid_empty(void *self, size_t n) {
    static const uint8_t zero[4];
    obj_unref(self);
    return rb_new(zero, n);
}

#define RID_GET(name, n) \
    RustBuffer FN(method_relayinformationdocument_##name)(void *self, RustCallStatus *st) { (void)st; return rid_empty(self, n); }
RID_GET(name, 1) RID_GET(description, 1) RID_GET(pubkey, 1) RID_GET(contact, 1) RID_GET(software, 1) RID_GET(version, 1)
RID_GET(icon, 1) RID_GET(posting_policy, 1) RID_GET(payments_url, 1) RID_GET(fees, 1) RID_GET(limitation, 1)
RID_GET(supported_nips, 1) RID_GET(relay_countries, 4) RID_GET(language_tags, 4) RID_GET(tags, 4) RID_GET(retention, 4)

int8_t FN(method_relayinformationdocument_uniffi_trait_eq_eq)(void *self, void *other, RustCallStatus *st) {
    (void)st;
    obj_unref(self);
    obj_unref(other);
    return 1;
}

uint64_t FN(method_relayinformationdocument_uniffi_trait_hash)(void *self, RustCallStatus *st) {
    (void)st;
    obj_unref(self);
    return FNV_INIT;
}

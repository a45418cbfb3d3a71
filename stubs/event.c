/* Replacement of the native library nostr_ffi (written for this project).
 * This file: Event, UnsignedEvent and the core of EventBuilder (NIP-01 JSON, NIP-13, BIP-340). */
#include "nostr_ffi.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <openssl/rand.h>
#include <secp256k1_schnorrsig.h>

#define FN(name) uniffi_nostr_ffi_fn_##name

/* ---- cross-file helpers ---- */

static void event_drop(Obj *o) {
    Event *e = (Event *)o;
    tags_free(&e->tags);
    free(e->content);
}

Event *event_alloc(void) { return obj_new(sizeof(Event), event_drop); }

static void builder_drop(Obj *o) {
    EventBuilder *b = (EventBuilder *)o;
    tags_free(&b->tags);
    free(b->content);
}

EventBuilder *eventbuilder_make(uint16_t kind, const char *content, Tags tags) {
    EventBuilder *b = obj_new(sizeof *b, builder_drop);
    b->kind = kind;
    b->content = xstrdup(content);
    b->tags = tags;
    return b;
}

static int leading_zero_bits(const uint8_t id[32]) {
    int n = 0;
    for (int i = 0; i < 32 && id[i] == 0; i++) n += 8;
    if (n < 256) n += __builtin_clz(id[n / 8]) - 24;
    return n;
}

/* NIP-13: a fresh nonce tag, counted up until the id has d leading zero bits */
static void mine(Event *e, uint8_t d) {
    Tags t = {0};
    for (size_t i = 0; i < e->tags.n; i++)
        if (strcmp(e->tags.v[i].v[0], "nonce")) tags_push(&t, sv_dup(&e->tags.v[i]));
    char ds[4];
    snprintf(ds, sizeof ds, "%u", d);
    tags_push(&t, sv_of(3, "nonce", "0", ds));
    tags_free(&e->tags);
    e->tags = t;
    char **nonce = &t.v[t.n - 1].v[1];
    for (uint64_t n = 0;; n++) {
        free(*nonce);
        *nonce = xprintf("%llu", (unsigned long long)n);
        event_compute_id(e->pk, e->created_at, e->kind, &e->tags, e->content, e->id);
        if (leading_zero_bits(e->id) >= d) return;
    }
}

Event *eventbuilder_build(const EventBuilder *b, const uint8_t pk[32], const Keys *keys, RustCallStatus *st) {
    Event *e = event_alloc();
    memcpy(e->pk, pk, 32);
    e->created_at = b->has_created_at ? b->created_at : (uint64_t)time(NULL);
    e->kind = b->kind;
    e->tags = tags_dup(&b->tags);
    e->content = xstrdup(b->content);
    if (b->pow) mine(e, b->pow);
    else event_compute_id(e->pk, e->created_at, e->kind, &e->tags, e->content, e->id);
    if (!keys) return e;
    uint8_t aux[32];
    if (RAND_bytes(aux, 32) != 1 || !secp256k1_schnorrsig_sign32(secp(), e->sig, e->id, &keys->kp, aux)) {
        obj_unref(e);
        set_err(st, "signing failed");
        return NULL;
    }
    e->has_sig = 1;
    return e;
}

static void add_hex(cJSON *o, const char *key, const uint8_t *b, size_t n) {
    char hex[129];
    hex_enc(b, n, hex);
    cJSON_AddStringToObject(o, key, hex);
}

char *event_json(const Event *e, int pretty) {
    cJSON *o = cJSON_CreateObject();
    add_hex(o, "id", e->id, 32);
    add_hex(o, "pubkey", e->pk, 32);
    cJSON_AddItemToObject(o, "created_at", json_u64(e->created_at));
    cJSON_AddItemToObject(o, "kind", json_u64(e->kind));
    cJSON_AddItemToObject(o, "tags", tags_json(&e->tags));
    cJSON_AddStringToObject(o, "content", e->content);
    if (e->has_sig) add_hex(o, "sig", e->sig, 64);
    char *s = pretty ? cJSON_Print(o) : cJSON_PrintUnformatted(o);
    cJSON_Delete(o);
    return s; /* cJSON allocates with malloc: free() it */
}

static const cJSON *field(const cJSON *o, const char *key, cJSON_bool (*is)(const cJSON *)) {
    const cJSON *v = cJSON_GetObjectItemCaseSensitive(o, key);
    return v && is(v) ? v : NULL;
}

static int hex_field(const cJSON *o, const char *key, uint8_t *out, size_t n) {
    const cJSON *v = field(o, key, cJSON_IsString);
    return v && hex_dec(v->valuestring, out, n);
}

/* a JSON integer in [0, max] */
static int int_field(const cJSON *o, const char *key, double max, uint64_t *out) {
    const cJSON *v = field(o, key, cJSON_IsNumber);
    if (!v || v->valuedouble < 0 || v->valuedouble > max || v->valuedouble != (double)(uint64_t)v->valuedouble) return 0;
    *out = (uint64_t)v->valuedouble;
    return 1;
}

static const char *parse_fields(const cJSON *o, Event *e) {
    uint64_t kind;
    if (!cJSON_IsObject(o)) return "event JSON is not an object";
    const cJSON *c = field(o, "content", cJSON_IsString);
    if (!hex_field(o, "id", e->id, 32)) return "missing or invalid id";
    if (!hex_field(o, "pubkey", e->pk, 32) || !pk_valid(e->pk)) return "missing or invalid pubkey";
    if (!int_field(o, "created_at", 18446744073709549568.0, &e->created_at)) return "missing or invalid created_at";
    if (!int_field(o, "kind", 65535, &kind)) return "missing or invalid kind";
    if (!tags_from_json(cJSON_GetObjectItemCaseSensitive(o, "tags"), &e->tags)) return "missing or invalid tags";
    if (!c) return "missing or invalid content";
    if (!hex_field(o, "sig", e->sig, 64)) return "missing or invalid sig";
    e->kind = (uint16_t)kind;
    e->content = xstrdup(c->valuestring);
    e->has_sig = 1;
    return NULL;
}

Event *event_parse_json(const char *json, char **err) {
    cJSON *o = cJSON_ParseWithOpts(json, NULL, 1);
    Event *e = event_alloc();
    const char *msg = o ? parse_fields(o, e) : "malformed event JSON";
    cJSON_Delete(o);
    if (!msg) return e;
    obj_unref(e);
    if (err) *err = xstrdup(msg); /* caller frees */
    return NULL;
}

/* ---- Event ---- */

void *FN(constructor_event_from_json)(RustBuffer json, RustCallStatus *st) {
    char *s = rb_str(json), *err = NULL;
    Event *e = event_parse_json(s, &err);
    if (!e) set_err(st, "%s", err);
    free(err);
    free(s);
    return e;
}

static RustBuffer json_rb(Event *self, int pretty) {
    RustBuffer r = str_rb_own(event_json(self, pretty));
    obj_unref(self);
    return r;
}

RustBuffer FN(method_event_as_json)(Event *self, RustCallStatus *st) { (void)st; return json_rb(self, 0); }
RustBuffer FN(method_event_as_pretty_json)(Event *self, RustCallStatus *st) { (void)st; return json_rb(self, 1); }
RustBuffer FN(method_unsignedevent_as_json)(Event *self, RustCallStatus *st) { (void)st; return json_rb(self, 0); }

void *FN(method_event_author)(Event *self, RustCallStatus *st) {
    (void)st;
    void *p = publickey_new(self->pk);
    obj_unref(self);
    return p;
}

void *FN(method_event_id)(Event *self, RustCallStatus *st) {
    (void)st;
    void *p = eventid_new_bytes(self->id);
    obj_unref(self);
    return p;
}

void *FN(method_event_created_at)(Event *self, RustCallStatus *st) {
    (void)st;
    void *p = timestamp_new(self->created_at);
    obj_unref(self);
    return p;
}

void *FN(method_event_kind)(Event *self, RustCallStatus *st) {
    (void)st;
    void *p = kind_new(self->kind);
    obj_unref(self);
    return p;
}

RustBuffer FN(method_event_content)(Event *self, RustCallStatus *st) {
    (void)st;
    RustBuffer r = str_rb(self->content);
    obj_unref(self);
    return r;
}

RustBuffer FN(method_event_signature)(Event *self, RustCallStatus *st) {
    (void)st;
    char hex[129];
    hex_enc(self->sig, 64, hex);
    obj_unref(self);
    return str_rb(hex);
}

RustBuffer FN(method_event_tags)(Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_tags(&w, &self->tags);
    obj_unref(self);
    return wr_done(&w);
}

/* ---- tag queries ---- */

/* value (element 1) of the i-th tag if it is named name, else NULL */
static const char *tag_value(const Event *e, size_t i, const char *name) {
    const StrVec *t = &e->tags.v[i];
    return t->n >= 2 && !strcmp(t->v[0], name) ? t->v[1] : NULL;
}

const char *event_tag_value(const Event *e, const char *name) {
    for (size_t i = 0; i < e->tags.n; i++)
        if (tag_value(e, i, name)) return tag_value(e, i, name);
    return NULL;
}

/* Seq of the values of the tags named name */
static RustBuffer values_rb(Event *self, const char *name) {
    StrVec v = {0};
    for (size_t i = 0; i < self->tags.n; i++)
        if (tag_value(self, i, name)) sv_add(&v, tag_value(self, i, name));
    Wr w = {0};
    wr_strvec(&w, &v);
    sv_free(&v);
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_event_hashtags)(Event *self, RustCallStatus *st) { (void)st; return values_rb(self, "t"); }

RustBuffer FN(method_event_identifier)(Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_opt_str(&w, event_tag_value(self, "d"));
    obj_unref(self);
    return wr_done(&w);
}

/* a Seq buffer: the count, then the items written so far */
static RustBuffer seq_done(Wr *items, int32_t n) {
    Wr w = {0};
    wr_i32(&w, n);
    if (items->len) wr_raw(&w, items->p, items->len);
    free(items->p);
    return wr_done(&w);
}

RustBuffer FN(method_event_coordinates)(Event *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    int32_t n = 0;
    for (size_t i = 0; i < self->tags.n; i++) {
        const char *v = tag_value(self, i, "a");
        Coordinate *c = v ? coordinate_parse_str(v) : NULL;
        if (!c) continue;
        if (self->tags.v[i].n > 2 && *self->tags.v[i].v[2]) sv_add(&c->relays, self->tags.v[i].v[2]);
        wr_ptr(&w, c);
        n++;
    }
    obj_unref(self);
    return seq_done(&w, n);
}

/* Seq of the hex values of the tags named name (valid points if check_point), as objects made by mk */
static RustBuffer keys_rb(Event *self, const char *name, int check_point, void *(*mk)(const uint8_t *)) {
    Wr w = {0};
    int32_t n = 0;
    uint8_t b[32];
    for (size_t i = 0; i < self->tags.n; i++) {
        const char *v = tag_value(self, i, name);
        if (!v || !hex_dec(v, b, 32) || (check_point && !pk_valid(b))) continue;
        wr_ptr(&w, mk(b));
        n++;
    }
    obj_unref(self);
    return seq_done(&w, n);
}

static void *mk_id(const uint8_t *b) { return eventid_new_bytes(b); }
static void *mk_pk(const uint8_t *b) { return publickey_new(b); }

RustBuffer FN(method_event_event_ids)(Event *self, RustCallStatus *st) { (void)st; return keys_rb(self, "e", 0, mk_id); }
RustBuffer FN(method_event_public_keys)(Event *self, RustCallStatus *st) { (void)st; return keys_rb(self, "p", 1, mk_pk); }

/* decimal u64, nothing else */
static int parse_u64(const char *s, uint64_t *out) {
    uint64_t v = 0;
    if (!*s) return 0;
    for (; *s; s++) {
        if (*s < '0' || *s > '9' || v > (UINT64_MAX - (uint64_t)(*s - '0')) / 10) return 0;
        v = v * 10 + (uint64_t)(*s - '0');
    }
    *out = v;
    return 1;
}

static int expiration(const Event *e, uint64_t *out) {
    const char *v = event_tag_value(e, "expiration");
    return v && parse_u64(v, out);
}

RustBuffer FN(method_event_expiration)(Event *self, RustCallStatus *st) {
    (void)st;
    uint64_t t;
    Wr w = {0};
    int has = expiration(self, &t);
    wr_u8(&w, (uint8_t)has);
    if (has) wr_ptr(&w, timestamp_new(t));
    obj_unref(self);
    return wr_done(&w);
}

int8_t FN(method_event_is_expired)(Event *self, RustCallStatus *st) {
    (void)st;
    uint64_t t;
    int8_t r = expiration(self, &t) && t < (uint64_t)time(NULL);
    obj_unref(self);
    return r;
}

int8_t FN(method_event_is_protected)(Event *self, RustCallStatus *st) {
    (void)st;
    int8_t r = 0;
    for (size_t i = 0; i < self->tags.n && !r; i++)
        r = self->tags.v[i].n == 1 && !strcmp(self->tags.v[i].v[0], "-");
    obj_unref(self);
    return r;
}

static char *kind_arg(RustBuffer kind) {
    Rd r = rd_init(kind);
    char *name = tagkind_name(&r);
    rd_done(&r);
    return name;
}

RustBuffer FN(method_event_get_tag_content)(Event *self, RustBuffer kind, RustCallStatus *st) {
    (void)st;
    char *name = kind_arg(kind);
    Wr w = {0};
    wr_opt_str(&w, name ? event_tag_value(self, name) : NULL);
    free(name);
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_event_get_tags_content)(Event *self, RustBuffer kind, RustCallStatus *st) {
    (void)st;
    char *name = kind_arg(kind);
    RustBuffer r = values_rb(self, name ? name : "");
    free(name);
    return r;
}

/* ---- verification ---- */

static int id_ok(const Event *e) {
    uint8_t id[32];
    event_compute_id(e->pk, e->created_at, e->kind, &e->tags, e->content, id);
    return !memcmp(id, e->id, 32);
}

static int sig_ok(const Event *e) {
    secp256k1_xonly_pubkey x;
    return secp256k1_xonly_pubkey_parse(secp(), &x, e->pk) && secp256k1_schnorrsig_verify(secp(), e->sig, e->id, 32, &x);
}

static int8_t check(Event *self, int id, int sig) {
    int8_t r = (!id || id_ok(self)) && (!sig || sig_ok(self));
    obj_unref(self);
    return r;
}

int8_t FN(method_event_verify_id)(Event *self, RustCallStatus *st) { (void)st; return check(self, 1, 0); }
int8_t FN(method_event_verify_signature)(Event *self, RustCallStatus *st) { (void)st; return check(self, 0, 1); }
int8_t FN(method_event_verify)(Event *self, RustCallStatus *st) { (void)st; return check(self, 1, 1); }

int8_t FN(method_event_uniffi_trait_eq_eq)(Event *self, Event *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = !memcmp(self->id, other->id, 32) && !memcmp(self->pk, other->pk, 32) && self->created_at == other->created_at &&
                self->kind == other->kind && tags_eq(&self->tags, &other->tags) && !strcmp(self->content, other->content) &&
                self->has_sig == other->has_sig && !memcmp(self->sig, other->sig, 64);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_event_uniffi_trait_hash)(Event *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = fnv1a(FNV_INIT, self->id, 32);
    obj_unref(self);
    return h;
}

/* ---- EventBuilder ---- */

static Tags tags_arg(RustBuffer tags) {
    Rd r = rd_init(tags);
    Tags t = rd_tags(&r);
    rd_done(&r);
    return t;
}

static void *builder_new(uint16_t kind, RustBuffer content, RustBuffer tags) {
    char *c = rb_str(content);
    EventBuilder *b = eventbuilder_make(kind, c, tags_arg(tags));
    free(c);
    return b;
}

void *FN(constructor_eventbuilder_new)(Kind *kind, RustBuffer content, RustBuffer tags, RustCallStatus *st) {
    (void)st;
    uint16_t k = kind->kind;
    obj_unref(kind);
    return builder_new(k, content, tags);
}

void *FN(constructor_eventbuilder_text_note)(RustBuffer content, RustBuffer tags, RustCallStatus *st) {
    (void)st;
    return builder_new(1, content, tags);
}

void *FN(constructor_eventbuilder_long_form_text_note)(RustBuffer content, RustBuffer tags, RustCallStatus *st) {
    (void)st;
    return builder_new(30023, content, tags);
}

/* a copy of self, which is released */
static EventBuilder *builder_copy(EventBuilder *self) {
    EventBuilder *b = eventbuilder_make(self->kind, self->content, tags_dup(&self->tags));
    b->has_created_at = self->has_created_at;
    b->created_at = self->created_at;
    b->pow = self->pow;
    obj_unref(self);
    return b;
}

void *FN(method_eventbuilder_add_tags)(EventBuilder *self, RustBuffer tags, RustCallStatus *st) {
    (void)st;
    EventBuilder *b = builder_copy(self);
    Tags t = tags_arg(tags);
    for (size_t i = 0; i < t.n; i++) tags_push(&b->tags, t.v[i]);
    free(t.v);
    return b;
}

void *FN(method_eventbuilder_custom_created_at)(EventBuilder *self, Timestamp *ts, RustCallStatus *st) {
    (void)st;
    EventBuilder *b = builder_copy(self);
    b->has_created_at = 1;
    b->created_at = ts->secs;
    obj_unref(ts);
    return b;
}

void *FN(method_eventbuilder_pow)(EventBuilder *self, uint8_t difficulty, RustCallStatus *st) {
    (void)st;
    EventBuilder *b = builder_copy(self);
    b->pow = difficulty;
    return b;
}

void *FN(method_eventbuilder_to_event)(EventBuilder *self, Keys *keys, RustCallStatus *st) {
    Event *e = eventbuilder_build(self, keys->pk, keys, st);
    obj_unref(self);
    obj_unref(keys);
    return e;
}

void *FN(method_eventbuilder_to_unsigned_event)(EventBuilder *self, PublicKey *pk, RustCallStatus *st) {
    Event *e = eventbuilder_build(self, pk->b, NULL, st);
    obj_unref(self);
    obj_unref(pk);
    return e;
}

int8_t FN(method_eventbuilder_uniffi_trait_eq_eq)(EventBuilder *self, EventBuilder *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = self->kind == other->kind && !strcmp(self->content, other->content) && tags_eq(&self->tags, &other->tags) &&
                self->has_created_at == other->has_created_at && (!self->has_created_at || self->created_at == other->created_at) &&
                self->pow == other->pow;
    obj_unref(self);
    obj_unref(other);
    return eq;
}

/* Replacement of the native library nostr_ffi that the Kotlin bindings load through JNA.
 * Written in C for this project. This file: the uniffi ABI (buffers, call status, objects),
 * string vectors, hex, bech32 and the NIP-01 event id. */
#include "nostr_ffi.h"
#include <stdarg.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <pthread.h>
#include <openssl/rand.h>
#include <openssl/sha.h>

/* ---- buffers ---- */

RustBuffer rb_new(const void *p, size_t n) {
    RustBuffer b = { (int64_t)n, (int64_t)n, calloc(n ? n : 1, 1) };
    if (p && n) memcpy(b.data, p, n);
    return b;
}

void rb_free(RustBuffer b) { free(b.data); }

RustBuffer ffi_nostr_ffi_rustbuffer_alloc(int64_t size, RustCallStatus *st) {
    (void)st;
    return rb_new(NULL, size > 0 ? (size_t)size : 0);
}

RustBuffer ffi_nostr_ffi_rustbuffer_from_bytes(ForeignBytes bytes, RustCallStatus *st) {
    (void)st;
    return rb_new(bytes.data, bytes.len > 0 ? (size_t)bytes.len : 0);
}

void ffi_nostr_ffi_rustbuffer_free(RustBuffer b, RustCallStatus *st) {
    (void)st;
    rb_free(b);
}

RustBuffer ffi_nostr_ffi_rustbuffer_reserve(RustBuffer b, int64_t additional, RustCallStatus *st) {
    (void)st;
    size_t want = (size_t)b.len + (additional > 0 ? (size_t)additional : 0);
    if ((size_t)b.capacity < want) {
        b.data = realloc(b.data, want ? want : 1);
        b.capacity = (int64_t)want;
    }
    return b;
}

uint32_t ffi_nostr_ffi_uniffi_contract_version(void) { return 26; }

/* ---- errors ---- */

void set_err(RustCallStatus *st, const char *fmt, ...) {
    char msg[512];
    va_list ap;
    va_start(ap, fmt);
    vsnprintf(msg, sizeof msg, fmt, ap);
    va_end(ap);
    Wr w = {0};
    wr_i32(&w, 1);
    wr_str(&w, msg);
    st->code = 1;
    st->error_buf = wr_done(&w);
}

int failed(RustCallStatus *st) { return st->code != 0; }

/* ---- reader ---- */

Rd rd_init(RustBuffer b) { Rd r = { b, 0, 0 }; return r; }

void rd_done(Rd *r) { rb_free(r->b); }

static const uint8_t *rd_take(Rd *r, size_t n) {
    if (r->bad || (size_t)r->b.len - r->pos < n) { r->bad = 1; return NULL; }
    const uint8_t *p = r->b.data + r->pos;
    r->pos += n;
    return p;
}

static uint64_t rd_be(Rd *r, size_t n) {
    const uint8_t *p = rd_take(r, n);
    uint64_t v = 0;
    for (size_t i = 0; p && i < n; i++) v = v << 8 | p[i];
    return v;
}

uint8_t rd_u8(Rd *r) { return (uint8_t)rd_be(r, 1); }
uint16_t rd_u16(Rd *r) { return (uint16_t)rd_be(r, 2); }
int32_t rd_i32(Rd *r) { return (int32_t)(uint32_t)rd_be(r, 4); }
uint64_t rd_u64(Rd *r) { return rd_be(r, 8); }

double rd_f64(Rd *r) {
    uint64_t v = rd_be(r, 8);
    double d;
    memcpy(&d, &v, 8);
    return d;
}

char *rd_str(Rd *r) {
    int32_t n = rd_i32(r);
    const uint8_t *p = n >= 0 ? rd_take(r, (size_t)n) : NULL;
    char *s = malloc(p ? (size_t)n + 1 : 1);
    if (p) memcpy(s, p, (size_t)n);
    s[p ? n : 0] = 0;
    if (!p) r->bad = 1;
    return s;
}

char *rd_opt_str(Rd *r) { return rd_u8(r) ? rd_str(r) : NULL; }

void *rd_ptr(Rd *r) {
    void *p = (void *)(uintptr_t)rd_u64(r);
    if (!p) r->bad = 1;
    return p;
}

/* ---- writer ---- */

void wr_raw(Wr *w, const void *p, size_t n) {
    if (w->len + n > w->cap) {
        w->cap = (w->len + n) * 2 + 16;
        w->p = realloc(w->p, w->cap);
    }
    memcpy(w->p + w->len, p, n);
    w->len += n;
}

static void wr_be(Wr *w, uint64_t v, size_t n) {
    uint8_t b[8];
    for (size_t i = 0; i < n; i++) b[i] = (uint8_t)(v >> (8 * (n - 1 - i)));
    wr_raw(w, b, n);
}

void wr_u8(Wr *w, uint8_t v) { wr_be(w, v, 1); }
void wr_u16(Wr *w, uint16_t v) { wr_be(w, v, 2); }
void wr_i32(Wr *w, int32_t v) { wr_be(w, (uint32_t)v, 4); }
void wr_u64(Wr *w, uint64_t v) { wr_be(w, v, 8); }

void wr_f64(Wr *w, double v) {
    uint64_t u;
    memcpy(&u, &v, 8);
    wr_be(w, u, 8);
}

void wr_str(Wr *w, const char *s) {
    size_t n = strlen(s);
    wr_i32(w, (int32_t)n);
    wr_raw(w, s, n);
}

void wr_opt_str(Wr *w, const char *s) {
    wr_u8(w, s != NULL);
    if (s) wr_str(w, s);
}

void wr_ptr(Wr *w, void *obj) { wr_u64(w, (uint64_t)(uintptr_t)obj); }

RustBuffer wr_done(Wr *w) {
    RustBuffer b = rb_new(w->p, w->len);
    free(w->p);
    w->p = NULL;
    w->len = w->cap = 0;
    return b;
}

char *rb_str(RustBuffer b) {
    char *s = malloc((size_t)b.len + 1);
    if (b.len) memcpy(s, b.data, (size_t)b.len);
    s[b.len] = 0;
    rb_free(b);
    return s;
}

RustBuffer str_rb(const char *s) { return rb_new(s, strlen(s)); }

RustBuffer str_rb_own(char *s) {
    RustBuffer b = str_rb(s);
    free(s);
    return b;
}

char *xstrdup(const char *s) { return s ? strdup(s) : NULL; }

char *xprintf(const char *fmt, ...) {
    va_list ap;
    va_start(ap, fmt);
    int n = vsnprintf(NULL, 0, fmt, ap);
    va_end(ap);
    char *s = malloc((size_t)n + 1);
    va_start(ap, fmt);
    vsnprintf(s, (size_t)n + 1, fmt, ap);
    va_end(ap);
    return s;
}

/* ---- string vectors and tag lists ---- */

void sv_push(StrVec *s, char *owned) {
    s->v = realloc(s->v, (s->n + 1) * sizeof(char *));
    s->v[s->n++] = owned;
}

void sv_add(StrVec *s, const char *v) { sv_push(s, xstrdup(v)); }

void sv_free(StrVec *s) {
    for (size_t i = 0; i < s->n; i++) free(s->v[i]);
    free(s->v);
    s->v = NULL;
    s->n = 0;
}

StrVec sv_dup(const StrVec *s) {
    StrVec d = {0};
    for (size_t i = 0; i < s->n; i++) sv_add(&d, s->v[i]);
    return d;
}

int sv_eq(const StrVec *a, const StrVec *b) {
    if (a->n != b->n) return 0;
    for (size_t i = 0; i < a->n; i++)
        if (strcmp(a->v[i], b->v[i])) return 0;
    return 1;
}

StrVec rd_strvec(Rd *r) {
    StrVec s = {0};
    int32_t n = rd_i32(r);
    for (int32_t i = 0; i < n && !r->bad; i++) sv_push(&s, rd_str(r));
    return s;
}

void wr_strvec(Wr *w, const StrVec *s) {
    wr_i32(w, (int32_t)s->n);
    for (size_t i = 0; i < s->n; i++) wr_str(w, s->v[i]);
}

StrVec sv_of(int n, ...) {
    StrVec s = {0};
    va_list ap;
    va_start(ap, n);
    for (int i = 0; i < n; i++) sv_add(&s, va_arg(ap, const char *));
    va_end(ap);
    return s;
}

void tags_push(Tags *t, StrVec tag) {
    t->v = realloc(t->v, (t->n + 1) * sizeof(StrVec));
    t->v[t->n++] = tag;
}

void tags_free(Tags *t) {
    for (size_t i = 0; i < t->n; i++) sv_free(&t->v[i]);
    free(t->v);
    t->v = NULL;
    t->n = 0;
}

Tags tags_dup(const Tags *t) {
    Tags d = {0};
    for (size_t i = 0; i < t->n; i++) tags_push(&d, sv_dup(&t->v[i]));
    return d;
}

int tags_eq(const Tags *a, const Tags *b) {
    if (a->n != b->n) return 0;
    for (size_t i = 0; i < a->n; i++)
        if (!sv_eq(&a->v[i], &b->v[i])) return 0;
    return 1;
}

Tags rd_tags(Rd *r) {
    Tags t = {0};
    int32_t n = rd_i32(r);
    for (int32_t i = 0; i < n && !r->bad; i++) {
        Tag *tag = rd_ptr(r);
        if (!tag) break;
        tags_push(&t, sv_dup(&tag->v));
        obj_unref(tag);
    }
    return t;
}

void wr_tags(Wr *w, const Tags *t) {
    wr_i32(w, (int32_t)t->n);
    for (size_t i = 0; i < t->n; i++) wr_ptr(w, tag_new(sv_dup(&t->v[i])));
}

cJSON *tags_json(const Tags *t) {
    cJSON *a = cJSON_CreateArray();
    for (size_t i = 0; i < t->n; i++)
        cJSON_AddItemToArray(a, cJSON_CreateStringArray((const char *const *)t->v[i].v, (int)t->v[i].n));
    return a;
}

int tags_from_json(const cJSON *a, Tags *out) {
    Tags t = {0};
    if (!cJSON_IsArray(a)) return 0;
    const cJSON *tag, *v;
    cJSON_ArrayForEach(tag, a) {
        StrVec s = {0};
        if (!cJSON_IsArray(tag) || cJSON_GetArraySize(tag) == 0) { tags_free(&t); return 0; }
        cJSON_ArrayForEach(v, tag) {
            if (!cJSON_IsString(v)) { sv_free(&s); tags_free(&t); return 0; }
            sv_add(&s, v->valuestring);
        }
        tags_push(&t, s);
    }
    *out = t;
    return 1;
}

/* ---- objects ---- */

void *obj_new(size_t size, void (*drop)(Obj *)) {
    Obj *o = calloc(1, size);
    atomic_init(&o->rc, 1);
    o->drop = drop;
    return o;
}

void *obj_ref(void *o) {
    if (o) atomic_fetch_add(&((Obj *)o)->rc, 1);
    return o;
}

void obj_unref(void *p) {
    Obj *o = p;
    if (o && atomic_fetch_sub(&o->rc, 1) == 1) {
        if (o->drop) o->drop(o);
        free(o);
    }
}

#define CLONE_FREE(l)                                                                      \
    void *uniffi_nostr_ffi_fn_clone_##l(void *p, RustCallStatus *st) { (void)st; return obj_ref(p); } \
    void uniffi_nostr_ffi_fn_free_##l(void *p, RustCallStatus *st) { (void)st; obj_unref(p); }
CLONE_FREE(coordinate) CLONE_FREE(event) CLONE_FREE(eventbuilder) CLONE_FREE(eventid)
CLONE_FREE(nip19event) CLONE_FREE(publickey) CLONE_FREE(relayinformationdocument) CLONE_FREE(tag)
CLONE_FREE(timestamp) CLONE_FREE(kind) CLONE_FREE(keys) CLONE_FREE(unsignedevent)
CLONE_FREE(metadata) CLONE_FREE(contact) CLONE_FREE(filter) CLONE_FREE(encryptedsecretkey)
CLONE_FREE(nip05profile) CLONE_FREE(nip19) CLONE_FREE(nostrwalletconnecturi) CLONE_FREE(unwrappedgift)

/* ---- crypto and encodings ---- */

static secp256k1_context *ctx;
static pthread_once_t ctx_once = PTHREAD_ONCE_INIT;

static void ctx_init(void) {
    unsigned char seed[32];
    ctx = secp256k1_context_create(SECP256K1_CONTEXT_NONE);
    if (RAND_bytes(seed, 32) != 1 || !secp256k1_context_randomize(ctx, seed)) return;
}

secp256k1_context *secp(void) {
    pthread_once(&ctx_once, ctx_init);
    return ctx;
}

int pk_valid(const uint8_t pk[32]) {
    secp256k1_xonly_pubkey x;
    return secp256k1_xonly_pubkey_parse(secp(), &x, pk);
}

void hex_enc(const uint8_t *b, size_t n, char *out) {
    static const char d[] = "0123456789abcdef";
    for (size_t i = 0; i < n; i++) {
        out[2 * i] = d[b[i] >> 4];
        out[2 * i + 1] = d[b[i] & 15];
    }
    out[2 * n] = 0;
}

static int hexval(char c) {
    if (c >= '0' && c <= '9') return c - '0';
    if (c >= 'a' && c <= 'f') return c - 'a' + 10;
    if (c >= 'A' && c <= 'F') return c - 'A' + 10;
    return -1;
}

int hex_dec(const char *s, uint8_t *out, size_t n) {
    if (strlen(s) != 2 * n) return 0;
    for (size_t i = 0; i < n; i++) {
        int hi = hexval(s[2 * i]), lo = hexval(s[2 * i + 1]);
        if (hi < 0 || lo < 0) return 0;
        out[i] = (uint8_t)(hi << 4 | lo);
    }
    return 1;
}

static const char B32[] = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";

static uint32_t polymod(const uint8_t *v, size_t n) {
    static const uint32_t g[5] = { 0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3 };
    uint32_t chk = 1;
    for (size_t i = 0; i < n; i++) {
        uint32_t top = chk >> 25;
        chk = (chk & 0x1ffffff) << 5 ^ v[i];
        for (int j = 0; j < 5; j++)
            if (top >> j & 1) chk ^= g[j];
    }
    return chk;
}

/* hrp expanded, then the 5-bit data: the input of the checksum */
static uint8_t *expand(const char *hrp, const uint8_t *d5, size_t n5, size_t *len) {
    size_t h = strlen(hrp);
    uint8_t *v = malloc(2 * h + 1 + n5 + 6);
    for (size_t i = 0; i < h; i++) {
        v[i] = (uint8_t)hrp[i] >> 5;
        v[h + 1 + i] = hrp[i] & 31;
    }
    v[h] = 0;
    memcpy(v + 2 * h + 1, d5, n5);
    *len = 2 * h + 1 + n5;
    return v;
}

char *bech32_enc(const char *hrp, const uint8_t *data, size_t n) {
    size_t n5 = 0, len;
    uint8_t *d5 = calloc(n * 8 / 5 + 2, 1);
    uint32_t acc = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++) {
        acc = acc << 8 | data[i];
        for (bits += 8; bits >= 5; bits -= 5) d5[n5++] = acc >> (bits - 5) & 31;
    }
    if (bits) d5[n5++] = acc << (5 - bits) & 31;
    uint8_t *v = expand(hrp, d5, n5, &len);
    memset(v + len, 0, 6);
    uint32_t pm = polymod(v, len + 6) ^ 1;
    size_t h = strlen(hrp);
    char *s = malloc(h + 1 + n5 + 7);
    memcpy(s, hrp, h);
    s[h] = '1';
    for (size_t i = 0; i < n5; i++) s[h + 1 + i] = B32[d5[i]];
    for (int i = 0; i < 6; i++) s[h + 1 + n5 + i] = B32[pm >> (5 * (5 - i)) & 31];
    s[h + 1 + n5 + 6] = 0;
    free(v);
    free(d5);
    return s;
}

int bech32_dec(const char *s, const char *hrp, uint8_t *out, size_t *n, size_t max) {
    size_t len = strlen(s), h = strlen(hrp);
    int lower = 0, upper = 0, ok = 0;
    if (len > 5000 || len < h + 7) return 0;
    for (size_t i = 0; i < len; i++) {
        if (s[i] >= 'a' && s[i] <= 'z') lower = 1;
        else if (s[i] >= 'A' && s[i] <= 'Z') upper = 1;
        else if (s[i] < 33 || s[i] > 126) return 0;
    }
    if (lower && upper) return 0;
    for (size_t i = 0; i < h; i++)
        if ((s[i] | 0x20) != hrp[i]) return 0;
    if (s[h] != '1') return 0;
    size_t n5 = len - h - 1, vlen;
    uint8_t *d5 = calloc(n5, 1);
    for (size_t i = 0; i < n5; i++) {
        const char *p = strchr(B32, s[h + 1 + i] | 0x20);
        if (!p || !*p) { free(d5); return 0; }
        d5[i] = (uint8_t)(p - B32);
    }
    uint8_t *v = expand(hrp, d5, n5, &vlen);
    if (polymod(v, vlen) == 1) {
        uint32_t acc = 0;
        int bits = 0;
        size_t m = 0;
        ok = 1;
        for (size_t i = 0; i < n5 - 6 && ok; i++) {
            acc = acc << 5 | d5[i];
            bits += 5;
            if (bits >= 8) {
                bits -= 8;
                if (m == max) ok = 0;
                else out[m++] = acc >> bits & 0xff;
            }
        }
        if (bits >= 5 || (acc & ((1u << bits) - 1))) ok = 0;
        *n = m;
    }
    free(v);
    free(d5);
    return ok;
}

uint64_t fnv1a(uint64_t h, const void *p, size_t n) {
    const uint8_t *b = p;
    for (size_t i = 0; i < n; i++) h = (h ^ b[i]) * 0x100000001b3ULL;
    return h;
}

int relay_url_ok(const char *url) {
    const char *host = !strncmp(url, "wss://", 6) ? url + 6 : !strncmp(url, "ws://", 5) ? url + 5 : NULL;
    if (!host || !*host || *host == '/' || *host == ':') return 0;
    for (const char *p = url; *p; p++)
        if ((unsigned char)*p <= ' ') return 0;
    return 1;
}

cJSON *json_u64(uint64_t v) {
    char b[24];
    snprintf(b, sizeof b, "%llu", (unsigned long long)v);
    return cJSON_CreateRaw(b);
}

void event_compute_id(const uint8_t pk[32], uint64_t created_at, uint16_t kind, const Tags *tags, const char *content, uint8_t out[32]) {
    char hex[65];
    hex_enc(pk, 32, hex);
    cJSON *a = cJSON_CreateArray();
    cJSON_AddItemToArray(a, cJSON_CreateNumber(0));
    cJSON_AddItemToArray(a, cJSON_CreateString(hex));
    cJSON_AddItemToArray(a, json_u64(created_at));
    cJSON_AddItemToArray(a, json_u64(kind));
    cJSON_AddItemToArray(a, tags_json(tags));
    cJSON_AddItemToArray(a, cJSON_CreateString(content));
    char *s = cJSON_PrintUnformatted(a);
    SHA256((const unsigned char *)s, strlen(s), out);
    cJSON_free(s);
    cJSON_Delete(a);
}

/* Replacement of the native library nostr_ffi (written for this project).
 * This file: the EventBuilder factories (all but new, text_note, long_form_text_note) and NIP-44 v2. */
#include "nostr_ffi.h"
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <openssl/evp.h>
#include <openssl/hmac.h>
#include <openssl/rand.h>
#include <secp256k1_ecdh.h>

#define FN(name) uniffi_nostr_ffi_fn_constructor_eventbuilder_##name
typedef unsigned long long ull;
typedef void (*ReadFn)(Rd *, Tags *, const char *);
typedef struct { ReadFn one; const char *k; } Part;

/* ---- NIP-44 v2 ---- */

static void hmac(const uint8_t *key, size_t kn, const uint8_t *msg, size_t n, uint8_t out[32]) {
    unsigned int len = 32;
    HMAC(EVP_sha256(), key, (int)kn, msg, n, out, &len);
}

static int ecdh_x(unsigned char *out, const unsigned char *x, const unsigned char *y, void *data) {
    (void)y;
    (void)data;
    memcpy(out, x, 32);
    return 1;
}

static size_t padded_len(size_t n) {
    size_t p = 32;
    while (p < n) p <<= 1;
    size_t chunk = p <= 256 ? 32 : p / 8;
    return chunk * ((n - 1) / chunk + 1);
}

/* base64(0x02 || nonce || ciphertext || mac), or NULL */
static char *nip44(const uint8_t sk[32], const uint8_t pk[32], const char *msg) {
    size_t n = strlen(msg);
    uint8_t pub33[33] = { 2 }, shared[32], conv[32], keys[96], info[65];
    secp256k1_pubkey pub;
    memcpy(pub33 + 1, pk, 32);
    if (n < 1 || n > 65535 || !secp256k1_ec_pubkey_parse(secp(), &pub, pub33, 33) ||
        !secp256k1_ecdh(secp(), shared, &pub, sk, ecdh_x, NULL))
        return NULL;
    hmac((const uint8_t *)"nip44-v2", 8, shared, 32, conv);
    size_t plen = padded_len(n), total = 1 + 32 + 2 + plen + 32;
    uint8_t *out = calloc(total, 1), *pt = calloc(plen + 2, 1), *nonce = out + 1, *ct = out + 33;
    int len, ok = RAND_bytes(nonce, 32) == 1;
    /* HKDF-expand(conv, nonce, 76): chacha key, chacha nonce, hmac key */
    for (int i = 0; i < 3; i++) {
        size_t m = i ? 32 : 0;
        if (i) memcpy(info, keys + 32 * (i - 1), 32);
        memcpy(info + m, nonce, 32);
        info[m + 32] = (uint8_t)(i + 1);
        hmac(conv, 32, info, m + 33, keys + 32 * i);
    }
    out[0] = 2;
    pt[0] = (uint8_t)(n >> 8);
    pt[1] = (uint8_t)n;
    memcpy(pt + 2, msg, n);
    uint8_t iv[16] = { 0 };
    memcpy(iv + 4, keys + 32, 12);
    EVP_CIPHER_CTX *c = EVP_CIPHER_CTX_new();
    ok = ok && c && EVP_EncryptInit_ex(c, EVP_chacha20(), NULL, keys, iv) &&
         EVP_EncryptUpdate(c, ct, &len, pt, (int)plen + 2);
    EVP_CIPHER_CTX_free(c);
    hmac(keys + 44, 32, nonce, 32 + plen + 2, ct + plen + 2);
    char *b64 = ok ? malloc(4 * ((total + 2) / 3) + 1) : NULL;
    if (b64) EVP_EncodeBlock((unsigned char *)b64, out, (int)total);
    free(pt);
    free(out);
    return b64;
}

/* ---- tags ---- */

static void kv(Tags *t, const char *k, const char *v) {
    if (v) tags_push(t, sv_of(2, k, v));
}

static void kv_own(Tags *t, const char *k, char *v) {
    kv(t, k, v);
    free(v);
}

static void kv_u64(Tags *t, const char *k, uint64_t v) { kv_own(t, k, xprintf("%llu", (ull)v)); }

static StrVec hexv(const char *k, const uint8_t b[32]) {
    char h[65];
    hex_enc(b, 32, h);
    return sv_of(2, k, h);
}

static void tag_hex(Tags *t, const char *k, const uint8_t b[32]) { tags_push(t, hexv(k, b)); }

/* [k, hex, relay?, marker?]; takes relay, returns whether it is absent or a valid relay URL */
static int tag_relay(Tags *t, const char *k, const uint8_t b[32], char *relay, const char *marker) {
    StrVec v = hexv(k, b);
    int ok = !relay || relay_url_ok(relay);
    if (relay || marker) sv_push(&v, relay ? relay : xstrdup(""));
    if (marker) sv_add(&v, marker);
    tags_push(t, v);
    return ok;
}

/* ["amount", msat, bolt11?]; takes bolt11 */
static void tag_amount(Tags *t, uint64_t msat, char *bolt11) {
    StrVec v = sv_of(1, "amount");
    sv_push(&v, xprintf("%llu", (ull)msat));
    if (bolt11) sv_push(&v, bolt11);
    tags_push(t, v);
}

/* ["p", pk, url or "", role] (NIP-53) */
static StrVec person(const uint8_t pk[32], const char *url, const char *role) {
    StrVec v = hexv("p", pk);
    sv_add(&v, url ? url : "");
    sv_add(&v, role);
    return v;
}

static void tag_list(Tags *t, const char *k, StrVec *s) {
    StrVec v = sv_of(1, k);
    for (size_t i = 0; i < s->n; i++) sv_add(&v, s->v[i]);
    tags_push(t, v);
    sv_free(s);
}

static int has_tag(const Event *e, const char *k, const char *v) {
    for (size_t i = 0; i < e->tags.n; i++)
        if (e->tags.v[i].n >= 2 && !strcmp(e->tags.v[i].v[0], k) && !strcmp(e->tags.v[i].v[1], v)) return 1;
    return 0;
}

/* copies e's tags whose name is one of the given letters */
static void copy_tags(Tags *t, const Event *e, const char *letters) {
    for (size_t i = 0; i < e->tags.n; i++) {
        const char *n = e->tags.v[i].v[0];
        if (n[0] && !n[1] && strchr(letters, n[0])) tags_push(t, sv_dup(&e->tags.v[i]));
    }
}

/* "30009:<author>:<d>" of a badge definition, NULL if it is none */
static char *badge_coord(const Event *def) {
    const char *d = event_tag_value(def, "d");
    char h[65];
    hex_enc(def->pk, 32, h);
    return def->kind == 30009 && d ? xprintf("30009:%s:%s", h, d) : NULL;
}

/* ---- readers ---- */

static int rd_end(Rd *r) {
    int ok = !r->bad;
    rd_done(r);
    return ok;
}

static char *opt_str(RustBuffer b) {
    Rd r = rd_init(b);
    char *s = rd_opt_str(&r);
    rd_done(&r);
    return s;
}

static const char *pick(Rd *r, int32_t i, const char *const *names, int n) {
    if (i >= 1 && i <= n) return names[i - 1];
    r->bad = 1;
    return "";
}

/* EventId or PublicKey handle (both hold the 32 bytes first): [k, hex] */
static void rd_key(Rd *r, Tags *t, const char *k) {
    EventId *e = rd_ptr(r);
    if (e) tag_hex(t, k, e->b);
    obj_unref(e);
}

static void rd_coord(Rd *r, Tags *t, const char *k) {
    Coordinate *c = rd_ptr(r);
    if (c) kv_own(t, k, coordinate_str(c));
    obj_unref(c);
}

static void rd_s(Rd *r, Tags *t, const char *k) { kv_own(t, k, rd_str(r)); }

static void rd_emoji(Rd *r, Tags *t, const char *k) {
    char *code = rd_str(r), *url = rd_str(r);
    tags_push(t, sv_of(3, k, code, url));
    free(code);
    free(url);
}

/* Option<ImageDimensions> appended as "WxH" */
static void rd_dims(Rd *r, StrVec *v) {
    if (!rd_u8(r)) return;
    uint64_t w = rd_u64(r), h = rd_u64(r);
    sv_push(v, xprintf("%llux%llu", (ull)w, (ull)h));
}

static void rd_image(Rd *r, Tags *t, const char *k) {
    StrVec v = sv_of(1, k);
    sv_push(&v, rd_str(r));
    rd_dims(r, &v);
    tags_push(t, v);
}

static void rd_opt_u64(Rd *r, Tags *t, const char *k) {
    if (rd_u8(r)) kv_u64(t, k, rd_u64(r));
}

static void rd_opt_ts(Rd *r, Tags *t, const char *k) {
    if (!rd_u8(r)) return;
    Timestamp *ts = rd_ptr(r);
    if (ts) kv_u64(t, k, ts->secs);
    obj_unref(ts);
}

static void rd_people(Rd *r, Tags *t, const char *role) {
    for (int32_t n = rd_i32(r); n > 0 && !r->bad; n--) {
        PublicKey *p = rd_ptr(r);
        char *url = rd_opt_str(r);
        if (p) tags_push(t, person(p->b, url, role));
        obj_unref(p);
        free(url);
    }
}

static void rd_each(Rd *r, Tags *t, const Part *p) {
    for (int32_t n = rd_i32(r); n > 0 && !r->bad; n--) p->one(r, t, p->k);
}

/* d (if given, taken), then one Seq per part */
static Tags read_parts(Rd *r, char *d, int n, const Part *p) {
    Tags t = {0};
    kv_own(&t, "d", d);
    for (int i = 0; i < n; i++) rd_each(r, &t, &p[i]);
    return t;
}

/* events of a Seq<Event>; *n gets their number */
static Event **rd_events(RustBuffer b, size_t *n) {
    Rd r = rd_init(b);
    Event **v = NULL, *e;
    *n = 0;
    for (int32_t len = rd_i32(&r); len > 0 && (e = rd_ptr(&r)); len--) {
        v = realloc(v, (*n + 1) * sizeof *v);
        v[(*n)++] = e;
    }
    rd_done(&r);
    return v;
}

static void events_free(Event **v, size_t n) {
    for (size_t i = 0; i < n; i++) obj_unref(v[i]);
    free(v);
}

/* ---- JSON ---- */

static char *json_done(cJSON *o) {
    char *p = cJSON_PrintUnformatted(o);
    char *s = xstrdup(p);
    cJSON_free(p);
    cJSON_Delete(o);
    return s;
}

static void add_own(cJSON *o, const char *k, char *v) {
    if (v) cJSON_AddStringToObject(o, k, v);
    free(v);
}

static cJSON *rd_json_strs(Rd *r) {
    StrVec s = rd_strvec(r);
    cJSON *a = s.n ? cJSON_CreateStringArray((const char *const *)s.v, (int)s.n) : cJSON_CreateArray();
    sv_free(&s);
    return a;
}

/* ---- results ---- */

/* the builder of kind, content (taken; NULL = "") and tags, or an error if a buffer was malformed */
static void *finish(int ok, uint16_t kind, char *content, Tags t, RustCallStatus *st) {
    void *b = NULL;
    if (ok) b = eventbuilder_make(kind, content ? content : "", t);
    else {
        tags_free(&t);
        set_err(st, "malformed argument buffer");
    }
    free(content);
    return b;
}

static void *fail(RustCallStatus *st, Tags *t, const char *msg) {
    tags_free(t);
    set_err(st, "%s", msg);
    return NULL;
}

static void *lists(uint16_t kind, char *d, RustBuffer b, RustCallStatus *st, int n, const Part *p) {
    Rd r = rd_init(b);
    Tags t = read_parts(&r, d, n, p);
    return finish(rd_end(&r), kind, NULL, t, st);
}

static void *list1(uint16_t kind, char *d, RustBuffer b, ReadFn one, const char *k, RustCallStatus *st) {
    return lists(kind, d, b, st, 1, &(Part){ one, k });
}

/* ---- NIP-01, 02, 10, 65 ---- */

void *FN(metadata)(Metadata *m, RustCallStatus *st) {
    char *json = metadata_json(m);
    obj_unref(m);
    return finish(1, 0, json, (Tags){0}, st);
}

void *FN(contact_list)(RustBuffer list, RustCallStatus *st) {
    Rd r = rd_init(list);
    Tags t = {0};
    for (int32_t n = rd_i32(&r); n > 0 && !r.bad; n--) {
        Contact *c = rd_ptr(&r);
        if (!c) break;
        StrVec v = hexv("p", c->pk);
        if (c->relay_url || c->alias) sv_add(&v, c->relay_url ? c->relay_url : "");
        if (c->alias) sv_add(&v, c->alias);
        tags_push(&t, v);
        obj_unref(c);
    }
    return finish(rd_end(&r), 3, NULL, t, st);
}

/* ["e", id, relay, marker, author] (NIP-10) */
static void reply_tag(Tags *t, const Event *e, const char *relay, const char *marker) {
    StrVec v = hexv("e", e->id);
    char h[65];
    hex_enc(e->pk, 32, h);
    sv_add(&v, relay ? relay : "");
    sv_add(&v, marker);
    sv_add(&v, h);
    tags_push(t, v);
}

static void add_p(Tags *t, const uint8_t pk[32]) {
    StrVec v = hexv("p", pk);
    for (size_t i = 0; i < t->n; i++)
        if (sv_eq(&t->v[i], &v)) { sv_free(&v); return; }
    tags_push(t, v);
}

void *FN(text_note_reply)(RustBuffer content, Event *reply, RustBuffer root_b, RustBuffer relay_b, RustCallStatus *st) {
    char *relay = opt_str(relay_b);
    Rd r = rd_init(root_b);
    Event *root = rd_u8(&r) ? rd_ptr(&r) : NULL;
    Tags t = {0};
    uint8_t pk[32];
    if (root) reply_tag(&t, root, relay, "root");
    reply_tag(&t, reply, relay, root ? "reply" : "root");
    add_p(&t, reply->pk);
    if (root) add_p(&t, root->pk);
    for (size_t i = 0; i < reply->tags.n; i++) {
        const StrVec *v = &reply->tags.v[i];
        if (v->n >= 2 && !strcmp(v->v[0], "p") && hex_dec(v->v[1], pk, 32)) add_p(&t, pk);
    }
    free(relay);
    obj_unref(root);
    obj_unref(reply);
    return finish(rd_end(&r), 1, rb_str(content), t, st);
}

void *FN(relay_list)(RustBuffer map, RustCallStatus *st) {
    static const char *const rw[] = { "read", "write" };
    Rd r = rd_init(map);
    Tags t = {0};
    for (int32_t n = rd_i32(&r); n > 0 && !r.bad; n--) {
        StrVec v = sv_of(1, "r");
        sv_push(&v, rd_str(&r));
        if (rd_u8(&r)) sv_add(&v, pick(&r, rd_i32(&r), rw, 2));
        tags_push(&t, v);
        if (!r.bad && !relay_url_ok(v.v[1])) {
            rd_done(&r);
            return fail(st, &t, "invalid relay URL");
        }
    }
    return finish(rd_end(&r), 10002, NULL, t, st);
}

void *FN(auth)(RustBuffer challenge, RustBuffer url, RustCallStatus *st) {
    char *u = rb_str(url);
    Tags t = {0};
    int ok = relay_url_ok(u);
    kv_own(&t, "relay", u);
    kv_own(&t, "challenge", rb_str(challenge));
    return ok ? finish(1, 22242, NULL, t, st) : fail(st, &t, "invalid relay URL");
}

/* ---- NIP-09, 18, 25, 32, 56 ---- */

void *FN(reaction)(Event *ev, RustBuffer s, RustCallStatus *st) {
    Tags t = {0};
    tag_hex(&t, "e", ev->id);
    tag_hex(&t, "p", ev->pk);
    kv_u64(&t, "k", ev->kind);
    obj_unref(ev);
    return finish(1, 7, rb_str(s), t, st);
}

void *FN(reaction_extended)(EventId *id, PublicKey *pk, RustBuffer s, RustBuffer kind, RustCallStatus *st) {
    Rd r = rd_init(kind);
    Tags t = {0};
    tag_hex(&t, "e", id->b);
    tag_hex(&t, "p", pk->b);
    if (rd_u8(&r)) {
        Kind *k = rd_ptr(&r);
        if (k) kv_u64(&t, "k", k->kind);
        obj_unref(k);
    }
    obj_unref(id);
    obj_unref(pk);
    return finish(rd_end(&r), 7, rb_str(s), t, st);
}

void *FN(repost)(Event *ev, RustBuffer relay, RustCallStatus *st) {
    Tags t = {0};
    uint16_t kind = ev->kind == 1 ? 6 : 16;
    tag_relay(&t, "e", ev->id, opt_str(relay), NULL);
    tag_hex(&t, "p", ev->pk);
    if (kind == 16) kv_u64(&t, "k", ev->kind);
    char *json = event_json(ev, 0);
    obj_unref(ev);
    return finish(1, kind, json, t, st);
}

void *FN(delete)(RustBuffer ids, RustBuffer coords, RustBuffer reason, RustCallStatus *st) {
    Rd r = rd_init(ids), q = rd_init(coords);
    Tags t = read_parts(&r, NULL, 1, &(Part){ rd_key, "e" });
    rd_each(&q, &t, &(Part){ rd_coord, "a" });
    int ok = rd_end(&r) & rd_end(&q);
    return finish(ok, 5, opt_str(reason), t, st);
}

void *FN(report)(RustBuffer tags, RustBuffer content, RustCallStatus *st) {
    Rd r = rd_init(tags);
    Tags t = rd_tags(&r);
    return finish(rd_end(&r), 1984, rb_str(content), t, st);
}

void *FN(label)(RustBuffer ns, RustBuffer labels, RustCallStatus *st) {
    char *n = rb_str(ns);
    Rd r = rd_init(labels);
    StrVec l = rd_strvec(&r);
    Tags t = {0};
    kv(&t, "L", n);
    for (size_t i = 0; i < l.n; i++) tags_push(&t, sv_of(3, "l", l.v[i], n));
    sv_free(&l);
    free(n);
    return finish(rd_end(&r), 1985, NULL, t, st);
}

/* ---- NIP-28 channels ---- */

void *FN(channel)(Metadata *m, RustCallStatus *st) {
    char *json = metadata_json(m);
    obj_unref(m);
    return finish(1, 40, json, (Tags){0}, st);
}

void *FN(channel_metadata)(EventId *id, Metadata *m, RustBuffer relay, RustCallStatus *st) {
    Tags t = {0};
    int ok = tag_relay(&t, "e", id->b, opt_str(relay), NULL);
    char *json = metadata_json(m);
    obj_unref(id);
    obj_unref(m);
    if (ok) return finish(1, 41, json, t, st);
    free(json);
    return fail(st, &t, "invalid relay URL");
}

void *FN(channel_msg)(EventId *id, RustBuffer relay, RustBuffer content, RustCallStatus *st) {
    Tags t = {0};
    int ok = tag_relay(&t, "e", id->b, rb_str(relay), "root");
    obj_unref(id);
    return ok ? finish(1, 42, rb_str(content), t, st) : (rb_free(content), fail(st, &t, "invalid relay URL"));
}

/* kind 43/44: content {"reason": r} or "" */
static void *hide(uint16_t kind, const char *k, const uint8_t b[32], void *obj, RustBuffer reason, RustCallStatus *st) {
    char *why = opt_str(reason), *content = NULL;
    Tags t = {0};
    tag_hex(&t, k, b);
    obj_unref(obj);
    if (why) {
        cJSON *o = cJSON_CreateObject();
        add_own(o, "reason", why);
        content = json_done(o);
    }
    return finish(1, kind, content, t, st);
}

void *FN(hide_channel_msg)(EventId *id, RustBuffer reason, RustCallStatus *st) { return hide(43, "e", id->b, id, reason, st); }
void *FN(mute_channel_user)(PublicKey *pk, RustBuffer reason, RustCallStatus *st) { return hide(44, "p", pk->b, pk, reason, st); }

/* ---- NIP-51 lists and sets ---- */

void *FN(mute_list)(RustBuffer list, RustCallStatus *st) {
    return lists(10000, NULL, list, st, 4, (Part[]){ { rd_key, "p" }, { rd_s, "t" }, { rd_key, "e" }, { rd_s, "word" } });
}

void *FN(pinned_notes)(RustBuffer ids, RustCallStatus *st) { return list1(10001, NULL, ids, rd_key, "e", st); }
void *FN(communities)(RustBuffer c, RustCallStatus *st) { return list1(10004, NULL, c, rd_coord, "a", st); }
void *FN(public_chats)(RustBuffer ids, RustCallStatus *st) { return list1(10005, NULL, ids, rd_key, "e", st); }
void *FN(blocked_relays)(RustBuffer urls, RustCallStatus *st) { return list1(10006, NULL, urls, rd_s, "relay", st); }
void *FN(search_relays)(RustBuffer urls, RustCallStatus *st) { return list1(10007, NULL, urls, rd_s, "relay", st); }

void *FN(interests)(RustBuffer list, RustCallStatus *st) {
    return lists(10015, NULL, list, st, 2, (Part[]){ { rd_s, "t" }, { rd_coord, "a" } });
}

void *FN(emojis)(RustBuffer list, RustCallStatus *st) {
    return lists(10030, NULL, list, st, 2, (Part[]){ { rd_emoji, "emoji" }, { rd_coord, "a" } });
}

void *FN(follow_set)(RustBuffer id, RustBuffer pks, RustCallStatus *st) { return list1(30000, rb_str(id), pks, rd_key, "p", st); }
void *FN(relay_set)(RustBuffer id, RustBuffer urls, RustCallStatus *st) { return list1(30002, rb_str(id), urls, rd_s, "relay", st); }
void *FN(videos_curation_set)(RustBuffer id, RustBuffer c, RustCallStatus *st) { return list1(30005, rb_str(id), c, rd_coord, "a", st); }
void *FN(interest_set)(RustBuffer id, RustBuffer tags, RustCallStatus *st) { return list1(30015, rb_str(id), tags, rd_s, "t", st); }
void *FN(emoji_set)(RustBuffer id, RustBuffer e, RustCallStatus *st) { return list1(30030, rb_str(id), e, rd_emoji, "emoji", st); }

void *FN(articles_curation_set)(RustBuffer id, RustBuffer list, RustCallStatus *st) {
    return lists(30004, rb_str(id), list, st, 2, (Part[]){ { rd_coord, "a" }, { rd_key, "e" } });
}

/* scheme "://" host, no blanks */
static int url_ok(const char *u) {
    const char *p = u;
    if (!((*p | 0x20) >= 'a' && (*p | 0x20) <= 'z')) return 0;
    while (*p && (((*p | 0x20) >= 'a' && (*p | 0x20) <= 'z') || (*p >= '0' && *p <= '9') || strchr("+-.", *p))) p++;
    if (strncmp(p, "://", 3) || !p[3] || strchr("/?#:", p[3])) return 0;
    for (p = u; *p; p++)
        if ((unsigned char)*p <= ' ') return 0;
    return 1;
}

static void *bookmarks(uint16_t kind, char *d, RustBuffer list, RustCallStatus *st) {
    Rd r = rd_init(list);
    Tags t = read_parts(&r, d, 4, (Part[]){ { rd_key, "e" }, { rd_coord, "a" }, { rd_s, "t" }, { rd_s, "r" } });
    int ok = rd_end(&r);
    for (size_t i = 0; ok && i < t.n; i++)
        if (!strcmp(t.v[i].v[0], "r") && !url_ok(t.v[i].v[1])) return fail(st, &t, "invalid bookmark URL");
    return finish(ok, kind, NULL, t, st);
}

void *FN(bookmarks)(RustBuffer list, RustCallStatus *st) { return bookmarks(10003, NULL, list, st); }
void *FN(bookmarks_set)(RustBuffer id, RustBuffer list, RustCallStatus *st) { return bookmarks(30003, rb_str(id), list, st); }

/* ---- NIP-58 badges ---- */

void *FN(define_badge)(RustBuffer id, RustBuffer name, RustBuffer desc, RustBuffer image, RustBuffer dims, RustBuffer thumbs, RustCallStatus *st) {
    Tags t = {0};
    char *img = opt_str(image);
    Rd r = rd_init(dims), q = rd_init(thumbs);
    kv_own(&t, "d", rb_str(id));
    kv_own(&t, "name", opt_str(name));
    kv_own(&t, "description", opt_str(desc));
    if (img) {
        StrVec v = sv_of(1, "image");
        sv_push(&v, img);
        rd_dims(&r, &v);
        tags_push(&t, v);
    }
    rd_each(&q, &t, &(Part){ rd_image, "thumb" });
    int ok = rd_end(&r) & rd_end(&q);
    return finish(ok, 30009, NULL, t, st);
}

void *FN(award_badge)(Event *def, RustBuffer pks, RustCallStatus *st) {
    Tags t = {0};
    char *a = badge_coord(def);
    obj_unref(def);
    if (!a) {
        rb_free(pks);
        return fail(st, &t, "not a badge definition (kind 30009 with a d tag)");
    }
    kv_own(&t, "a", a);
    Rd r = rd_init(pks);
    rd_each(&r, &t, &(Part){ rd_key, "p" });
    return finish(rd_end(&r), 8, NULL, t, st);
}

void *FN(profile_badges)(RustBuffer defs, RustBuffer awards, PublicKey *pk, RustCallStatus *st) {
    size_t nd, na;
    Event **d = rd_events(defs, &nd), **a = rd_events(awards, &na);
    const char *err = nd != na ? "badge definitions and awards differ in number" : NULL;
    char h[65];
    Tags t = {0};
    hex_enc(pk->b, 32, h);
    kv(&t, "d", "profile_badges");
    for (size_t i = 0; i < nd && !err; i++) {
        char *c = badge_coord(d[i]);
        if (!c) err = "not a badge definition";
        else if (a[i]->kind != 8 || !has_tag(a[i], "p", h)) err = "not a badge award to this public key";
        else if (!has_tag(a[i], "a", c)) err = "badge award does not match its definition";
        else {
            kv(&t, "a", c);
            tag_hex(&t, "e", a[i]->id);
        }
        free(c);
    }
    events_free(d, nd);
    events_free(a, na);
    obj_unref(pk);
    return err ? fail(st, &t, err) : finish(1, 30008, NULL, t, st);
}

/* ---- NIP-53 live events ---- */

void *FN(live_event)(RustBuffer data, RustCallStatus *st) {
    static const char *const status[] = { "planned", "live", "ended" };
    Rd r = rd_init(data);
    Tags t = {0};
    kv_own(&t, "d", rd_str(&r));
    kv_own(&t, "title", rd_opt_str(&r));
    kv_own(&t, "summary", rd_opt_str(&r));
    if (rd_u8(&r)) rd_image(&r, &t, "image");
    rd_each(&r, &t, &(Part){ rd_s, "t" });
    kv_own(&t, "streaming", rd_opt_str(&r));
    kv_own(&t, "recording", rd_opt_str(&r));
    rd_opt_ts(&r, &t, "starts");
    rd_opt_ts(&r, &t, "ends");
    if (rd_u8(&r)) {
        int32_t v = rd_i32(&r);
        kv_own(&t, "status", v == 4 ? rd_str(&r) : xstrdup(pick(&r, v, status, 3)));
    }
    rd_opt_u64(&r, &t, "current_participants");
    rd_opt_u64(&r, &t, "total_participants");
    StrVec relays = rd_strvec(&r);
    if (rd_u8(&r)) {
        PublicKey *host = rd_ptr(&r);
        char *url = rd_opt_str(&r), *proof = rd_opt_str(&r);
        if (host) {
            StrVec v = person(host->b, url, "Host");
            if (proof) sv_add(&v, proof);
            tags_push(&t, v);
        }
        obj_unref(host);
        free(url);
        free(proof);
    }
    rd_people(&r, &t, "Speaker");
    rd_people(&r, &t, "Participant");
    if (relays.n) tag_list(&t, "relays", &relays);
    sv_free(&relays);
    return finish(rd_end(&r), 30311, NULL, t, st);
}

void *FN(live_event_msg)(RustBuffer id, PublicKey *host, RustBuffer content, RustBuffer relay, RustCallStatus *st) {
    char h[65], *d = rb_str(id), *rl = opt_str(relay);
    Tags t = {0};
    hex_enc(host->b, 32, h);
    obj_unref(host);
    StrVec v = sv_of(1, "a");
    sv_push(&v, xprintf("30311:%s:%s", h, d));
    if (rl) sv_add(&v, rl);
    tags_push(&t, v);
    int ok = !rl || relay_url_ok(rl);
    free(d);
    free(rl);
    return ok ? finish(1, 1311, rb_str(content), t, st) : (rb_free(content), fail(st, &t, "invalid relay URL"));
}

/* ---- NIP-57 zaps ---- */

void *FN(public_zap_request)(RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    Tags t = {0};
    rd_key(&r, &t, "p");
    StrVec relays = rd_strvec(&r);
    char *msg = rd_str(&r);
    int has_amount = rd_u8(&r);
    uint64_t amount = has_amount ? rd_u64(&r) : 0;
    char *lnurl = rd_opt_str(&r);
    if (rd_u8(&r)) rd_key(&r, &t, "e");
    if (rd_u8(&r)) rd_coord(&r, &t, "a");
    tag_list(&t, "relays", &relays);
    if (has_amount) kv_u64(&t, "amount", amount);
    kv_own(&t, "lnurl", lnurl);
    return finish(rd_end(&r), 9734, msg, t, st);
}

void *FN(zap_receipt)(RustBuffer bolt11, RustBuffer preimage, Event *req, RustCallStatus *st) {
    Tags t = {0};
    copy_tags(&t, req, "pea");
    tag_hex(&t, "P", req->pk);
    kv_own(&t, "bolt11", rb_str(bolt11));
    kv_own(&t, "description", event_json(req, 0));
    kv_own(&t, "preimage", opt_str(preimage));
    obj_unref(req);
    return finish(1, 9735, NULL, t, st);
}

/* ---- NIP-90 data vending machines ---- */

static int job_kind(uint16_t k) { return k >= 5000 && k <= 5999; }

void *FN(job_request)(Kind *kind, RustBuffer tags, RustCallStatus *st) {
    uint16_t k = kind->kind;
    Rd r = rd_init(tags);
    Tags t = rd_tags(&r);
    int ok = rd_end(&r);
    obj_unref(kind);
    return job_kind(k) ? finish(ok, k, NULL, t, st) : fail(st, &t, "job request kind must be in 5000-5999");
}

void *FN(job_result)(Event *req, RustBuffer payload, uint64_t msats, RustBuffer bolt11, RustCallStatus *st) {
    Tags t = {0};
    char *b11 = opt_str(bolt11);
    uint16_t k = req->kind;
    if (!job_kind(k)) {
        free(b11);
        rb_free(payload);
        obj_unref(req);
        return fail(st, &t, "job request kind must be in 5000-5999");
    }
    kv_own(&t, "request", event_json(req, 0));
    tag_hex(&t, "e", req->id);
    copy_tags(&t, req, "i");
    tag_hex(&t, "p", req->pk);
    tag_amount(&t, msats, b11);
    obj_unref(req);
    return finish(1, (uint16_t)(k + 1000), rb_str(payload), t, st);
}

void *FN(job_feedback)(RustBuffer data, RustCallStatus *st) {
    static const char *const dvm[] = { "payment-required", "processing", "error", "success", "partial" };
    Rd r = rd_init(data);
    Tags t = {0};
    Event *req = rd_ptr(&r);
    StrVec v = sv_of(2, "status", pick(&r, rd_i32(&r), dvm, 5));
    char *extra = rd_opt_str(&r);
    if (extra) sv_push(&v, extra);
    tags_push(&t, v);
    int has_amount = rd_u8(&r);
    uint64_t amount = has_amount ? rd_u64(&r) : 0;
    char *b11 = rd_opt_str(&r);
    if (has_amount) tag_amount(&t, amount, b11);
    else free(b11);
    if (req) {
        tag_hex(&t, "e", req->id);
        tag_hex(&t, "p", req->pk);
    }
    obj_unref(req);
    char *payload = rd_opt_str(&r);
    return finish(rd_end(&r), 7000, payload, t, st);
}

/* ---- NIP-94, 98 ---- */

void *FN(file_metadata)(RustBuffer desc, RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    Tags t = {0};
    kv_own(&t, "url", rd_str(&r));
    kv_own(&t, "m", rd_str(&r));
    kv_own(&t, "x", rd_str(&r));
    char *key = rd_opt_str(&r), *iv = rd_opt_str(&r);
    if (key && iv) tags_push(&t, sv_of(3, "aes-256-gcm", key, iv));
    free(key);
    free(iv);
    rd_opt_u64(&r, &t, "size");
    StrVec dim = sv_of(1, "dim");
    rd_dims(&r, &dim);
    if (dim.n == 2) tags_push(&t, dim);
    else sv_free(&dim);
    kv_own(&t, "magnet", rd_opt_str(&r));
    kv_own(&t, "blurhash", rd_opt_str(&r));
    return finish(rd_end(&r), 1063, rb_str(desc), t, st);
}

void *FN(http_auth)(RustBuffer data, RustCallStatus *st) {
    static const char *const methods[] = { "GET", "POST", "PUT", "PATCH" };
    Rd r = rd_init(data);
    Tags t = {0};
    kv_own(&t, "u", rd_str(&r));
    kv(&t, "method", pick(&r, rd_i32(&r), methods, 4));
    kv_own(&t, "payload", rd_opt_str(&r));
    return finish(rd_end(&r), 27235, NULL, t, st);
}

/* ---- NIP-15 marketplace ---- */

void *FN(stall_data)(RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    cJSON *o = cJSON_CreateObject(), *ship = cJSON_CreateArray();
    Tags t = {0};
    char *id = rd_str(&r);
    kv(&t, "d", id);
    add_own(o, "id", id);
    add_own(o, "name", rd_str(&r));
    add_own(o, "description", rd_opt_str(&r));
    add_own(o, "currency", rd_str(&r));
    for (int32_t n = rd_i32(&r); n > 0 && !r.bad; n--) {
        cJSON *s = cJSON_CreateObject();
        add_own(s, "id", rd_str(&r));
        add_own(s, "name", rd_opt_str(&r));
        cJSON_AddNumberToObject(s, "cost", rd_f64(&r));
        cJSON_AddItemToObject(s, "regions", rd_json_strs(&r));
        cJSON_AddItemToArray(ship, s);
    }
    cJSON_AddItemToObject(o, "shipping", ship);
    return finish(rd_end(&r), 30017, json_done(o), t, st);
}

void *FN(product_data)(RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    cJSON *o = cJSON_CreateObject(), *ship = cJSON_CreateArray();
    Tags t = {0};
    char *id = rd_str(&r);
    kv(&t, "d", id);
    add_own(o, "id", id);
    add_own(o, "stall_id", rd_str(&r));
    add_own(o, "name", rd_str(&r));
    add_own(o, "description", rd_opt_str(&r));
    if (rd_u8(&r)) cJSON_AddItemToObject(o, "images", rd_json_strs(&r));
    add_own(o, "currency", rd_str(&r));
    cJSON_AddNumberToObject(o, "price", rd_f64(&r));
    cJSON_AddItemToObject(o, "quantity", json_u64(rd_u64(&r)));
    if (rd_u8(&r)) {
        cJSON *specs = cJSON_CreateArray();
        for (int32_t n = rd_i32(&r); n > 0 && !r.bad; n--) cJSON_AddItemToArray(specs, rd_json_strs(&r));
        cJSON_AddItemToObject(o, "specs", specs);
    }
    for (int32_t n = rd_i32(&r); n > 0 && !r.bad; n--) {
        cJSON *s = cJSON_CreateObject();
        add_own(s, "id", rd_str(&r));
        cJSON_AddNumberToObject(s, "cost", rd_f64(&r));
        cJSON_AddItemToArray(ship, s);
    }
    cJSON_AddItemToObject(o, "shipping", ship);
    if (rd_u8(&r)) rd_each(&r, &t, &(Part){ rd_s, "t" });
    return finish(rd_end(&r), 30018, json_done(o), t, st);
}

/* ---- NIP-17, 46, 59: encrypted and private ---- */

/* kind with NIP-44 content (json taken) from the keys to pk, tagged p(pk) if asked */
static EventBuilder *encrypted(uint16_t kind, Keys *keys, PublicKey *pk, char *json, int tag_p, RustCallStatus *st) {
    Tags t = {0};
    char *c = json ? nip44(keys->sk, pk->b, json) : NULL;
    if (tag_p) tag_hex(&t, "p", pk->b);
    obj_unref(keys);
    obj_unref(pk);
    free(json);
    return c ? finish(1, kind, c, t, st) : fail(st, &t, "NIP-44 encryption failed");
}

void *FN(nostr_connect)(Keys *keys, PublicKey *pk, RustBuffer msg, RustCallStatus *st) {
    Rd r = rd_init(msg);
    cJSON *o = cJSON_CreateObject();
    int32_t v = rd_i32(&r);
    add_own(o, "id", rd_str(&r));
    if (v == 1) {
        add_own(o, "method", rd_str(&r));
        cJSON_AddItemToObject(o, "params", rd_json_strs(&r));
    } else if (v == 2) {
        char *res = rd_opt_str(&r);
        add_own(o, "result", res ? res : xstrdup(""));
        add_own(o, "error", rd_opt_str(&r));
    } else r.bad = 1;
    char *json = json_done(o);
    if (!rd_end(&r)) {
        free(json);
        json = NULL;
    }
    return encrypted(24133, keys, pk, json, 1, st);
}

void *FN(seal)(Keys *keys, PublicKey *pk, Event *rumor, RustCallStatus *st) {
    char *json = event_json(rumor, 0);
    uint32_t back;
    obj_unref(rumor);
    EventBuilder *b = encrypted(13, keys, pk, json, 0, st);
    if (b && RAND_bytes((unsigned char *)&back, sizeof back) == 1) {
        b->has_created_at = 1;
        b->created_at = (uint64_t)time(NULL) - back % 172801;
    } else if (b) {
        obj_unref(b);
        b = fail(st, &(Tags){0}, "no randomness for the seal's time");
    }
    return b;
}

void *FN(private_msg_rumor)(PublicKey *pk, RustBuffer msg, RustBuffer reply, RustCallStatus *st) {
    Rd r = rd_init(reply);
    Tags t = {0};
    tag_hex(&t, "p", pk->b);
    obj_unref(pk);
    if (rd_u8(&r)) rd_key(&r, &t, "e");
    return finish(rd_end(&r), 14, rb_str(msg), t, st);
}

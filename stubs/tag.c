/* Replacement of the native library nostr_ffi (written for this project).
 * This file: Tag, TagKind and TagStandard. */
#include "nostr_ffi.h"
#include <stdlib.h>
#include <string.h>
#include <strings.h>

#define FN(name) uniffi_nostr_ffi_fn_##name

static void tag_drop(Obj *o) { sv_free(&((Tag *)o)->v); }

Tag *tag_new(StrVec v) {
    Tag *t = obj_new(sizeof *t, tag_drop);
    t->v = v;
    return t;
}

void *FN(constructor_tag_parse)(RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    StrVec v = rd_strvec(&r);
    rd_done(&r);
    if (v.n == 0) {
        sv_free(&v);
        set_err(st, "empty tag");
        return NULL;
    }
    return tag_new(v);
}

RustBuffer FN(method_tag_as_vec)(Tag *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_strvec(&w, &self->v);
    obj_unref(self);
    return wr_done(&w);
}

/* ---- TagKind: wire index 2..43 names; 1 single letter, 44 unknown ---- */

static const char *const KINDS[] = { "-", "alt", "relay", "nonce", "delegation", "content-warning",
    "expiration", "subject", "challenge", "title", "image", "thumb", "summary", "published_at",
    "description", "bolt11", "preimage", "relays", "amount", "lnurl", "name", "url", "aes-256-gcm",
    "size", "dim", "magnet", "blurhash", "streaming", "recording", "starts", "ends", "status",
    "current_participants", "total_participants", "method", "payload", "anon", "proxy", "emoji",
    "encrypted", "request", "word" };
#define NKINDS (int)(sizeof KINDS / sizeof *KINDS)

static int single_letter(const char *s) {
    return s[0] && !s[1] && ((s[0] >= 'a' && s[0] <= 'z') || (s[0] >= 'A' && s[0] <= 'Z'));
}

/* SingleLetterTag record: Alphabet (1=a) then the uppercase flag */
static char rd_letter(Rd *r) {
    int32_t a = rd_i32(r);
    int up = rd_u8(r);
    if (a < 1 || a > 26) { r->bad = 1; a = 1; }
    return (char)((up ? 'A' : 'a') + a - 1);
}

static void wr_letter(Wr *w, char c) {
    wr_i32(w, (c | 0x20) - 'a' + 1);
    wr_u8(w, c >= 'A' && c <= 'Z');
}

char *tagkind_name(Rd *r) {
    int32_t k = rd_i32(r);
    if (k == 1) { char c[2] = { rd_letter(r), 0 }; return xstrdup(c); }
    if (k >= 2 && k < 2 + NKINDS) return xstrdup(KINDS[k - 2]);
    if (k == 44) return rd_str(r);
    r->bad = 1;
    return xstrdup("");
}

void wr_tagkind(Wr *w, const char *name) {
    if (single_letter(name)) { wr_i32(w, 1); wr_letter(w, name[0]); return; }
    for (int i = 0; i < NKINDS; i++)
        if (!strcmp(name, KINDS[i])) { wr_i32(w, i + 2); return; }
    wr_i32(w, 44);
    wr_str(w, name);
}

static char *u64s(uint64_t v) { return xprintf("%llu", (unsigned long long)v); }

static char *hex32(const uint8_t b[32]) {
    char *s = malloc(65);
    hex_enc(b, 32, s);
    return s;
}

/* strict decimal <= max */
static int dec(const char *s, uint64_t max, uint64_t *out) {
    uint64_t v = 0;
    if (!*s) return 0;
    for (; *s; s++) {
        if (*s < '0' || *s > '9' || v > (max - (uint64_t)(*s - '0')) / 10) return 0;
        v = v * 10 + (uint64_t)(*s - '0');
    }
    *out = v;
    return 1;
}

static char *rd_dims(Rd *r) {
    uint64_t w = rd_u64(r), h = rd_u64(r);
    return xprintf("%llux%llu", (unsigned long long)w, (unsigned long long)h);
}

static Tag *tag2(const char *name, char *owned) {
    Tag *t = tag_new(sv_of(1, name));
    sv_push(&t->v, owned);
    return t;
}

/* ---- enums: 1-based wire index <-> string; a Custom(s) variant follows the list ---- */

static const char *const MARKER[] = { "root", "reply", "mention", NULL };
static const char *const STATUS[] = { "planned", "live", "ended", NULL };
static const char *const REPORT[] = { "nudity", "malware", "profanity", "illegal", "spam", "impersonation", "other", NULL };
static const char *const LIVE_MARKER[] = { "Host", "Speaker", "Participant", NULL };
static const char *const RELAY_META[] = { "read", "write", NULL };
static const char *const HTTP[] = { "GET", "POST", "PUT", "PATCH", NULL };
static const char *const PROTO[] = { "activitypub", "atproto", "rss", "web", NULL };
static const char *const DVM[] = { "payment-required", "processing", "error", "success", "partial", NULL };
static const char *const PLATFORM[] = { "github", "twitter", "mastodon", "telegram", NULL };

static int enum_find(const char *const *t, const char *s, int icase) {
    for (int i = 0; s && t[i]; i++)
        if (!(icase ? strcasecmp : strcmp)(t[i], s)) return i + 1;
    return 0;
}

static char *rd_enum(Rd *r, const char *const *t, int custom) {
    int32_t i = rd_i32(r), n = 0;
    while (t[n]) n++;
    if (custom && i == n + 1) return rd_str(r);
    if (i >= 1 && i <= n) return xstrdup(t[i - 1]);
    r->bad = 1;
    return NULL;
}

static int wr_enum(Wr *w, const char *const *t, const char *s, int custom, int icase) {
    int k = enum_find(t, s, icase), n = 0;
    while (t[n]) n++;
    if (!k && !custom) return 0;
    wr_i32(w, k ? k : n + 1);
    if (!k) wr_str(w, s);
    return 1;
}

/* ---- Tag constructors ---- */

static void *str_tag(const char *name, RustBuffer s) { return tag2(name, rb_str(s)); }

void *FN(constructor_tag_alt)(RustBuffer s, RustCallStatus *st) { (void)st; return str_tag("alt", s); }
void *FN(constructor_tag_description)(RustBuffer s, RustCallStatus *st) { (void)st; return str_tag("description", s); }
void *FN(constructor_tag_title)(RustBuffer s, RustCallStatus *st) { (void)st; return str_tag("title", s); }
void *FN(constructor_tag_identifier)(RustBuffer s, RustCallStatus *st) { (void)st; return str_tag("d", s); }
void *FN(constructor_tag_protected)(RustCallStatus *st) { (void)st; return tag_new(sv_of(1, "-")); }

static char *ascii_lower(char *s) {
    for (char *p = s; *p; p++)
        if (*p >= 'A' && *p <= 'Z') *p |= 0x20;
    return s;
}

void *FN(constructor_tag_hashtag)(RustBuffer s, RustCallStatus *st) {
    (void)st;
    return tag2("t", ascii_lower(rb_str(s)));
}

void *FN(constructor_tag_coordinate)(Coordinate *c, RustCallStatus *st) {
    (void)st;
    Tag *t = tag2("a", coordinate_str(c));
    if (c->relays.n) sv_add(&t->v, c->relays.v[0]);
    obj_unref(c);
    return t;
}

void *FN(constructor_tag_custom)(RustBuffer kind, RustBuffer values, RustCallStatus *st) {
    (void)st;
    Rd r = rd_init(kind);
    StrVec v = {0};
    sv_push(&v, tagkind_name(&r));
    rd_done(&r);
    r = rd_init(values);
    StrVec rest = rd_strvec(&r);
    rd_done(&r);
    for (size_t i = 0; i < rest.n; i++) sv_push(&v, rest.v[i]);
    free(rest.v);
    return tag_new(v);
}

/* EventId and PublicKey: ["e"/"p", hex] plus the report, if any */
static void *key_tag(const char *name, const uint8_t b[32], void *obj, RustBuffer *report) {
    Tag *t = tag2(name, hex32(b));
    obj_unref(obj);
    if (report) {
        Rd r = rd_init(*report);
        char *s = rd_enum(&r, REPORT, 0);
        rd_done(&r);
        sv_push(&t->v, s ? s : xstrdup("other"));
    }
    return t;
}

void *FN(constructor_tag_event)(EventId *id, RustCallStatus *st) { (void)st; return key_tag("e", id->b, id, NULL); }
void *FN(constructor_tag_public_key)(PublicKey *pk, RustCallStatus *st) { (void)st; return key_tag("p", pk->b, pk, NULL); }

void *FN(constructor_tag_event_report)(EventId *id, RustBuffer report, RustCallStatus *st) {
    (void)st;
    return key_tag("e", id->b, id, &report);
}

void *FN(constructor_tag_public_key_report)(PublicKey *pk, RustBuffer report, RustCallStatus *st) {
    (void)st;
    return key_tag("p", pk->b, pk, &report);
}

void *FN(constructor_tag_expiration)(Timestamp *ts, RustCallStatus *st) {
    (void)st;
    Tag *t = tag2("expiration", u64s(ts->secs));
    obj_unref(ts);
    return t;
}

void *FN(constructor_tag_image)(RustBuffer url, RustBuffer dims, RustCallStatus *st) {
    (void)st;
    Tag *t = str_tag("image", url);
    Rd r = rd_init(dims);
    if (rd_u8(&r)) sv_push(&t->v, rd_dims(&r));
    rd_done(&r);
    return t;
}

void *FN(constructor_tag_pow)(uint64_t nonce, uint8_t difficulty, RustCallStatus *st) {
    (void)st;
    Tag *t = tag2("nonce", u64s(nonce));
    sv_push(&t->v, u64s(difficulty));
    return t;
}

void *FN(constructor_tag_relay_metadata)(RustBuffer url, RustBuffer meta, RustCallStatus *st) {
    Tag *t = str_tag("r", url);
    Rd r = rd_init(meta);
    if (rd_u8(&r)) sv_push(&t->v, rd_enum(&r, RELAY_META, 0));
    int bad = r.bad;
    rd_done(&r);
    if (!bad && relay_url_ok(t->v.v[1])) return t;
    set_err(st, "invalid relay url: %s", t->v.v[1]);
    obj_unref(t);
    return NULL;
}

/* ---- Tag methods ---- */

RustBuffer FN(method_tag_content)(Tag *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_opt_str(&w, self->v.n > 1 ? self->v.v[1] : NULL);
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_tag_kind)(Tag *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    wr_tagkind(&w, self->v.v[0]);
    obj_unref(self);
    return wr_done(&w);
}

RustBuffer FN(method_tag_single_letter_tag)(Tag *self, RustCallStatus *st) {
    (void)st;
    Wr w = {0};
    int one = single_letter(self->v.v[0]);
    wr_u8(&w, one);
    if (one) wr_letter(&w, self->v.v[0][0]);
    obj_unref(self);
    return wr_done(&w);
}

/* element 0 is name and, when given, element 3 is marker */
static int8_t tag_is(Tag *t, const char *name, const char *marker) {
    int8_t r = !strcmp(t->v.v[0], name) && (!marker || (t->v.n > 3 && !strcmp(t->v.v[3], marker)));
    obj_unref(t);
    return r;
}

int8_t FN(method_tag_is_reply)(Tag *self, RustCallStatus *st) { (void)st; return tag_is(self, "e", "reply"); }
int8_t FN(method_tag_is_root)(Tag *self, RustCallStatus *st) { (void)st; return tag_is(self, "e", "root"); }
int8_t FN(method_tag_is_protected)(Tag *self, RustCallStatus *st) { (void)st; return tag_is(self, "-", NULL); }

int8_t FN(method_tag_uniffi_trait_eq_eq)(Tag *self, Tag *other, RustCallStatus *st) {
    (void)st;
    int8_t eq = sv_eq(&self->v, &other->v);
    obj_unref(self);
    obj_unref(other);
    return eq;
}

uint64_t FN(method_tag_uniffi_trait_hash)(Tag *self, RustCallStatus *st) {
    (void)st;
    uint64_t h = FNV_INIT;
    for (size_t i = 0; i < self->v.n; i++) h = fnv1a(h, self->v.v[i], strlen(self->v.v[i]) + 1);
    obj_unref(self);
    return h;
}

/* ---- TagStandard ----
 * One row per variant in wire order: tag name and field codes. A lowercase code is the Option of
 * its uppercase one. S string, E EventId, P PublicKey, M Marker, R Report, L LiveEventMarker,
 * Q RelayMetadata, I Identity (two elements), C Coordinate, K KindEnum, U u64, Y u8, T Timestamp,
 * W ImageDimensions, V the remaining elements, X LiveEventStatus, H HttpMethod, O Protocol,
 * Z DataVendingMachineStatus, J Event, B uppercase name (no element). */
static const struct { const char *name, *f; } STD[] = {
    { "e", "Esmp" }, { "p", "PssB" }, { "e", "ER" }, { "p", "PR" }, { "p", "PsLs" }, { "r", "S" },
    { "r", "Sq" }, { "t", "S" }, { "g", "S" }, { "d", "S" }, { "i", "I" }, { "a", "Cs" }, { "k", "K" },
    { "relay", "S" }, { "nonce", "SY" }, { "delegation", "PSS" }, { "content-warning", "s" },
    { "expiration", "T" }, { "subject", "S" }, { "challenge", "S" }, { "title", "S" },
    { "image", "Sw" }, { "thumb", "Sw" }, { "summary", "S" }, { "description", "S" },
    { "bolt11", "S" }, { "preimage", "S" }, { "relays", "V" }, { "amount", "Us" }, { "lnurl", "S" },
    { "name", "S" }, { "published_at", "T" }, { "url", "S" }, { "m", "S" }, { "aes-256-gcm", "SS" },
    { "x", "S" }, { "size", "U" }, { "dim", "W" }, { "magnet", "S" }, { "blurhash", "S" },
    { "streaming", "S" }, { "recording", "S" }, { "starts", "T" }, { "ends", "T" }, { "status", "X" },
    { "current_participants", "U" }, { "total_participants", "U" }, { "u", "S" }, { "method", "H" },
    { "payload", "S" }, { "anon", "s" }, { "proxy", "SO" }, { "emoji", "SS" }, { "encrypted", "" },
    { "request", "J" }, { "status", "Zs" }, { "word", "S" }, { "L", "S" }, { "l", "V" }, { "-", "" },
    { "alt", "S" },
};
#define NSTD (int)(sizeof STD / sizeof *STD)

static int is_opt(char f) { return f >= 'a' && f <= 'z'; }

/* reads field f of a TagStandard and appends its element(s); NULL = absent */
static void put_field(Rd *r, char f, StrVec *v) {
    void *o = NULL;
    if (is_opt(f)) {
        if (!rd_u8(r)) { sv_push(v, NULL); return; }
        f = (char)(f - 32);
    }
    switch (f) {
    case 'S': sv_push(v, rd_str(r)); break;
    case 'E': if ((o = rd_ptr(r))) sv_push(v, hex32(((EventId *)o)->b)); break;
    case 'P': if ((o = rd_ptr(r))) sv_push(v, hex32(((PublicKey *)o)->b)); break;
    case 'T': if ((o = rd_ptr(r))) sv_push(v, u64s(((Timestamp *)o)->secs)); break;
    case 'C': if ((o = rd_ptr(r))) sv_push(v, coordinate_str(o)); break;
    case 'J': if ((o = rd_ptr(r))) sv_push(v, event_json(o, 0)); break;
    case 'M': sv_push(v, rd_enum(r, MARKER, 1)); break;
    case 'X': sv_push(v, rd_enum(r, STATUS, 1)); break;
    case 'R': sv_push(v, rd_enum(r, REPORT, 0)); break;
    case 'L': sv_push(v, rd_enum(r, LIVE_MARKER, 0)); break;
    case 'Q': sv_push(v, rd_enum(r, RELAY_META, 0)); break;
    case 'H': sv_push(v, rd_enum(r, HTTP, 0)); break;
    case 'O': sv_push(v, rd_enum(r, PROTO, 0)); break;
    case 'Z': sv_push(v, rd_enum(r, DVM, 0)); break;
    case 'U': sv_push(v, u64s(rd_u64(r))); break;
    case 'Y': sv_push(v, u64s(rd_u8(r))); break;
    case 'W': sv_push(v, rd_dims(r)); break;
    case 'B': if (rd_u8(r)) v->v[0][0] = 'P'; break;
    case 'K':
        if (rd_i32(r) != 1) r->bad = 1;
        sv_push(v, u64s(rd_u16(r)));
        break;
    case 'V': {
        StrVec s = rd_strvec(r);
        for (size_t i = 0; i < s.n; i++) sv_push(v, s.v[i]);
        free(s.v);
        break;
    }
    case 'I': {
        char *p = rd_enum(r, PLATFORM, 0), *id = rd_str(r);
        sv_push(v, xprintf("%s:%s", p ? p : "", id));
        sv_push(v, rd_str(r));
        free(p);
        free(id);
        break;
    }
    }
    obj_unref(o);
}

void *FN(constructor_tag_from_standardized)(RustBuffer data, RustCallStatus *st) {
    Rd r = rd_init(data);
    int32_t k = rd_i32(&r);
    StrVec v = {0};
    if (k < 1 || k > NSTD) r.bad = 1;
    else {
        sv_add(&v, STD[k - 1].name);
        for (const char *f = STD[k - 1].f; *f && !r.bad; f++) put_field(&r, *f, &v);
    }
    int bad = r.bad;
    rd_done(&r);
    if (bad) {
        sv_free(&v);
        set_err(st, "invalid tag standard");
        return NULL;
    }
    if (k == 8) ascii_lower(v.v[1]);
    while (!v.v[v.n - 1]) v.n--; /* trailing absent fields dropped, middle ones "" */
    for (size_t i = 1; i < v.n; i++)
        if (!v.v[i]) v.v[i] = xstrdup("");
    return tag_new(v);
}

/* the variant that fits a vector, 0 if none */
static int std_pick(const StrVec *v) {
    const char *n = v->v[0], *a = v->n > 1 ? v->v[1] : "";
    if (!strcmp(n, "e") || !strcmp(n, "p")) {
        if (v->n == 3 && enum_find(REPORT, v->v[2], 0)) return *n == 'e' ? 3 : 4;
        if (*n == 'p' && v->n > 3 && enum_find(LIVE_MARKER, v->v[3], 1)) return 5;
        return *n == 'e' ? 1 : 2;
    }
    if (!strcmp(n, "P")) return 2;
    if (!strcmp(n, "r")) return strncmp(a, "ws://", 5) && strncmp(a, "wss://", 6) ? 6 : 7;
    if (!strcmp(n, "status")) return enum_find(DVM, a, 0) ? 56 : 45;
    for (int k = 0; k < NSTD; k++)
        if (!strcmp(n, STD[k].name)) return k + 1;
    return 0;
}

/* output of as_standardized and the objects put in it, released if a later field fails */
typedef struct { Wr w; void *obj[4]; int n; } Out;

static int put_obj(Out *o, void *p) {
    if (!p) return 0;
    o->obj[o->n++] = p;
    wr_ptr(&o->w, p);
    return 1;
}

static int get_dims(Wr *w, const char *s) {
    const char *x = strchr(s, 'x');
    uint64_t a, b;
    char *ws = x ? strndup(s, (size_t)(x - s)) : NULL;
    int ok = ws && dec(ws, UINT64_MAX, &a) && dec(x + 1, UINT64_MAX, &b);
    free(ws);
    if (ok) { wr_u64(w, a); wr_u64(w, b); }
    return ok;
}

static int get_identity(Wr *w, const char *s, const char *proof) {
    const char *c = strchr(s, ':');
    char *p = c ? strndup(s, (size_t)(c - s)) : NULL;
    int k = enum_find(PLATFORM, p, 0);
    free(p);
    if (!k || !proof) return 0;
    wr_i32(w, k);
    wr_str(w, c + 1);
    wr_str(w, proof);
    return 1;
}

/* writes field f from the element(s) at *i; 0 if it does not parse */
static int get_field(Out *o, char f, const StrVec *v, size_t *i) {
    const char *e = *i < v->n ? v->v[*i] : NULL;
    Wr *w = &o->w;
    uint8_t b[32];
    uint64_t x;
    if (f == 'B') { wr_u8(w, v->v[0][0] == 'P'); return 1; }
    if (f == 'V') {
        wr_i32(w, (int32_t)(v->n - *i));
        for (; *i < v->n; (*i)++) wr_str(w, v->v[*i]);
        return 1;
    }
    (*i)++;
    if (is_opt(f)) {
        wr_u8(w, e && *e);
        if (!e || !*e) return 1;
        f = (char)(f - 32);
    }
    if (!e) return 0;
    switch (f) {
    case 'S': wr_str(w, e); return 1;
    case 'E': return hex_dec(e, b, 32) && put_obj(o, eventid_new_bytes(b));
    case 'P': return hex_dec(e, b, 32) && pk_valid(b) && put_obj(o, publickey_new(b));
    case 'T': return dec(e, UINT64_MAX, &x) && put_obj(o, timestamp_new(x));
    case 'C': return put_obj(o, coordinate_parse_str(e));
    case 'J': return put_obj(o, event_parse_json(e, NULL));
    case 'M': return wr_enum(w, MARKER, e, 1, 0);
    case 'X': return wr_enum(w, STATUS, e, 1, 0);
    case 'R': return wr_enum(w, REPORT, e, 0, 0);
    case 'L': return wr_enum(w, LIVE_MARKER, e, 0, 1);
    case 'Q': return wr_enum(w, RELAY_META, e, 0, 0);
    case 'H': return wr_enum(w, HTTP, e, 0, 0);
    case 'O': return wr_enum(w, PROTO, e, 0, 0);
    case 'Z': return wr_enum(w, DVM, e, 0, 0);
    case 'U': if (!dec(e, UINT64_MAX, &x)) return 0; wr_u64(w, x); return 1;
    case 'Y': if (!dec(e, 255, &x)) return 0; wr_u8(w, (uint8_t)x); return 1;
    case 'K': if (!dec(e, 65535, &x)) return 0; wr_i32(w, 1); wr_u16(w, (uint16_t)x); return 1;
    case 'W': return get_dims(w, e);
    case 'I': return get_identity(w, e, (*i)++ < v->n ? v->v[*i - 1] : NULL);
    }
    return 0;
}

RustBuffer FN(method_tag_as_standardized)(Tag *self, RustCallStatus *st) {
    (void)st;
    Out o = {0};
    int k = std_pick(&self->v), ok = k > 0;
    size_t i = 1;
    wr_u8(&o.w, 1);
    wr_i32(&o.w, k);
    for (const char *f = ok ? STD[k - 1].f : ""; ok && *f; f++) ok = get_field(&o, *f, &self->v, &i);
    obj_unref(self);
    if (ok) return wr_done(&o.w);
    while (o.n) obj_unref(o.obj[--o.n]);
    o.w.len = 0;
    wr_u8(&o.w, 0);
    return wr_done(&o.w);
}

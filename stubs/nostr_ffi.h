/* Replacement of the native library nostr_ffi that the Kotlin bindings load through JNA.
 * Written in C for this project, on libsecp256k1, libcrypto and cJSON. Shared declarations. */
#ifndef NOSTR_FFI_H
#define NOSTR_FFI_H

#include <stdint.h>
#include <stddef.h>
#include <stdatomic.h>
#include <secp256k1.h>
#include <secp256k1_extrakeys.h>
#include <cjson/cJSON.h>

/* ABI */
typedef struct { int64_t capacity; int64_t len; uint8_t *data; } RustBuffer;
typedef struct { int32_t len; const uint8_t *data; } ForeignBytes;
typedef struct { int8_t code; RustBuffer error_buf; } RustCallStatus;

/* code 1: NostrException.Generic(message) */
void set_err(RustCallStatus *st, const char *fmt, ...);
int failed(RustCallStatus *st);

/* Buffers: big-endian reader and writer */
RustBuffer rb_new(const void *p, size_t n);
void rb_free(RustBuffer b);
typedef struct { RustBuffer b; size_t pos; int bad; } Rd;
Rd rd_init(RustBuffer b);
void rd_done(Rd *r);
uint8_t rd_u8(Rd *r);
uint16_t rd_u16(Rd *r);
int32_t rd_i32(Rd *r);
uint64_t rd_u64(Rd *r);
double rd_f64(Rd *r);
char *rd_str(Rd *r);     /* nested string, malloc'd */
char *rd_opt_str(Rd *r); /* Option<String>: NULL for None */
void *rd_ptr(Rd *r);     /* object handle (+1 reference, owned by the caller); NULL marks r bad */
typedef struct { uint8_t *p; size_t len, cap; } Wr;
void wr_u8(Wr *w, uint8_t v);
void wr_u16(Wr *w, uint16_t v);
void wr_i32(Wr *w, int32_t v);
void wr_u64(Wr *w, uint64_t v);
void wr_f64(Wr *w, double v);
void wr_raw(Wr *w, const void *p, size_t n);
void wr_str(Wr *w, const char *s);
void wr_opt_str(Wr *w, const char *s);
void wr_ptr(Wr *w, void *obj);
RustBuffer wr_done(Wr *w);
char *rb_str(RustBuffer b);        /* top-level String argument: copy, frees b */
RustBuffer str_rb(const char *s);  /* top-level String result */
RustBuffer str_rb_own(char *s);    /* same, frees s */

char *xstrdup(const char *s);
char *xprintf(const char *fmt, ...);

/* String vectors and tag lists */
typedef struct { char **v; size_t n; } StrVec;
void sv_add(StrVec *s, const char *v);
void sv_push(StrVec *s, char *owned);
void sv_free(StrVec *s);
StrVec sv_dup(const StrVec *s);
int sv_eq(const StrVec *a, const StrVec *b);
StrVec rd_strvec(Rd *r);
void wr_strvec(Wr *w, const StrVec *s);
StrVec sv_of(int n, ...);          /* n copies of the given strings */

typedef struct { StrVec *v; size_t n; } Tags;
void tags_push(Tags *t, StrVec tag);
void tags_free(Tags *t);
Tags tags_dup(const Tags *t);
int tags_eq(const Tags *a, const Tags *b);
Tags rd_tags(Rd *r);               /* Seq<Tag> of handles */
void wr_tags(Wr *w, const Tags *t);/* Seq<Tag>, new Tag objects */
cJSON *tags_json(const Tags *t);
int tags_from_json(const cJSON *a, Tags *out);

/* Reference-counted objects */
typedef struct Obj { atomic_long rc; void (*drop)(struct Obj *); } Obj;
void *obj_new(size_t size, void (*drop)(Obj *));
void *obj_ref(void *o);
void obj_unref(void *o);

typedef struct { Obj o; uint64_t secs; } Timestamp;
typedef struct { Obj o; uint16_t kind; } Kind;
typedef struct { Obj o; uint8_t b[32]; } PublicKey;
typedef struct { Obj o; uint8_t b[32]; } EventId;
typedef struct { Obj o; StrVec v; } Tag;
typedef struct { Obj o; uint16_t kind; uint8_t pk[32]; char *identifier; StrVec relays; } Coordinate;
typedef struct { Obj o; uint8_t id[32]; int has_author; uint8_t author[32]; int has_kind; uint16_t kind; StrVec relays; } Nip19Event;
typedef struct { Obj o; uint8_t sk[32]; uint8_t pk[32]; secp256k1_keypair kp; } Keys;
typedef struct { Obj o; char *f[9]; } Metadata; /* name, display_name, about, website, picture, banner, nip05, lud06, lud16 */
typedef struct { Obj o; uint8_t pk[32]; char *relay_url; char *alias; } Contact;
/* Event and UnsignedEvent share this struct; has_sig is 0 for an unsigned event */
typedef struct { Obj o; uint8_t id[32]; uint8_t pk[32]; uint64_t created_at; uint16_t kind; Tags tags; char *content; int has_sig; uint8_t sig[64]; } Event;
typedef struct { Obj o; uint16_t kind; char *content; Tags tags; int has_created_at; uint64_t created_at; uint8_t pow; } EventBuilder;
typedef struct { Obj o; } RelayInformationDocument;

Timestamp *timestamp_new(uint64_t secs);
Kind *kind_new(uint16_t kind);
PublicKey *publickey_new(const uint8_t b[32]);
EventId *eventid_new_bytes(const uint8_t b[32]);
Tag *tag_new(StrVec v);            /* takes v */
Coordinate *coordinate_make(uint16_t kind, const uint8_t pk[32], const char *identifier, StrVec relays); /* takes relays */
Event *event_alloc(void);
EventBuilder *eventbuilder_make(uint16_t kind, const char *content, Tags tags); /* takes tags */

/* Crypto and encodings */
secp256k1_context *secp(void);
int pk_valid(const uint8_t pk[32]);
void hex_enc(const uint8_t *b, size_t n, char *out); /* writes 2n chars + NUL */
int hex_dec(const char *s, uint8_t *out, size_t n);  /* exactly 2n hex chars */
char *bech32_enc(const char *hrp, const uint8_t *data, size_t n);
/* decodes BIP-173 with the expected hrp; *n gets the byte count (<= max) */
int bech32_dec(const char *s, const char *hrp, uint8_t *out, size_t *n, size_t max);
cJSON *json_u64(uint64_t v);               /* a number printed as %llu */
uint64_t fnv1a(uint64_t h, const void *p, size_t n);
#define FNV_INIT 0xcbf29ce484222325ULL
int relay_url_ok(const char *url);
void event_compute_id(const uint8_t pk[32], uint64_t created_at, uint16_t kind, const Tags *tags, const char *content, uint8_t out[32]);

/* Cross-file helpers */
char *coordinate_str(const Coordinate *c);          /* "kind:pkhex:identifier" (coord.c) */
Coordinate *coordinate_parse_str(const char *s);   /* NULL if malformed (coord.c) */
char *metadata_json(const Metadata *m);            /* NIP-01 kind-0 content (coord.c) */
char *tagkind_name(Rd *r);                          /* reads a TagKind, returns its tag name (tag.c) */
void wr_tagkind(Wr *w, const char *name);           /* writes the TagKind of a tag name (tag.c) */
char *event_json(const Event *e, int pretty);       /* with sig if has_sig (event.c) */
Event *event_parse_json(const char *json, char **err); /* (event.c) */
const char *event_tag_value(const Event *e, const char *name); /* element 1 of the first such tag (event.c) */
/* builds (and, when keys is non-NULL, signs) the event of a builder; NULL and st set on failure (event.c) */
Event *eventbuilder_build(const EventBuilder *b, const uint8_t pk[32], const Keys *keys, RustCallStatus *st);

#endif

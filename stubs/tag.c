/* Replacement of the native library nostr_ffi (written for this project).
 * This file: Tag, TagKind and TagStandard. */
#include "nostr_ffi.h"
#include <stdlib.h>
#include <string.h>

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

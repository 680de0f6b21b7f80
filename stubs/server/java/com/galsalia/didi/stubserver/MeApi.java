/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The me tab of the main version: profile header, counters and unread-message counts
 * (presenter/my/MyPresenter → view/main/MeFragment).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonObject;

final class MeApi extends Api {

    /** Message kinds, in the order of MyBean's n, y, t, e. */
    static final String[] KINDS = {"n", "y", "t", "e"};

    MeApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Personage/dynamic", this::profile);
    }

    /** Unread messages of the user, of one kind (n notice, y comment, t like, e follower) or all (null). */
    static int unread(Store store, String uid, String kind) {
        int n = 0;
        for (JsonObject m : store.where("messages", "u_id", uid)) {
            if (!"1".equals(Json.str(m, "read")) && (kind == null || kind.equals(Json.str(m, "kind")))) {
                n++;
            }
        }
        return n;
    }

    /** The system notice every new account gets. */
    static void welcome(Store store, JsonObject user) {
        JsonObject m = new JsonObject();
        m.addProperty("u_id", Json.str(user, "id"));
        m.addProperty("kind", "n");
        m.addProperty("read", "0");
        m.addProperty("type", "0");
        m.addProperty("s_id", "");
        m.addProperty("title", "欢迎加入");
        m.addProperty("titler", "欢迎加入");
        m.addProperty("content", "注册成功，欢迎加入！");
        m.addProperty("time", Store.now());
        store.insert("messages", m);
    }

    /**
     * POST api/Personage/dynamic token → MyBean.result: n, y, t, e (unread counts), mobile,
     * is_member, dicard{car_no, time_end}, classify, fans, attention, dynamic, balance, nickname,
     * headimgurl, bg_imgurl.
     */
    private Object profile(Req req) {
        JsonObject u = user(req);
        if (u == null) {
            return Json.notLoggedIn();
        }
        String uid = Json.str(u, "id");
        JsonObject o = new JsonObject();
        for (String k : KINDS) {
            o.addProperty(k, String.valueOf(unread(store, uid, k)));
        }
        o.addProperty("mobile", Json.str(u, "mobile"));
        String member = Json.str(u, "is_member").isEmpty() ? "0" : Json.str(u, "is_member");
        o.addProperty("is_member", member);
        JsonObject card = store.first("dicards", "u_id", uid);
        if (card != null) {
            o.add("dicard", Json.pick(card, "car_no", "time_end"));
        }
        o.addProperty("classify", Json.str(u, "classify"));
        o.addProperty("fans", String.valueOf(store.count("follows", "to_u_id", uid)));
        o.addProperty("attention", String.valueOf(store.count("follows", "u_id", uid)));
        o.addProperty("dynamic", String.valueOf(store.count("posts", "u_id", uid)));
        o.addProperty("balance", Json.str(u, "balance").isEmpty() ? "0.00" : Json.str(u, "balance"));
        o.addProperty("nickname", Json.str(u, "nickname"));
        o.addProperty("headimgurl", Json.str(u, "headimgurl"));
        o.addProperty("bg_imgurl", Json.str(u, "bg_imgurl"));
        return Json.ok(o);
    }
}

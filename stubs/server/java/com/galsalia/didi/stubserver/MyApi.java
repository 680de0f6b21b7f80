/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The "my" screens of the main version reached from the me tab: my monthly competitions and a
 * competition's sign-up state (presenter/my/competition), verifying (核销) an order's voucher
 * (presenter/my/clear), my coupons (presenter/my/coupon) and the four notification lists with
 * following back (presenter/my/notify).
 *
 * Reads the shared tables competitions, orders (u_id, number, source, lsId, status, count,
 * s_count), coupons + user_coupons (u_id, cou_id, status "0" unused / "1" used), messages
 * (u_id, kind n/y/t/e, read, from_u_id, dynamic_id, ...), follows, posts, users.
 * Tables of its own:
 *   me_verifications  id, number, admin_id, count, time     (one row per voucher verification)
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MyApi extends Api {

    static final int PAGE_SIZE = 10;
    /** Order statuses (NewMyOrderListBean): 1 cancelled, 2 waiting to be used, 8 waiting for a review. */
    static final String CANCELLED = "1";
    static final String TO_USE = "2";
    static final String TO_REVIEW = "8";

    MyApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        // api/Pcentre/pcentre also serves other categories (10006: my reviews); those go on to
        // the handler registered before this one, if any.
        final Router.Handler before = r.find("api/Pcentre/pcentre");
        final Router.Handler competitions = loggedIn(this::myCompetitions);
        r.add("api/Pcentre/pcentre", req -> "10003".equals(req.get("category")) ? competitions.handle(req)
                : before != null ? before.handle(req) : Json.fail("参数错误"));
        r.add("api/dynamic/month_lisai_detail", this::competition);
        r.add("api/Cancel/cancel", loggedIn(this::verify));
        r.add("api/Coupon/couponuse", loggedIn((req, u) -> coupons(req, u, "use")));
        r.add("api/Coupon/couponout", loggedIn((req, u) -> coupons(req, u, "out")));
        r.add("api/Coupon/couponlose", loggedIn((req, u) -> coupons(req, u, "lose")));
        r.add("api/Coupon/coupondetail", loggedIn(this::couponDetail));
        r.add("api/dynamic/mytz", loggedIn((req, u) -> messages(req, u, "n")));
        r.add("api/dynamic/mywdpl", loggedIn((req, u) -> messages(req, u, "y")));
        r.add("api/dynamic/mywdxh", loggedIn((req, u) -> messages(req, u, "t")));
        r.add("api/dynamic/myxdgz", loggedIn((req, u) -> messages(req, u, "e")));
        r.add("api/dynamic/myattentionad", loggedIn(this::followBack));
    }

    // ---------------------------------------------------------------- competitions

    /** The user's competition orders (source 3) that are not cancelled. */
    private List<JsonObject> entries(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.where("orders", "u_id", uid)) {
            if ("3".equals(Json.str(o, "source")) && !CANCELLED.equals(Json.str(o, "status"))) {
                out.add(o);
            }
        }
        return out;
    }

    /**
     * POST api/Pcentre/pcentre token, category=10003 → result[[{id, title, rule, logo, number}]]:
     * the user's sign-ups, one group per competition.
     */
    private Object myCompetitions(Req req, JsonObject u) {
        Map<String, JsonArray> groups = new LinkedHashMap<>();
        for (JsonObject o : entries(Json.str(u, "id"))) {
            JsonObject c = store.find("competitions", Json.str(o, "lsId"));
            if (c == null) {
                continue;
            }
            JsonObject item = Json.pick(c, "id", "title", "rule", "logo");
            item.addProperty("number", Json.str(o, "number"));
            groups.computeIfAbsent(Json.str(c, "id"), k -> new JsonArray()).add(item);
        }
        JsonArray a = new JsonArray();
        for (JsonArray g : groups.values()) {
            a.add(g);
        }
        return Json.ok(a);
    }

    /**
     * POST api/dynamic/month_lisai_detail id [, token] → CompetitionDetitalBean.result: the
     * competition with its venue, ks (registration closed) / js (ended) and l_order (1 when the
     * token's user has signed up).
     */
    private Object competition(Req req) {
        JsonObject c = store.find("competitions", req.get("id"));
        if (c == null) {
            return Json.fail("比赛不存在");
        }
        JsonObject o = Json.pick(c, "id", "v_id", "title", "logo", "rule", "ml_date", "s_time", "price");
        o.addProperty("ks", Json.integer(c, "ks", 0));
        o.addProperty("js", Json.integer(c, "js", 0));
        int signedUp = 0;
        String uid = uid(req);
        for (JsonObject e : uid.isEmpty() ? new ArrayList<JsonObject>() : entries(uid)) {
            if (Json.str(c, "id").equals(Json.str(e, "lsId"))) {
                signedUp = 1;
            }
        }
        o.addProperty("l_order", signedUp);
        JsonObject v = store.find("venues", Json.str(c, "v_id"));
        o.addProperty("vname", Json.str(v, "name"));
        o.addProperty("vaddress", Json.str(v, "address"));
        o.addProperty("vlat", Json.str(v, "lat"));
        o.addProperty("vlon", Json.str(v, "lon"));
        return Json.ok(o);
    }

    // ---------------------------------------------------------------- verification

    /**
     * POST api/Cancel/cancel token, number → an administrator (classify "1") uses one session of
     * an order waiting to be used; the last session moves it to "waiting for a review".
     */
    private Object verify(Req req, JsonObject admin) {
        if (!"1".equals(Json.str(admin, "classify"))) {
            return Json.fail("您没有核销权限");
        }
        String number = req.get("number");
        JsonObject order = store.first("orders", "number", number);
        if (order == null) {
            return Json.fail("核销券号不存在");
        }
        if (!TO_USE.equals(Json.str(order, "status"))) {
            return Json.fail("该订单不可核销");
        }
        int all = Math.max(1, Json.integer(order, "count", 1));
        int used = Json.integer(order, "s_count", 0) + 1;
        order.addProperty("s_count", String.valueOf(used));
        if (used >= all) {
            order.addProperty("status", TO_REVIEW);
        }
        JsonObject row = new JsonObject();
        row.addProperty("number", number);
        row.addProperty("admin_id", Json.str(admin, "id"));
        row.addProperty("count", "1");
        row.addProperty("time", Store.now());
        store.insert("me_verifications", row);
        return Json.ok("核销成功", null);
    }

    // ---------------------------------------------------------------- coupons

    /** "12" / "" → "12.00" / "0.00" (the app cuts the text at the '.'). */
    private static String amount(JsonObject row, String field) {
        return Json.money(Json.number(row, field, 0));
    }

    /**
     * A user's coupon as the lists and the detail read it: form "0" is a cash coupon (price),
     * anything else a discount (breakX 折).
     */
    private static JsonObject coupon(JsonObject owned, JsonObject c) {
        JsonObject o = Json.pick(c, "title", "type", "details", "open_time", "end_time");
        o.addProperty("id", Json.str(owned, "id"));
        o.addProperty("cou_id", Json.str(c, "id"));
        o.addProperty("form", Json.str(c, "breakX").isEmpty() ? "0" : "1");
        o.addProperty("price", amount(c, "price"));
        o.addProperty("breakX", amount(c, "breakX"));
        o.addProperty("full", amount(c, "full"));
        return o;
    }

    /**
     * GET api/Coupon/couponuse|couponout|couponlose?token=&y_id= → the user's unused and running /
     * used / unused and expired coupons. In the first list vv "1" marks one ending within 3 days.
     */
    private Object coupons(Req req, JsonObject u, String which) {
        String now = Store.now();
        String soon = MeApi.plusDays(now, 3);
        JsonArray a = new JsonArray();
        for (JsonObject owned : store.where("user_coupons", "u_id", Json.str(u, "id"))) {
            JsonObject c = store.find("coupons", Json.str(owned, "cou_id"));
            if (c == null) {
                continue;
            }
            boolean used = "1".equals(Json.str(owned, "status"));
            boolean expired = Json.str(c, "end_time").compareTo(now) < 0;
            boolean take = "out".equals(which) ? used : !used && ("lose".equals(which) == expired);
            if (take) {
                JsonObject o = coupon(owned, c);
                o.addProperty("vv", Json.str(c, "end_time").compareTo(soon) < 0 ? "1" : "0");
                a.add(o);
            }
        }
        return Json.ok(a);
    }

    /** GET api/Coupon/coupondetail?token=&yid=<cou_id>&jid=<user coupon id> → the coupon. */
    private Object couponDetail(Req req, JsonObject u) {
        JsonObject owned = store.first("user_coupons", "id", req.get("jid"), "u_id", Json.str(u, "id"));
        JsonObject c = owned == null ? null : store.find("coupons", Json.str(owned, "cou_id"));
        if (c == null || !req.get("yid").equals(Json.str(c, "id"))) {
            return Json.fail("优惠券不存在");
        }
        return Json.ok(coupon(owned, c));
    }

    // ---------------------------------------------------------------- notifications

    /**
     * GET api/dynamic/mytz|mywdpl|mywdxh|myxdgz?token=&p= → the user's messages of one kind, newest
     * first, page p; reading them clears their unread mark (the me tab's badges).
     *   n: {type, s_id, title, titler, rule, imgurl, start_time, url, content}
     *   y / t: {id (post), nickname, headimgurl, time, url[] (the post's pictures)}
     *   e: {to_u_id (the follower), nickname, headimgurl, time}
     */
    private Object messages(Req req, JsonObject u, String kind) {
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject m : store.where("messages", "u_id", Json.str(u, "id"))) {
            if (kind.equals(Json.str(m, "kind"))) {
                all.add(m);
            }
        }
        all.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
        JsonArray a = new JsonArray();
        for (JsonObject m : Store.page(all, req.getInt("p", 1), PAGE_SIZE)) {
            m.addProperty("read", "1");
            JsonObject o;
            if ("n".equals(kind)) {
                o = Json.pick(m, "type", "s_id", "title", "titler", "content", "url");
                JsonObject c = "1".equals(Json.str(m, "type")) ? store.find("competitions", Json.str(m, "s_id")) : null;
                o.addProperty("rule", Json.str(c, "rule"));
                o.addProperty("imgurl", Json.str(c, "logo"));
                o.addProperty("start_time", Json.str(m, "time"));
            } else {
                JsonObject from = store.find("users", Json.str(m, "from_u_id"));
                o = new JsonObject();
                o.addProperty("nickname", Json.str(from, "nickname"));
                o.addProperty("headimgurl", Json.str(from, "headimgurl"));
                o.addProperty("time", Json.str(m, "time"));
                if ("e".equals(kind)) {
                    o.addProperty("to_u_id", Json.str(m, "from_u_id"));
                } else {
                    o.addProperty("id", Json.str(m, "dynamic_id"));
                    o.add("url", Json.arrayOf(store.find("posts", Json.str(m, "dynamic_id")), "url").deepCopy());
                }
            }
            a.add(o);
        }
        return Json.ok(a);
    }

    /**
     * POST api/dynamic/myattentionad token, to_u_id → the user follows that user (once) and the
     * followed user gets a "new follower" message; result 1.
     */
    private Object followBack(Req req, JsonObject u) {
        String uid = Json.str(u, "id");
        String to = req.get("to_u_id");
        if (store.find("users", to) == null || to.equals(uid)) {
            return Json.fail("关注失败");
        }
        if (store.first("follows", "u_id", uid, "to_u_id", to) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("u_id", uid);
            f.addProperty("to_u_id", to);
            store.table("follows").add(f);
            JsonObject m = new JsonObject();
            m.addProperty("u_id", to);
            m.addProperty("kind", "e");
            m.addProperty("read", "0");
            m.addProperty("from_u_id", uid);
            m.addProperty("time", Store.now());
            store.insert("messages", m);
        }
        return Json.ok("关注成功", new com.google.gson.JsonPrimitive(1));
    }
}

/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The me tab of the main version: profile header, counters and unread-message counts
 * (presenter/my/MyPresenter → view/main/MeFragment), the background and avatar uploads, profile
 * editing (nickname, phone), Di-card activation, password change, feedback and the wallet
 * (balance, transactions, withdrawal).
 *
 * Tables of its own:
 *   me_dicard_codes   car_no, days, used ("1" once activated), u_id   (card codes sold, seeded)
 *   me_transactions   id, u_id, transaction ("1" in, "0" out), price, deal_time,
 *                     classify (1 充值 / 2 提现 / 3 领取红包 / 4 余额支付 / 5 余额退款)
 *   me_withdrawals    id, u_id, phone (Alipay account), name, price, wolf, wonder, time
 *   me_feedback       id, u_id, content, time
 *   me_uploads        id, u_id, field, name, size, url, time
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MeApi extends Api {

    /** Message kinds, in the order of MyBean's n, y, t, e. */
    static final String[] KINDS = {"n", "y", "t", "e"};
    static final int PAGE_SIZE = 10;
    /** Where uploaded pictures are said to live (PictureApi answers any picture path). */
    static final String UPLOADS = "https://www.sportsbooking.example/Public/Uploads/";

    MeApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Personage/dynamic", loggedIn(this::profile));
        r.add("api/Personage/updateimgurl", loggedIn((req, u) -> upload(req, u, "bg_imgurl", "bg/")));
        r.add("api/Personage/headimgurl", loggedIn((req, u) -> upload(req, u, "headimgurl", "head/")));
        r.add("api/Personage/redact", loggedIn(this::redact));
        r.add("api/Personage/redactName", loggedIn(this::redactName));
        r.add("api/Personage/yzm", loggedIn(this::phoneCode));
        r.add("api/Personage/updatephone", loggedIn(this::updatePhone));
        r.add("api/Personage/activate", loggedIn(this::activate));
        r.add("api/Personage/updatepassword", loggedIn(this::updatePassword));
        r.add("api/Personage/feedback", loggedIn(this::feedback));
        r.add("api/Personage/red_packet", loggedIn(this::wallet));
        r.add("api/dynamic/myjymx", loggedIn(this::transactions));
        r.add("api/person/tixian", loggedIn(this::withdraw));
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
    private Object profile(Req req, JsonObject u) {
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

    /**
     * POST multipart api/Personage/updateimgurl (bg_imgurl=file) / api/Personage/headimgurl
     * (headimgurl=file), token → the user's picture URL now names the upload.
     */
    private Object upload(Req req, JsonObject u, String field, String dir) {
        byte[] file = req.files.get(field);
        if (file == null || file.length == 0) {
            return Json.fail("请选择图片");
        }
        String uid = Json.str(u, "id");
        String url = UPLOADS + dir + uid + "_" + System.currentTimeMillis() + ".jpg";
        JsonObject row = new JsonObject();
        row.addProperty("u_id", uid);
        row.addProperty("field", field);
        row.addProperty("name", req.fileNames.get(field));
        row.addProperty("size", file.length);
        row.addProperty("url", url);
        row.addProperty("time", Store.now());
        store.insert("me_uploads", row);
        u.addProperty(field, url);
        return Json.ok("上传成功", new com.google.gson.JsonPrimitive(url));
    }

    /** POST api/Personage/redact token → EditBean.result{headimgurl, nickname, mobile}. */
    private Object redact(Req req, JsonObject u) {
        return Json.ok(Json.pick(u, "headimgurl", "nickname", "mobile"));
    }

    /** POST api/Personage/redactName token, nickname → the new nickname is kept. */
    private Object redactName(Req req, JsonObject u) {
        String nickname = req.get("nickname");
        if (nickname.isEmpty()) {
            return Json.fail("昵称不能为空");
        }
        u.addProperty("nickname", nickname);
        return Json.ok("修改成功", null);
    }

    /** POST api/Personage/yzm mobile, token → a code for binding that (unused) number. */
    private Object phoneCode(Req req, JsonObject u) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("手机号格式不正确");
        }
        JsonObject owner = store.userByMobile(mobile);
        if (owner != null && owner != u) {
            return Json.fail("该手机号已绑定其他账号");
        }
        if (store.makeCode(mobile, "updatephone") == null) {
            return Json.fail("50010", "今日发送验证码次数已达上限");
        }
        return Json.ok("验证码已发送，请注意查收", null);
    }

    /** POST api/Personage/updatephone mobile, password, yzm, token → the account's number changes. */
    private Object updatePhone(Req req, JsonObject u) {
        String mobile = req.get("mobile");
        if (!Store.isPhone(mobile)) {
            return Json.fail("手机号格式不正确");
        }
        if (!Json.str(u, "password").equals(req.get("password"))) {
            return Json.fail("密码错误");
        }
        JsonObject owner = store.userByMobile(mobile);
        if (owner != null && owner != u) {
            return Json.fail("该手机号已绑定其他账号");
        }
        if (!store.useCode(mobile, "updatephone", req.get("yzm"))) {
            return Json.fail("验证码错误或已过期");
        }
        u.addProperty("mobile", mobile);
        return Json.ok("修改成功", null);
    }

    /**
     * POST api/Personage/activate token, car_no → a sold, unused card code (me_dicard_codes) makes
     * the user a member: a new card, or the running one extended by the code's days.
     */
    private Object activate(Req req, JsonObject u) {
        String carNo = req.get("car_no");
        JsonObject code = store.first("me_dicard_codes", "car_no", carNo);
        if (code == null) {
            return Json.fail("Di卡号不存在，请核对后重试");
        }
        if ("1".equals(Json.str(code, "used"))) {
            return Json.fail("该Di卡已被激活");
        }
        memberCard(store, u, carNo, Json.integer(code, "days", 365));
        code.addProperty("used", "1");
        code.addProperty("u_id", Json.str(u, "id"));
        return Json.ok("激活成功", null);
    }

    /** The card number makes the user a member: a new card, or the running one extended by days. */
    static void memberCard(Store store, JsonObject u, String carNo, int days) {
        String uid = Json.str(u, "id");
        String now = Store.now();
        JsonObject card = store.first("dicards", "u_id", uid);
        if (card == null) {
            card = new JsonObject();
            card.addProperty("u_id", uid);
            card.addProperty("time_start", now);
            card.addProperty("status", "1");
            store.insert("dicards", card);
        }
        String end = Json.str(card, "time_end");
        String from = end.compareTo(now) > 0 ? end : now;
        card.addProperty("car_no", carNo);
        card.addProperty("time_end", plusDays(from, days));
        u.addProperty("is_member", "1");
    }

    static String plusDays(String time, int days) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        try {
            c.setTime(f.parse(time));
        } catch (ParseException e) {
            c.setTime(new Date());
        }
        c.add(Calendar.DAY_OF_MONTH, days);
        return f.format(c.getTime());
    }

    /**
     * POST api/Personage/updatepassword token, password (old), repassword (new) → the new
     * password is kept and every session ends (the app asks to log in again).
     */
    private Object updatePassword(Req req, JsonObject u) {
        if (!Json.str(u, "password").equals(req.get("password"))) {
            return Json.fail("原密码错误");
        }
        String next = req.get("repassword");
        if (next.length() < 6) {
            return Json.fail("密码不能少于6位");
        }
        u.addProperty("password", next);
        store.revokeTokens(u);
        return Json.ok("修改成功", null);
    }

    /** POST api/Personage/feedback content, token → kept in me_feedback. */
    private Object feedback(Req req, JsonObject u) {
        String content = req.get("content");
        if (content.isEmpty()) {
            return Json.fail("请输入意见");
        }
        JsonObject row = new JsonObject();
        row.addProperty("u_id", Json.str(u, "id"));
        row.addProperty("content", content);
        row.addProperty("time", Store.now());
        store.insert("me_feedback", row);
        return Json.ok("感谢您的反馈", null);
    }

    static String balance(JsonObject u) {
        return Json.money(Json.number(u, "balance", 0));
    }

    /** Adds a line to the user's transaction history (in: money came to the balance). */
    static void transaction(Store store, String uid, boolean in, String price, String classify) {
        JsonObject row = new JsonObject();
        row.addProperty("u_id", uid);
        row.addProperty("transaction", in ? "1" : "0");
        row.addProperty("price", price);
        row.addProperty("deal_time", Store.now());
        row.addProperty("classify", classify);
        store.insert("me_transactions", row);
    }

    /**
     * POST api/Personage/red_packet token → WaletBean.result{balance, redpacket}; redpacket is
     * what the user got from red packets (classify 3).
     */
    private Object wallet(Req req, JsonObject u) {
        BigDecimal packets = BigDecimal.ZERO;
        for (JsonObject t : store.where("me_transactions", "u_id", Json.str(u, "id"))) {
            if ("3".equals(Json.str(t, "classify"))) {
                packets = packets.add(new BigDecimal(Json.money(Json.number(t, "price", 0))));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("balance", balance(u));
        o.addProperty("redpacket", packets.setScale(2).toPlainString());
        return Json.ok(o);
    }

    /**
     * GET api/dynamic/myjymx?token=&p= → result{transaction[]{transaction, price, deal_time,
     * classify}}, newest first, page p.
     */
    private Object transactions(Req req, JsonObject u) {
        List<JsonObject> all = new ArrayList<>(store.where("me_transactions", "u_id", Json.str(u, "id")));
        all.sort((x, y) -> Json.str(y, "deal_time").compareTo(Json.str(x, "deal_time")));
        JsonArray a = new JsonArray();
        for (JsonObject t : Store.page(all, req.getInt("p", 1), PAGE_SIZE)) {
            a.add(Json.pick(t, "transaction", "price", "deal_time", "classify"));
        }
        JsonObject o = new JsonObject();
        o.add("transaction", a);
        return Json.ok(o);
    }

    /**
     * POST api/person/tixian token, phone (Alipay account), name, price, wolf, wonder → the price
     * leaves the balance (never more than it holds) and is recorded as a withdrawal (提现).
     */
    private Object withdraw(Req req, JsonObject u) {
        if (req.get("phone").isEmpty() || req.get("name").isEmpty()) {
            return Json.fail("请填写支付宝账号和真实姓名");
        }
        BigDecimal price;
        try {
            price = new BigDecimal(req.get("price")).setScale(2, BigDecimal.ROUND_DOWN);
        } catch (NumberFormatException e) {
            return Json.fail("提现金额不正确");
        }
        if (price.signum() <= 0) {
            return Json.fail("提现金额不正确");
        }
        BigDecimal have = new BigDecimal(balance(u));
        if (price.compareTo(have) > 0) {
            return Json.fail("余额不足");
        }
        String uid = Json.str(u, "id");
        u.addProperty("balance", have.subtract(price).toPlainString());
        JsonObject row = new JsonObject();
        row.addProperty("u_id", uid);
        row.addProperty("phone", req.get("phone"));
        row.addProperty("name", req.get("name"));
        row.addProperty("price", price.toPlainString());
        row.addProperty("wolf", req.get("wolf"));
        row.addProperty("wonder", req.get("wonder"));
        row.addProperty("time", Store.now());
        store.insert("me_withdrawals", row);
        transaction(store, uid, false, price.toPlainString(), "2");
        return Json.ok("提现申请已提交", null);
    }
}

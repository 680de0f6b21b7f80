/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Orders and payment of the main version: order confirmation and creation (view/pay/BuyFacility,
 * BuyDaWei, BuyDiCard), the pay screen (view/pay/PayActivity: order data, WeChat/Alipay order
 * strings, completion of an order with nothing left to pay), my orders by status, cancel, delete,
 * detail, refund, review (view/my/order, view/order), my reviews (view/my/assess), my competition
 * sign-ups, and the written-off orders of a venue administrator (view/my/destroyorder).
 *
 * No payment is ever confirmed here: the WeChat and Alipay endpoints only hand out the strings the
 * payment apps would take (their stand-ins answer "not paid"). An order completes only when
 * nothing is left to pay (free, or paid fully from the balance): api/Order/orderelement or, for a
 * free single class, api/Order/scheduling.
 *
 * Tables:
 *   orders          id, number, u_id, source (1 Di-card, 2 experience class, 3 competition, 4 coach
 *                   package, 5 court, 6 practice package), status (0 待支付 1 已取消 2 待体验 3 已完成
 *                   4 已过期 5 退款中 6 已退款 7 已评价 8 待评价), v_id (venue; PlayApi.comes counts
 *                   orders by it), se_id (service), co_id (coach), sc_id (time slot), lsId
 *                   (competition; MyApi reads it), vs_id ("5" = free single class, else "0"), title, content, venue,
 *                   address, intro, coach, reservation "yyyy-MM-dd HH:mm", zhou (1..7), count
 *                   (people / class hours / uses), s_count (sessions used; MyApi's write-off
 *                   counts them), price (total), reality_price (left to pay),
 *                   use_balance, balance_price, payway (0 none, 1 Alipay, 2 WeChat, 4 balance),
 *                   is_member + verification (court: member price used = "1" + 0), m_price,
 *                   price_to, holiday_price, holiday_m_price, username, mobile, invitation,
 *                   start_time, pay_time, reimburse (refund reason), prepayid, deleted
 *   me_verifications id, number, admin_id, count, time: the write-offs (核销), made by MyApi's
 *                   api/Cancel/cancel; read here for the written-off lists and records
 *   play_reviews    (VenueApi shows them) v_id, coach_id, u_id, anonymous, star, content,
 *                   startime; a review made here also keeps number, s_id and source
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Function;

final class OrderApi extends Api {

    static final int PAGE_SIZE = 10;
    /** Price of the Di-card (one year of membership). */
    static final String DICARD_PRICE = "365.00";
    /** An unpaid order can be paid for 15 minutes (PayActivity counts down the same window). */
    static final long PAY_WINDOW_MS = 15 * 60 * 1000L;
    /** vs_id of a free single class (PayActivity then completes it through api/Order/scheduling). */
    static final String FREE_CLASS = "5";

    OrderApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        // confirmation screens and order creation
        r.add("api/Order/orderDuca", loggedIn(this::balance));
        r.add("api/Order/playBook1", loggedIn(this::courtConfirm));
        r.add("api/Order/gameApply2", loggedIn(this::competitionConfirm));
        r.add("api/Order/venueReserve1", loggedIn(this::coachConfirm));
        r.add("api/Order/orderConfirmation1", loggedIn(this::practiceConfirm));
        r.add("api/Order/experience1", loggedIn(this::experienceConfirm));
        r.add("api/Order/createOrderiteration", loggedIn(this::create));
        // pay screen
        r.add("api.php/Order/dukatCard", loggedIn(this::payData));
        r.add("api/Order/app_pay_ordersign", loggedIn((req, u) -> payable(req, u, this::weChatSign)));
        r.add("api/Person/index_order", loggedIn((req, u) -> payable(req, u, this::alipayString)));
        r.add("api/Order/orderelement", loggedIn((req, u) -> payable(req, u, o -> complete(u, o, false))));
        r.add("api/Order/scheduling", loggedIn((req, u) -> payable(req, u, o -> complete(u, o, true))));
        // my orders
        r.add("api/Pcentre/pcentretwo", loggedIn((req, u) -> list(req, u, null)));
        r.add("api/Pcentre/pcentretwolist", loggedIn((req, u) -> list(req, u, req.get("status"))));
        r.add("api/Pcentre/order_abolish", loggedIn(this::cancel));
        r.add("api/Pcentre/pcentreAbolish", loggedIn(this::delete));
        r.add("api/Pcentre/porder1", loggedIn(this::detail));
        r.add("api/Pcentre/evaluate", loggedIn(this::evaluate));
        r.add("api/Pcentre/pcentre", loggedIn(this::personal));
        // refund
        r.add("api/Order/scheList", loggedIn(this::refundInfo));
        r.add("api/Person/person_tuikuan", loggedIn((req, u) -> refund(req, u, "1")));
        r.add("api/Order/ordertuikuan", loggedIn((req, u) -> refund(req, u, "2")));
        r.add("api/Order/returnbalance", loggedIn((req, u) -> refund(req, u, "4")));
        // written-off orders (venue administrator)
        r.add("api/Cancel/cancelList1", loggedIn(this::writtenOffList));
        r.add("api/Cancel/canceldata", loggedIn(this::writtenOffDetail));
        r.add("api/Cancel/cancelrecord", loggedIn(this::writeOffRecords));
    }

    // ---------------------------------------------------------------- money and dates

    static String money(String s) {
        try {
            return new BigDecimal(s == null || s.trim().isEmpty() ? "0" : s.trim())
                    .setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static boolean sameMoney(String a, String b) {
        String x = money(a);
        String y = money(b);
        return x != null && x.equals(y);
    }

    static String add(String a, String b) {
        return new BigDecimal(money(a)).add(new BigDecimal(money(b))).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String sub(String a, String b) {
        return new BigDecimal(money(a)).subtract(new BigDecimal(money(b))).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String mul(String a, int n) {
        return new BigDecimal(money(a)).multiply(new BigDecimal(n)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    static String min(String a, String b) {
        return new BigDecimal(money(a)).compareTo(new BigDecimal(money(b))) <= 0 ? money(a) : money(b);
    }

    static boolean isZero(String a) {
        return new BigDecimal(money(a)).signum() == 0;
    }

    private static Date parse(String pattern, String s) {
        try {
            SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.CHINA);
            f.setLenient(false);
            return f.parse(s);
        } catch (ParseException | RuntimeException e) {
            return null;
        }
    }

    /** Day of the week of a "yyyy-MM-dd..." date: 1 Monday .. 7 Sunday; 0 when unreadable. */
    static int zhou(String date) {
        Date d = date == null || date.length() < 10 ? null : parse("yyyy-MM-dd", date.substring(0, 10));
        if (d == null) {
            return 0;
        }
        Calendar c = Calendar.getInstance();
        c.setTime(d);
        int w = c.get(Calendar.DAY_OF_WEEK) - 1;
        return w == 0 ? 7 : w;
    }

    private static String balanceOf(JsonObject user) {
        String b = money(Json.str(user, "balance"));
        return b == null ? "0.00" : b;
    }

    private static boolean member(JsonObject user) {
        return "1".equals(Json.str(user, "is_member"));
    }

    // ---------------------------------------------------------------- look-ups

    private JsonObject service(JsonObject venue, String sid) {
        for (JsonElement e : Json.arrayOf(venue, "services")) {
            if (sid.equals(Json.str(e.getAsJsonObject(), "s_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject coachService(JsonObject coach, String sid) {
        JsonArray all = Json.arrayOf(coach, "services");
        for (JsonElement e : all) {
            if (sid.isEmpty() || sid.equals(Json.str(e.getAsJsonObject(), "s_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** A practice package of a venue, named by its s_id (as the package list hands it out) or its id. */
    private JsonObject practice(String sid, String vid) {
        JsonObject p = vid.isEmpty() ? store.first("packages", "s_id", sid) : store.first("packages", "s_id", sid, "v_id", vid);
        return p != null ? p : store.find("packages", sid);
    }

    /** The user's own order with that number (deleted ones are gone), or null. */
    private JsonObject ownOrder(JsonObject user, String number) {
        JsonObject o = store.first("orders", "number", number, "u_id", Json.str(user, "id"));
        return o == null || "1".equals(Json.str(o, "deleted")) ? null : o;
    }

    private String newNumber() {
        String day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return day + String.format(Locale.US, "%08d", Long.parseLong(store.nextId("orders")));
    }

    // ---------------------------------------------------------------- confirmation screens

    /** POST api/Order/orderDuca token → result{balance} (Di-card purchase). */
    private Object balance(Req req, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("balance", balanceOf(u));
        return Json.ok(o);
    }

    /** True when the member has already had the member court price for that day. */
    private boolean memberPriceUsed(JsonObject user, String day) {
        for (JsonObject o : store.where("orders", "u_id", Json.str(user, "id"))) {
            if ("5".equals(Json.str(o, "source")) && "1".equals(Json.str(o, "is_member"))
                    && Json.str(o, "verification").equals("0") && !"1".equals(Json.str(o, "status"))
                    && Json.str(o, "reservation").startsWith(day)) {
                return true;
            }
        }
        return false;
    }

    /**
     * POST api/Order/playBook1 token, v_id, time "yyyy-MM-dd HH:mm", number, price → result{address,
     * balance, price, m_price, holiday_price, holiday_m_price, verification (1 = the member price was
     * had that day already)}.
     */
    private Object courtConfirm(Req req, JsonObject u) {
        JsonObject v = store.find("venues", req.get("v_id"));
        if (v == null) {
            return Json.fail("场馆不存在");
        }
        String time = req.get("time");
        if (zhou(time) == 0) {
            return Json.fail("预订时间有误");
        }
        JsonObject o = Json.pick(v, "address", "price", "m_price", "holiday_price", "holiday_m_price");
        o.addProperty("balance", balanceOf(u));
        o.addProperty("verification", memberPriceUsed(u, time.substring(0, 10)) ? 1 : 0);
        return Json.ok(o);
    }

    /** POST api/Order/gameApply2 y_id, token → result{title, name, time, address, price, y_price, rule, lsId, balance}. */
    private Object competitionConfirm(Req req, JsonObject u) {
        JsonObject c = store.find("competitions", req.get("y_id"));
        if (c == null) {
            return Json.fail("比赛不存在");
        }
        JsonObject v = store.find("venues", Json.str(c, "v_id"));
        JsonObject o = Json.pick(c, "title", "rule", "price");
        o.addProperty("name", Json.str(v, "name"));
        o.addProperty("address", Json.str(v, "address"));
        o.addProperty("time", Json.str(c, "ml_date") + " " + Json.str(c, "s_time"));
        o.addProperty("y_price", competitionPrice(c, true));
        o.addProperty("lsId", Json.str(c, "id"));
        o.addProperty("balance", balanceOf(u));
        return Json.ok(o);
    }

    /** Entry fee of a competition: members pay y_price where the competition has one. */
    private static String competitionPrice(JsonObject c, boolean member) {
        String y = Json.str(c, "y_price");
        return money(member && !y.isEmpty() ? y : Json.str(c, "price"));
    }

    /**
     * POST api/Order/venueReserve1 v_id, c_id (coach), s_id, token → the coach package:
     * result{coach_id, coach_name, venue_id, venue_name, venue_address, services_s_id,
     * services_name, services_m_price, services_intro, services_number, m_price, balance}.
     */
    private Object coachConfirm(Req req, JsonObject u) {
        JsonObject coach = store.find("coaches", req.get("c_id"));
        JsonObject s = coach == null ? null : coachService(coach, req.get("s_id"));
        if (s == null) {
            return Json.fail("课程不存在");
        }
        JsonObject v = store.find("venues", req.get("v_id").isEmpty() ? Json.str(coach, "cg_id") : req.get("v_id"));
        JsonObject o = new JsonObject();
        o.addProperty("coach_id", Json.str(coach, "id"));
        o.addProperty("coach_name", Json.str(coach, "name"));
        o.addProperty("venue_id", Json.str(v, "id"));
        o.addProperty("venue_name", Json.str(v, "name"));
        o.addProperty("venue_address", Json.str(v, "address"));
        o.addProperty("services_s_id", Json.str(s, "s_id"));
        o.addProperty("services_name", Json.str(s, "name"));
        o.addProperty("services_m_price", money(Json.str(s, "m_price")));
        o.addProperty("services_intro", Json.str(s, "intro"));
        o.addProperty("services_number", Json.str(s, "number"));
        o.addProperty("m_price", money(Json.str(s, "m_price")));
        o.addProperty("balance", balanceOf(u));
        return Json.ok(o);
    }

    /** POST api/Order/orderConfirmation1 v_id, s_id, token → result{v_id, v_name, s_id, name, m_price, intro, balance}. */
    private Object practiceConfirm(Req req, JsonObject u) {
        JsonObject p = practice(req.get("s_id"), req.get("v_id"));
        if (p == null) {
            return Json.fail("套餐不存在");
        }
        JsonObject v = store.find("venues", Json.str(p, "v_id"));
        JsonObject o = Json.pick(p, "v_id", "s_id", "name", "intro");
        o.addProperty("v_name", Json.str(v, "name"));
        o.addProperty("m_price", money(Json.str(p, "m_price")));
        o.addProperty("balance", balanceOf(u));
        return Json.ok(o);
    }

    /** Price of an experience class for the user: the slot's (or else the service's) member or plain price. */
    private String experiencePrice(JsonObject user, JsonObject service, JsonObject slot) {
        JsonObject from = slot != null ? slot : service;
        return money(Json.str(from, member(user) ? "m_price" : "price"));
    }

    /**
     * POST api/Order/experience1 v_id, c_id (time slot), s_id, token → result{veId, v_name, address,
     * s_name, seId ("5" when the class is free for the user), scId, startime, price, m_price, intro,
     * balance}.
     */
    private Object experienceConfirm(Req req, JsonObject u) {
        JsonObject v = store.find("venues", req.get("v_id"));
        JsonObject s = v == null ? null : service(v, req.get("s_id"));
        if (s == null) {
            return Json.fail("服务不存在");
        }
        JsonObject slot = store.find("schedules", req.get("c_id"));
        JsonObject from = slot != null ? slot : s;
        JsonObject o = new JsonObject();
        o.addProperty("veId", Json.str(v, "id"));
        o.addProperty("v_name", Json.str(v, "name"));
        o.addProperty("address", Json.str(v, "address"));
        o.addProperty("s_name", Json.str(s, "name"));
        o.addProperty("seId", isZero(experiencePrice(u, s, slot)) ? FREE_CLASS : Json.str(s, "s_id"));
        o.addProperty("scId", Json.str(slot, "id"));
        o.addProperty("startime", Json.str(slot, "startime"));
        o.addProperty("price", money(Json.str(from, "price")));
        o.addProperty("m_price", money(Json.str(from, "m_price")));
        o.addProperty("intro", Json.str(s, "intro"));
        o.addProperty("balance", balanceOf(u));
        return Json.ok(o);
    }

    // ---------------------------------------------------------------- creating an order

    /**
     * POST api/Order/createOrderiteration token, source, use_balance, z_price (+ per source: 1
     * invitation, price; 5 veId, time, username, mobile, count, price; 2 veId, seId, scId, time; 3 lsId,
     * price; 4 veId, coId, seId; 6 veId, seId) → result{number}. The server prices the order
     * itself; a z_price (amount left to pay) that differs from its own is refused.
     */
    private Object create(Req req, JsonObject u) {
        String source = req.get("source");
        JsonObject o = new JsonObject();
        o.addProperty("source", source);
        String price;
        switch (source) {
            case "1": {
                price = DICARD_PRICE;
                o.addProperty("title", "Di-Card会员卡");
                o.addProperty("content", "免费抢打、超低价格、奖金赛、增值服务");
                o.addProperty("intro", "每日限量免费、管家式服务、优享价格、月例奖金赛");
                o.addProperty("invitation", req.get("invitation"));
                o.addProperty("count", "1");
                break;
            }
            case "5": {
                JsonObject v = store.find("venues", req.get("veId"));
                String time = req.get("time");
                int zhou = zhou(time);
                int n = req.getInt("count", 0);
                if (v == null || zhou == 0 || n < 1) {
                    return Json.fail("订场信息有误");
                }
                if (!Store.isPhone(req.get("mobile")) || req.get("username").isEmpty()) {
                    return Json.fail("请输入联系人和手机号预定");
                }
                Date at = parse("yyyy-MM-dd HH:mm", time);
                if (at == null || at.getTime() <= System.currentTimeMillis()) {
                    return Json.fail("您选择的时间不正确，请重新选择");
                }
                boolean holiday = zhou >= 6;
                String plain = money(Json.str(v, holiday ? "holiday_price" : "price"));
                String memberPrice = money(Json.str(v, holiday ? "holiday_m_price" : "m_price"));
                boolean usesMember = member(u) && !memberPriceUsed(u, time.substring(0, 10));
                price = usesMember ? add(memberPrice, mul(plain, n - 1)) : mul(plain, n);
                JsonObject s = firstServiceNamed(v, "订场");
                o.addProperty("v_id", Json.str(v, "id"));
                o.addProperty("se_id", Json.str(s, "s_id"));
                o.addProperty("title", "订场");
                o.addProperty("content", s == null ? "" : Json.str(s, "intro"));
                o.addProperty("intro", Json.str(v, "intro"));
                o.addProperty("venue", Json.str(v, "name"));
                o.addProperty("address", Json.str(v, "address"));
                o.addProperty("reservation", time);
                o.addProperty("zhou", String.valueOf(zhou));
                o.addProperty("count", String.valueOf(n));
                o.addProperty("username", req.get("username"));
                o.addProperty("mobile", req.get("mobile"));
                o.addProperty("is_member", usesMember ? "1" : "0");
                o.addProperty("verification", usesMember ? 0 : 1);
                o.addProperty("m_price", money(Json.str(v, "m_price")));
                o.addProperty("price_to", money(Json.str(v, "price")));
                o.addProperty("holiday_m_price", money(Json.str(v, "holiday_m_price")));
                o.addProperty("holiday_price", money(Json.str(v, "holiday_price")));
                break;
            }
            case "2": {
                JsonObject v = store.find("venues", req.get("veId"));
                JsonObject s = v == null ? null : service(v, req.get("seId"));
                JsonObject slot = store.find("schedules", req.get("scId"));
                if (s == null || slot == null || !Json.str(slot, "v_id").equals(Json.str(v, "id"))) {
                    return Json.fail("体验课信息有误");
                }
                String day = req.get("time").length() >= 10 ? req.get("time").substring(0, 10) : "";
                String reservation = day + " " + Json.str(slot, "startime");
                Date at = parse("yyyy-MM-dd HH:mm", reservation);
                if (at == null || at.getTime() <= System.currentTimeMillis()) {
                    return Json.fail("您选择的时间不正确，请重新选择");
                }
                if (VenueApi.placesLeft(store, slot, day) <= 0) {
                    return Json.fail("该时段已约满");
                }
                price = experiencePrice(u, s, slot);
                o.addProperty("v_id", Json.str(v, "id"));
                o.addProperty("se_id", Json.str(s, "s_id"));
                o.addProperty("sc_id", Json.str(slot, "id"));
                o.addProperty("vs_id", isZero(price) ? FREE_CLASS : "0");
                o.addProperty("title", Json.str(s, "name"));
                o.addProperty("content", Json.str(s, "intro"));
                o.addProperty("intro", Json.str(s, "intro"));
                o.addProperty("venue", Json.str(v, "name"));
                o.addProperty("address", Json.str(v, "address"));
                o.addProperty("reservation", reservation);
                o.addProperty("zhou", String.valueOf(zhou(reservation)));
                o.addProperty("count", "1");
                break;
            }
            case "3": {
                JsonObject c = store.find("competitions", req.get("lsId"));
                if (c == null) {
                    return Json.fail("比赛不存在");
                }
                for (JsonObject x : store.where("orders", "u_id", Json.str(u, "id"))) {
                    if (Json.str(c, "id").equals(Json.str(x, "lsId")) && !"1".equals(Json.str(x, "status"))
                            && !"1".equals(Json.str(x, "deleted"))) {
                        return Json.fail("您已报名该比赛");
                    }
                }
                price = competitionPrice(c, member(u));
                JsonObject v = store.find("venues", Json.str(c, "v_id"));
                o.addProperty("v_id", Json.str(c, "v_id"));
                o.addProperty("lsId", Json.str(c, "id"));
                o.addProperty("title", Json.str(c, "title"));
                o.addProperty("content", Json.str(c, "rule"));
                o.addProperty("intro", Json.str(c, "rule"));
                o.addProperty("venue", Json.str(v, "name"));
                o.addProperty("address", Json.str(v, "address"));
                String reservation = Json.str(c, "ml_date") + " " + Json.str(c, "s_time");
                o.addProperty("reservation", reservation);
                o.addProperty("zhou", String.valueOf(zhou(reservation)));
                o.addProperty("count", "1");
                break;
            }
            case "4": {
                if (!member(u)) {
                    return Json.fail("您不是Di卡会员，请购买！");
                }
                JsonObject coach = store.find("coaches", req.get("coId"));
                JsonObject s = coach == null ? null : coachService(coach, req.get("seId"));
                if (s == null) {
                    return Json.fail("课程不存在");
                }
                price = money(Json.str(s, "m_price"));
                String vid = req.get("veId").isEmpty() ? Json.str(coach, "cg_id") : req.get("veId");
                JsonObject v = store.find("venues", vid);
                o.addProperty("v_id", vid);
                o.addProperty("se_id", Json.str(s, "s_id"));
                o.addProperty("co_id", Json.str(coach, "id"));
                o.addProperty("coach", Json.str(coach, "name"));
                o.addProperty("title", Json.str(s, "name"));
                o.addProperty("content", Json.str(s, "intro"));
                o.addProperty("intro", Json.str(s, "intro"));
                o.addProperty("venue", Json.str(v, "name"));
                o.addProperty("address", Json.str(v, "address"));
                o.addProperty("count", Json.str(s, "number"));
                o.addProperty("experience", "0");
                break;
            }
            case "6": {
                if (!member(u)) {
                    return Json.fail("您不是Di卡会员，请购买！");
                }
                JsonObject p = practice(req.get("seId"), req.get("veId"));
                if (p == null) {
                    return Json.fail("套餐不存在");
                }
                price = money(Json.str(p, "m_price"));
                JsonObject v = store.find("venues", Json.str(p, "v_id"));
                o.addProperty("v_id", Json.str(p, "v_id"));
                o.addProperty("se_id", Json.str(p, "s_id"));
                o.addProperty("title", Json.str(p, "name"));
                o.addProperty("content", Json.str(p, "intro"));
                o.addProperty("intro", Json.str(p, "intro"));
                o.addProperty("venue", Json.str(v, "name"));
                o.addProperty("address", Json.str(v, "address"));
                o.addProperty("count", Json.str(p, "number"));
                o.addProperty("experience", "0");
                break;
            }
            default:
                return Json.fail("订单类型有误");
        }
        boolean useBalance = "1".equals(req.get("use_balance"));
        String fromBalance = useBalance ? min(balanceOf(u), price) : "0.00";
        String due = sub(price, fromBalance);
        if (!sameMoney(req.get("z_price"), due)) {
            return Json.fail("订单金额有误，请重新下单");
        }
        String number = newNumber();
        o.addProperty("number", number);
        o.addProperty("u_id", Json.str(u, "id"));
        o.addProperty("status", "0");
        if (!o.has("vs_id")) {
            o.addProperty("vs_id", "0");
        }
        o.addProperty("price", price);
        o.addProperty("reality_price", due);
        o.addProperty("use_balance", useBalance ? "1" : "0");
        o.addProperty("balance_price", fromBalance);
        o.addProperty("payway", "0");
        o.addProperty("start_time", Store.now());
        store.insert("orders", o);
        JsonObject r = new JsonObject();
        r.addProperty("number", number);
        return Json.ok("订单提交成功", r);
    }

    private JsonObject firstServiceNamed(JsonObject venue, String name) {
        for (JsonElement e : Json.arrayOf(venue, "services")) {
            if (name.equals(Json.str(e.getAsJsonObject(), "name"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    // ---------------------------------------------------------------- pay screen

    /** The job done on an unpaid order of the user that may still be paid, or a failure reply. */
    private Object payable(Req req, JsonObject u, Function<JsonObject, Object> job) {
        JsonObject o = ownOrder(u, req.get("order_id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (!"0".equals(Json.str(o, "status"))) {
            return Json.fail("该订单无需支付");
        }
        Date start = parse("yyyy-MM-dd HH:mm:ss", Json.str(o, "start_time"));
        if (start == null || System.currentTimeMillis() - start.getTime() > PAY_WINDOW_MS) {
            return Json.fail("当前订单失效，请重新生成订单");
        }
        return job.apply(o);
    }

    /** POST api.php/Order/dukatCard token, order_id → result{reality_price, number, title, start_time}. */
    private Object payData(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("order_id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        return Json.ok(Json.pick(o, "reality_price", "number", "title", "start_time"));
    }

    /**
     * POST api/Order/app_pay_ordersign token, order_id → the WeChat pay request (result{appid,
     * partnerid, prepayid, noncestr, timestamp, sign}). Nothing is paid by it: only the WeChat app
     * could, and there is none (the order stays unpaid).
     */
    private Object weChatSign(JsonObject o) {
        if (isZero(Json.str(o, "reality_price"))) {
            return Json.fail("该订单无需支付");
        }
        String prepay = "wx" + Json.str(o, "number");
        o.addProperty("prepayid", prepay);
        JsonObject r = new JsonObject();
        r.addProperty("appid", "wx-stand-in");
        r.addProperty("partnerid", "stand-in");
        r.addProperty("prepayid", prepay);
        r.addProperty("noncestr", Long.toHexString(System.nanoTime()));
        r.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        r.addProperty("sign", Integer.toHexString((prepay + Json.str(o, "reality_price")).hashCode()));
        return Json.ok(r);
    }

    /**
     * POST api/Person/index_order token, order_id → result: the Alipay order string. Nothing is paid
     * by it: the Alipay stand-in answers "cancelled" (the order stays unpaid).
     */
    private Object alipayString(JsonObject o) {
        if (isZero(Json.str(o, "reality_price"))) {
            return Json.fail("该订单无需支付");
        }
        return Json.ok(new JsonPrimitive("app_id=stand-in&method=alipay.trade.app.pay&out_trade_no="
                + Json.str(o, "number") + "&total_amount=" + Json.str(o, "reality_price")
                + "&subject=" + Json.str(o, "title")));
    }

    /**
     * POST api/Order/orderelement (or, for a free single class, api/Order/scheduling) token,
     * order_id → completes an order that has nothing left to pay: the balance part is taken from
     * the user's balance, a time slot gives up a place on its day, a Di-card order makes the user a
     * member.
     */
    private Object complete(JsonObject u, JsonObject o, boolean freeClass) {
        if (!isZero(Json.str(o, "reality_price"))) {
            return Json.fail("订单尚未支付");
        }
        if (freeClass != FREE_CLASS.equals(Json.str(o, "vs_id"))) {
            return Json.fail("订单类型有误");
        }
        String fromBalance = money(Json.str(o, "balance_price"));
        if (new BigDecimal(balanceOf(u)).compareTo(new BigDecimal(fromBalance)) < 0) {
            return Json.fail("余额不足");
        }
        JsonObject slot = store.find("schedules", Json.str(o, "sc_id"));
        if (slot != null && VenueApi.placesLeft(store, slot, Json.str(o, "reservation").substring(0, 10)) <= 0) {
            return Json.fail("该时段已约满");
        }
        u.addProperty("balance", sub(balanceOf(u), fromBalance));
        o.addProperty("payway", isZero(fromBalance) ? "0" : "4");
        o.addProperty("pay_time", Store.now());
        if ("1".equals(Json.str(o, "source"))) {
            becomeMember(u);
            o.addProperty("status", "3");
        } else {
            o.addProperty("status", "2");
        }
        return Json.ok("支付成功", null);
    }

    /** A paid Di-card: the user is a member for a year more (from today or from the card's end). */
    private void becomeMember(JsonObject u) {
        u.addProperty("is_member", "1");
        String uid = Json.str(u, "id");
        JsonObject card = store.first("dicards", "u_id", uid);
        Calendar c = Calendar.getInstance();
        Date end = card == null ? null : parse("yyyy-MM-dd HH:mm:ss", Json.str(card, "time_end"));
        if (end != null && end.after(c.getTime())) {
            c.setTime(end);
        }
        c.add(Calendar.YEAR, 1);
        String timeEnd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(c.getTime());
        if (card == null) {
            card = new JsonObject();
            card.addProperty("u_id", uid);
            card.addProperty("car_no", "DD" + new SimpleDateFormat("yyyy", Locale.CHINA).format(new Date())
                    + String.format(Locale.US, "%04d", Long.parseLong(store.nextId("dicards"))));
            card.addProperty("time_start", Store.now());
            card.addProperty("status", "1");
            store.insert("dicards", card);
        }
        card.addProperty("time_end", timeEnd);
    }

    // ---------------------------------------------------------------- my orders

    /** A row of the order lists (NewMyOrderListBean.ResultBean). */
    private JsonObject listItem(JsonObject o) {
        JsonObject r = Json.pick(o, "number", "vs_id", "source", "status", "reimburse", "title", "content",
                "venue", "reservation", "experience", "count", "price");
        r.addProperty("s_id", venueOf(o));
        r.addProperty("c_id", reviewSubject(o));
        r.addProperty("coachName", Json.str(o, "coach"));
        r.addProperty("week", zhouOf(o));
        String source = Json.str(o, "source");
        r.addProperty("count", "4".equals(source) || "6".equals(source) ? remaining(o) : Json.str(o, "count"));
        return r;
    }

    /** What a review of the order is about (sent back as s_id by the review screen): the service. */
    private static String reviewSubject(JsonObject o) {
        return Json.str(o, "se_id");
    }

    /** Class hours / uses left of a package order (its count less the written-off ones). */
    private static String remaining(JsonObject o) {
        return String.valueOf(Math.max(0, Json.integer(o, "count", 0) - Json.integer(o, "s_count", 0)));
    }

    /**
     * POST api/Pcentre/pcentretwo token, category=10001, p → all my orders, newest first;
     * api/Pcentre/pcentretwolist adds status (0, 1, 2, 8).
     */
    private Object list(Req req, JsonObject u, String status) {
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject o : store.where("orders", "u_id", Json.str(u, "id"))) {
            if (!"1".equals(Json.str(o, "deleted")) && (status == null || status.equals(Json.str(o, "status")))) {
                mine.add(o);
            }
        }
        mine.sort((x, y) -> created(y).compareTo(created(x)));
        JsonArray a = new JsonArray();
        for (JsonObject o : Store.page(mine, req.getInt("p", 1), PAGE_SIZE)) {
            a.add(listItem(o));
        }
        return Json.ok(a);
    }

    /** The order's venue (rows seeded by other areas name it s_id). */
    private static String venueOf(JsonObject o) {
        return Json.str(o, "v_id").isEmpty() ? Json.str(o, "s_id") : Json.str(o, "v_id");
    }

    /** Day of the week of the reservation, 1..7 (rows seeded by other areas name it week). */
    private static String zhouOf(JsonObject o) {
        return Json.str(o, "zhou").isEmpty() ? Json.str(o, "week") : Json.str(o, "zhou");
    }

    /** When the order was made (start_time; seeded rows may carry create_time instead). */
    private static String created(JsonObject o) {
        return Json.str(o, "start_time").isEmpty() ? Json.str(o, "create_time") : Json.str(o, "start_time");
    }

    private static JsonObject intResult(int r) {
        JsonObject o = Json.ok(null);
        o.addProperty("result", r);
        return o;
    }

    /** POST api/Pcentre/order_abolish token, number → result 1 when the unpaid order is now cancelled, else 0. */
    private Object cancel(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("number"));
        if (o == null || !"0".equals(Json.str(o, "status"))) {
            return intResult(0);
        }
        o.addProperty("status", "1");
        return intResult(1);
    }

    /**
     * POST api/Pcentre/pcentreAbolish token, number → result 1 when the order is now deleted from
     * my lists (only closed orders: cancelled, done, expired, refunded, reviewed, to review).
     */
    private Object delete(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("number"));
        if (o == null || "0 2 5".contains(Json.str(o, "status"))) {
            return intResult(0);
        }
        o.addProperty("deleted", "1");
        return intResult(1);
    }

    /** "yyyy-MM-dd count次" lines of an order's write-offs, newest first (DestroyRecords splits at the space). */
    private JsonArray writeOffLines(String number) {
        List<JsonObject> ws = store.where("me_verifications", "number", number);
        ws.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
        JsonArray a = new JsonArray();
        for (JsonObject w : ws) {
            String t = Json.str(w, "time");
            a.add((t.length() >= 10 ? t.substring(0, 10) : t) + " " + Json.str(w, "count") + "次");
        }
        return a;
    }

    /** POST api/Pcentre/porder1 token, category=10001, id=number → OrderDetitalBean.result. */
    private Object detail(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        JsonObject r = Json.pick(o, "id", "number", "status", "source", "vs_id", "title", "content", "intro",
                "address", "reservation", "use_balance", "balance_price", "price", "reality_price",
                "is_member", "m_price", "price_to", "holiday_price", "holiday_m_price",
                "pay_time", "payway", "invitation", "u_id");
        r.addProperty("zhou", zhouOf(o));
        r.addProperty("start_time", created(o));
        r.addProperty("s_id", reviewSubject(o));
        r.addProperty("c_id", Json.str(o, "co_id"));
        r.addProperty("name", Json.str(o, "venue"));
        r.addProperty("namecoach", Json.str(o, "coach"));
        r.addProperty("verification", Json.integer(o, "verification", 1));
        r.addProperty("z_count", Json.str(o, "count"));
        r.addProperty("count", "5".equals(Json.str(o, "source")) ? Json.str(o, "count") : remaining(o));
        r.addProperty("surplus", Integer.parseInt(remaining(o)));
        r.add("cancel", writeOffLines(Json.str(o, "number")));
        return Json.ok(r);
    }

    /**
     * POST api/Pcentre/evaluate token, category=10001, content, star, id=number, source, s_id → the
     * review of an order waiting for one (status 8, or done 3); the order is then 已评价 (7).
     */
    private Object evaluate(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("id"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (!"8".equals(Json.str(o, "status")) && !"3".equals(Json.str(o, "status"))) {
            return Json.fail("该订单暂不能评价");
        }
        int star = req.getInt("star", 0);
        String content = req.get("content");
        if (star < 1 || star > 5 || content.length() < 6) {
            return Json.fail("评价内容有误");
        }
        JsonObject r = new JsonObject();
        r.addProperty("v_id", Json.str(o, "v_id"));
        r.addProperty("coach_id", Json.str(o, "co_id"));
        r.addProperty("u_id", Json.str(u, "id"));
        r.addProperty("anonymous", "0");
        r.addProperty("star", String.valueOf(star));
        r.addProperty("content", content);
        r.addProperty("startime", Store.now());
        r.addProperty("number", Json.str(o, "number"));
        r.addProperty("s_id", req.get("s_id"));
        r.addProperty("source", Json.str(o, "source"));
        store.insert("play_reviews", r);
        o.addProperty("status", "7");
        return Json.ok("评价成功", null);
    }

    /**
     * POST api/Pcentre/pcentre token, category=10006 → my reviews (MyAssessBean: number, star,
     * headimgurl, content, nickname, test (venue), startime, title, v_id). Category 10003 (my
     * competitions) is MyApi's: it takes the path over and hands the other categories on to this.
     */
    private Object personal(Req req, JsonObject u) {
        String uid = Json.str(u, "id");
        JsonArray a = new JsonArray();
        if ("10006".equals(req.get("category"))) {
            List<JsonObject> rs = new ArrayList<>();
            for (JsonObject r : store.where("play_reviews", "u_id", uid)) {
                if (!Json.str(r, "number").isEmpty()) {
                    rs.add(r);
                }
            }
            rs.sort((x, y) -> Json.str(y, "startime").compareTo(Json.str(x, "startime")));
            for (JsonObject r : rs) {
                JsonObject o = store.first("orders", "number", Json.str(r, "number"));
                JsonObject item = Json.pick(r, "number", "star", "content", "startime");
                item.addProperty("headimgurl", Json.str(u, "headimgurl"));
                item.addProperty("nickname", Json.str(u, "nickname"));
                item.addProperty("test", Json.str(o, "venue"));
                item.addProperty("title", Json.str(o, "title"));
                item.addProperty("v_id", venueOf(o));
                a.add(item);
            }
            return Json.ok(a);
        }
        return Json.fail("参数有误");
    }

    // ---------------------------------------------------------------- refund

    /** POST api/Order/scheList token, number → result{number, title, content, payway, vs_id}. */
    private Object refundInfo(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("number"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        return Json.ok(Json.pick(o, "number", "title", "content", "payway", "vs_id"));
    }

    /**
     * POST api/Person/person_tuikuan (Alipay) · api/Order/ordertuikuan (WeChat) ·
     * api/Order/returnbalance (balance) token, number, reason → refunds an order waiting to be used
     * that was paid that way. A balance payment goes back to the balance at once (已退款); a
     * payment app's refund would wait for that app (退款中).
     */
    private Object refund(Req req, JsonObject u, String payway) {
        JsonObject o = ownOrder(u, req.get("number"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        if (!"2".equals(Json.str(o, "status"))) {
            return Json.fail("该订单不能退款");
        }
        if (FREE_CLASS.equals(Json.str(o, "vs_id"))) {
            return Json.fail("免费单课不能退款");
        }
        if (!payway.equals(Json.str(o, "payway"))) {
            return Json.fail("该订单支付方式有误，无法退款");
        }
        if (req.get("reason").isEmpty()) {
            return Json.fail("请填写退款原因");
        }
        if (Json.integer(o, "s_count", 0) > 0) {
            return Json.fail("该订单已使用，不能退款");
        }
        o.addProperty("reimburse", req.get("reason"));
        if ("4".equals(payway)) {
            u.addProperty("balance", add(balanceOf(u), Json.str(o, "balance_price")));
            o.addProperty("status", "6");
        } else {
            o.addProperty("status", "5");
        }
        return Json.ok("提交成功", null);
    }

    // ---------------------------------------------------------------- written-off orders

    /** The user may see the write-offs of the order: its owner or a venue administrator (classify 1). */
    private JsonObject visibleOrder(JsonObject u, String number) {
        JsonObject o = store.first("orders", "number", number);
        if (o == null) {
            return null;
        }
        boolean admin = "1".equals(Json.str(u, "classify"));
        return admin || Json.str(u, "id").equals(Json.str(o, "u_id")) ? o : null;
    }

    /** POST api/Cancel/cancelList1 token, p → the orders this administrator wrote off, last first. */
    private Object writtenOffList(Req req, JsonObject u) {
        List<JsonObject> ws = store.where("me_verifications", "admin_id", Json.str(u, "id"));
        ws.sort((x, y) -> Json.str(y, "time").compareTo(Json.str(x, "time")));
        List<JsonObject> orders = new ArrayList<>();
        for (JsonObject w : ws) {
            JsonObject o = store.first("orders", "number", Json.str(w, "number"));
            if (o != null && !orders.contains(o)) {
                orders.add(o);
            }
        }
        JsonArray a = new JsonArray();
        for (JsonObject o : Store.page(orders, req.getInt("p", 1), PAGE_SIZE)) {
            JsonObject r = Json.pick(o, "number", "title", "content", "venue", "source", "coach", "reservation",
                    "price");
            r.addProperty("zhou", zhouOf(o));
            a.add(r);
        }
        return Json.ok(a);
    }

    /** POST api/Cancel/canceldata token, number → DestroyDetailBean.result. */
    private Object writtenOffDetail(Req req, JsonObject u) {
        JsonObject o = visibleOrder(u, req.get("number"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        JsonObject r = Json.pick(o, "number", "title", "source", "coach", "reservation");
        r.addProperty("zhou", zhouOf(o));
        int total = Json.integer(o, "count", 0);
        r.addProperty("s_id", Json.str(o, "se_id"));
        r.addProperty("count", String.valueOf(total));
        r.addProperty("s_count", String.valueOf(total - Integer.parseInt(remaining(o))));
        r.addProperty("z_count", total);
        r.addProperty("venue_name", Json.str(o, "venue"));
        r.addProperty("venue_address", Json.str(o, "address"));
        return Json.ok(r);
    }

    /** POST api/Cancel/cancelrecord token, number → ["yyyy-MM-dd n次", ...]. */
    private Object writeOffRecords(Req req, JsonObject u) {
        JsonObject o = visibleOrder(u, req.get("number"));
        if (o == null) {
            return Json.fail("订单不存在");
        }
        return Json.ok(writeOffLines(Json.str(o, "number")));
    }
}

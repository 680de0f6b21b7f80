/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The other version's orders, course cards, lesson reservations, messages and account
 * (fragment/*, activity/card, activity/reservationinformation, activity/myself, mvp/model;
 * inter/DiDiInterFace). Its `code` is an int: 200 success, 4002 token unknown (the screens log out).
 *
 *   api/order/orderList          type 0 all / 1 unpaid / 2 to use / 3 done / 4 closed
 *   api/order/orderInformation   order_sn → one order
 *   api/Order/denyOrder          order_sn → an unpaid order is closed
 *   api/Mycourse/index           the user's course cards (made from paid course/trial orders)
 *   api/Mycourse/detailstime     id (card), s_id (course) → days a lesson can be booked
 *   api/Mycourse/venue           s_id, time, id → venues teaching the course
 *   api/Mycourse/venueselection  id (venue) → its lesson times
 *   api/Mycourse/information     id, v_id, time, s_id → a reservation is made, waiting for the venue
 *   api/Mycourse/confirmation    number → the reservation's details
 *   api/Mycourse/answer          number → its state; the venue answers at the first poll: a free
 *                                place gives "2" (booked, verification code), a full time "6" (the
 *                                day's times with places left are recommended)
 *   api/Mycourse/recommendedtime number, recommendedtime → re-book a full reservation at another time
 *   api/Mycourse/cancelled       number → cancelled ("3"); a used lesson goes back on the card
 *   api/Account                  avatar, nickname, VIP card date (dicards) and balance
 *   api/Account/userInfo         avatar, nickname, mobile
 *   api/Account/checkMobile      vCode, mobile (the account's own) → the number is verified
 *   api/Account/upUserInfo       nickName | mobile + vCode (after checkMobile)
 *   api/Message                  latest notice + activities;  api/Message/messageList  notices
 *
 * Tables (seed: stubserver-seed.json):
 *   mvp_orders         made by MvpBookingApi (its columns are listed at the top of that file); here
 *                      they are listed, shown, closed, and turned into course cards once paid.
 *                      Seeded orders hold times relative to the first read (see settle()).
 *   mvp_mycourses      id, u_id, order_sn, s_id, source, name, cname, logo, class_type ("1" count
 *                      card: num lessons; "2" hour card: hour lessons), num, hour, create_time
 *                      (use before, yyyy-MM-dd), stauts ("1" to book, "2" waiting, "3" booked,
 *                      "4" used up, "5" full, "6" expired), number (current reservation),
 *                      arrival_time
 *   mvp_course_venues  id, name, address, lat, lon, s_ids[] (courses taught; empty = all),
 *                      times[{time "HH:mm", places}]
 *   mvp_reservations   id, number, u_id, card_id, s_id, v_id, time ("yyyy-MM-dd HH:mm"), state
 *                      ("1" waiting, "2" booked, "3" cancelled, "6" full), verify, recommend[],
 *                      return_time, create_time
 *   mvp_notices        id, u_id ("" = everyone), title, content, time
 *   mvp_activities     id, title, img_url, url, start_time, end_time (yyyy-MM-dd)
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MvpOrderApi extends Api {

    /** An unpaid order may be paid for this long. */
    static final long PAY_WINDOW_S = 15 * 60;
    /** Lessons can be booked this many days ahead (from tomorrow). */
    static final int BOOKING_DAYS = 14;
    /** Purpose of the checkMobile step remembered for upUserInfo. */
    static final String PHONE_CHANGE = "mvp-phone-change";

    private static final SecureRandom RANDOM = new SecureRandom();

    MvpOrderApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/order/orderList", loggedInInt(this::orderList));
        r.add("api/order/orderInformation", loggedInInt(this::orderInformation));
        r.add("api/Order/denyOrder", loggedInInt(this::denyOrder));
        r.add("api/Mycourse/index", loggedInInt(this::myCourses));
        r.add("api/Mycourse/detailstime", loggedInInt(this::bookableDays));
        r.add("api/Mycourse/venue", loggedInInt(this::venues));
        r.add("api/Mycourse/venueselection", loggedInInt(this::venueTimes));
        r.add("api/Mycourse/information", loggedInInt(this::reserve));
        r.add("api/Mycourse/confirmation", loggedInInt(this::reservationDetails));
        r.add("api/Mycourse/answer", loggedInInt(this::answer));
        r.add("api/Mycourse/recommendedtime", loggedInInt(this::rebook));
        r.add("api/Mycourse/cancelled", loggedInInt(this::cancelReservation));
        r.add("api/Account", loggedInInt(this::account));
        r.add("api/Account/userInfo", loggedInInt(this::userInfo));
        r.add("api/Account/checkMobile", loggedInInt(this::checkMobile));
        r.add("api/Account/upUserInfo", loggedInInt(this::updateUserInfo));
        r.add("api/Message", loggedInInt(this::messagePage));
        r.add("api/Message/messageList", loggedInInt(this::notices));
    }

    // ---------------------------------------------------------------- replies

    /** A refusal; the account screens read "descriptions", the others "description". */
    private static JsonObject refuse(int code, String text) {
        JsonObject o = Json.failInt(code, text);
        o.addProperty("descriptions", text);
        return o;
    }

    private static long nowS() {
        return System.currentTimeMillis() / 1000;
    }

    private static String day(Date d) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(d);
    }

    // ---------------------------------------------------------------- orders

    /**
     * Fills the seeded orders' times, which are relative ("-3600": an hour before the seed is first
     * read; end_time "": the 15 minutes after create_time), and closes unpaid orders whose pay
     * time is over.
     */
    private void settle(JsonObject o) {
        long now = nowS();
        for (String f : new String[]{"create_time", "pay_time"}) {
            if (Json.str(o, f).startsWith("-")) {
                o.addProperty(f, String.valueOf(now + Long.parseLong(Json.str(o, f))));
            }
        }
        if (Json.str(o, "end_time").isEmpty()) {
            o.addProperty("end_time", Long.parseLong(Json.str(o, "create_time")) + PAY_WINDOW_S);
        }
        if ("1".equals(Json.str(o, "status")) && Long.parseLong(Json.str(o, "end_time")) < now) {
            o.addProperty("status", "4");
        }
    }

    private List<JsonObject> ordersOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject o : store.where("mvp_orders", "u_id", uid)) {
            if (!"0".equals(Json.str(o, "status"))) {
                // "0": drafted by orderinfo, not confirmed (not an order yet)
                settle(o);
                out.add(o);
            }
        }
        out.sort((a, b) -> Long.compare(Long.parseLong(Json.str(b, "create_time")),
                Long.parseLong(Json.str(a, "create_time"))));
        return out;
    }

    /** The VIP card of a card order or of an order that adds one. */
    private static JsonObject card(JsonObject o) {
        JsonObject c = new JsonObject();
        c.addProperty("name", Json.str(o, "card_name"));
        c.addProperty("num", Json.str(o, "card_num"));
        c.addProperty("price", Json.str(o, "card_price"));
        return c;
    }

    /**
     * content: the item (an object), or an empty array for a card bought alone; vip: the card
     * bought with it (an object), or an empty array.
     */
    private JsonObject orderJson(JsonObject o) {
        boolean cardOnly = "4".equals(Json.str(o, "source"));
        boolean withCard = cardOnly || "1".equals(Json.str(o, "buy"));
        JsonObject j = Json.pick(o, "order_sn", "status", "sum_price", "create_time");
        j.addProperty("end_time", Long.parseLong(Json.str(o, "end_time")));
        if (cardOnly) {
            j.add("content", new JsonArray());
        } else {
            JsonObject c = Json.pick(o, "source", "sid", "name", "num", "price", "vip_price", "is_vip",
                    "hour", "address", "time");
            int item = Json.integer(o, "sum_price", 0) - (withCard ? Json.integer(o, "card_price", 0) : 0);
            c.addProperty("sum_price", String.valueOf(item));
            j.add("content", c);
        }
        j.add("vip", withCard ? card(o) : new JsonArray());
        return j;
    }

    /** GET api/order/orderList type (0 all, else that status), token. */
    private Object orderList(Req req, JsonObject u) {
        String type = req.get("type");
        JsonArray list = new JsonArray();
        for (JsonObject o : ordersOf(Json.str(u, "id"))) {
            if (type.isEmpty() || "0".equals(type) || type.equals(Json.str(o, "status"))) {
                list.add(orderJson(o));
            }
        }
        return Json.okInt("请求成功", list);
    }

    private JsonObject ownOrder(JsonObject u, String orderSn) {
        JsonObject o = store.first("mvp_orders", "order_sn", orderSn, "u_id", Json.str(u, "id"));
        if (o == null || "0".equals(Json.str(o, "status"))) {
            return null;
        }
        settle(o);
        return o;
    }

    /** GET api/order/orderInformation order_sn. */
    private Object orderInformation(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("order_sn"));
        if (o == null) {
            return refuse(4004, "订单不存在");
        }
        return Json.okInt("请求成功", orderJson(o));
    }

    /** POST api/Order/denyOrder order_sn: only an unpaid order can be closed. */
    private Object denyOrder(Req req, JsonObject u) {
        JsonObject o = ownOrder(u, req.get("order_sn"));
        if (o == null) {
            return refuse(4004, "订单不存在");
        }
        if (!"1".equals(Json.str(o, "status"))) {
            return refuse(4007, "该订单不能取消");
        }
        o.addProperty("status", "4");
        return Json.okInt("订单已取消", null);
    }

    // ---------------------------------------------------------------- course cards

    /** Makes the cards of the user's paid course and trial orders, and ages the cards. */
    private List<JsonObject> cardsOf(String uid) {
        for (JsonObject o : ordersOf(uid)) {
            String source = Json.str(o, "source");
            String status = Json.str(o, "status");
            if (!("1".equals(source) || "2".equals(source)) || !("2".equals(status) || "3".equals(status))
                    || store.first("mvp_mycourses", "order_sn", Json.str(o, "order_sn")) != null) {
                continue;
            }
            int num = Json.integer(o, "num", 1);
            boolean trial = "1".equals(source);
            JsonObject c = Json.pick(o, "order_sn", "u_id", "source", "name");
            JsonObject product = store.find(trial ? "trial_classes" : "courses", Json.str(o, "sid"));
            c.addProperty("cname", trial ? "体验课" : Json.str(product, "c_name"));
            c.addProperty("logo", publicPath(Json.str(product, "img_url")));
            c.addProperty("s_id", Json.str(o, "sid"));
            c.addProperty("class_type", trial ? "1" : "2");
            c.addProperty("num", String.valueOf("3".equals(status) ? 0 : num));
            c.addProperty("hour", String.valueOf("3".equals(status) ? 0 : Json.integer(o, "hour", 1) * num));
            Date ordered = new Date(Long.parseLong(Json.str(o, "create_time")) * 1000);
            Calendar until = Calendar.getInstance();
            until.setTime(ordered);
            until.add(Calendar.DAY_OF_YEAR, trial ? 90 : 365);
            // use before; a used-up card shows when it was last used (here: the order's day)
            c.addProperty("create_time", day("3".equals(status) ? ordered : until.getTime()));
            c.addProperty("stauts", "3".equals(status) ? "4" : "1");
            c.addProperty("number", "");
            c.addProperty("arrival_time", "");
            store.insert("mvp_mycourses", c);
        }
        List<JsonObject> cards = new ArrayList<>(store.where("mvp_mycourses", "u_id", uid));
        String today = day(new Date());
        String nowTime = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date());
        for (JsonObject c : cards) {
            String st = Json.str(c, "stauts");
            if ("3".equals(st) && Json.str(c, "arrival_time").compareTo(nowTime) < 0) {
                // the booked lesson is over
                finishLesson(c);
            } else if ("1".equals(st) && Json.str(c, "create_time").compareTo(today) < 0) {
                c.addProperty("stauts", "6");
            }
        }
        Collections.reverse(cards);
        return cards;
    }

    private static int left(JsonObject card) {
        return "1".equals(Json.str(card, "class_type")) ? Json.integer(card, "num", 0) : Json.integer(card, "hour", 0);
    }

    private static void addLeft(JsonObject card, int n) {
        String f = "1".equals(Json.str(card, "class_type")) ? "num" : "hour";
        card.addProperty(f, String.valueOf(Json.integer(card, f, 0) + n));
    }

    private void finishLesson(JsonObject card) {
        card.addProperty("number", "");
        if (left(card) > 0) {
            card.addProperty("stauts", "1");
        } else {
            card.addProperty("stauts", "4");
            card.addProperty("create_time", Json.str(card, "arrival_time").split(" ")[0]);
            JsonObject o = store.first("mvp_orders", "order_sn", Json.str(card, "order_sn"));
            if (o != null) {
                o.addProperty("status", "3");
            }
        }
    }

    /** GET api/Mycourse/index token. */
    private Object myCourses(Req req, JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonObject c : cardsOf(Json.str(u, "id"))) {
            list.add(Json.pick(c, "id", "s_id", "logo", "name", "cname", "hour", "num", "create_time",
                    "class_type", "number", "stauts", "arrival_time"));
        }
        return Json.okInt("请求成功", list);
    }

    /** The user's card that may book now (stauts "1", lessons left, not expired), or null. */
    private JsonObject bookableCard(JsonObject u, String cardId) {
        cardsOf(Json.str(u, "id"));
        JsonObject c = store.first("mvp_mycourses", "id", cardId, "u_id", Json.str(u, "id"));
        return c != null && "1".equals(Json.str(c, "stauts")) && left(c) > 0 ? c : null;
    }

    private List<String> bookableDays(JsonObject card) {
        List<String> days = new ArrayList<>();
        Calendar d = Calendar.getInstance();
        for (int i = 0; i < BOOKING_DAYS; i++) {
            d.add(Calendar.DAY_OF_YEAR, 1);
            String s = day(d.getTime());
            if (s.compareTo(Json.str(card, "create_time")) <= 0) {
                days.add(s);
            }
        }
        return days;
    }

    /** POST api/Mycourse/detailstime id (card), s_id. */
    private Object bookableDays(Req req, JsonObject u) {
        JsonObject card = bookableCard(u, req.get("id"));
        if (card == null) {
            return refuse(4005, "该课程暂不能预约");
        }
        JsonArray a = new JsonArray();
        for (String s : bookableDays(card)) {
            JsonObject o = new JsonObject();
            o.addProperty("day", s);
            a.add(o);
        }
        return Json.okInt("请求成功", a);
    }

    private static boolean teaches(JsonObject venue, String courseId) {
        JsonArray ids = Json.arrayOf(venue, "s_ids");
        if (ids.size() == 0) {
            return true;
        }
        for (JsonElement e : ids) {
            if (e.getAsString().equals(courseId)) {
                return true;
            }
        }
        return false;
    }

    /** POST api/Mycourse/venue s_id, time (day), id (card). */
    private Object venues(Req req, JsonObject u) {
        JsonObject card = bookableCard(u, req.get("id"));
        JsonArray a = new JsonArray();
        if (card != null && bookableDays(card).contains(req.get("time"))) {
            for (JsonObject v : store.table("mvp_course_venues")) {
                if (teaches(v, req.get("s_id"))) {
                    a.add(Json.pick(v, "id", "name"));
                }
            }
        }
        return Json.okInt("请求成功", a);
    }

    private static List<String> times(JsonObject venue) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.arrayOf(venue, "times")) {
            out.add(Json.str(e.getAsJsonObject(), "time"));
        }
        return out;
    }

    /** POST api/Mycourse/venueselection id (venue). */
    private Object venueTimes(Req req, JsonObject u) {
        JsonObject v = store.find("mvp_course_venues", req.get("id"));
        return Json.okInt("请求成功", Json.strings(v == null ? new ArrayList<>() : times(v)));
    }

    // ---------------------------------------------------------------- reservations

    /** POST api/Mycourse/information id (card), v_id, time ("yyyy-MM-dd HH:mm"), s_id. */
    private Object reserve(Req req, JsonObject u) {
        JsonObject card = bookableCard(u, req.get("id"));
        if (card == null) {
            return refuse(4005, "该课程暂不能预约");
        }
        JsonObject v = store.find("mvp_course_venues", req.get("v_id"));
        String[] dayTime = req.get("time").split(" ");
        if (v == null || !teaches(v, Json.str(card, "s_id")) || dayTime.length != 2
                || !bookableDays(card).contains(dayTime[0]) || !times(v).contains(dayTime[1])) {
            return refuse(4008, "请重新选择预约时间和场馆");
        }
        JsonObject r = new JsonObject();
        r.addProperty("number", "YY" + System.currentTimeMillis() + String.format("%03d", RANDOM.nextInt(1000)));
        r.addProperty("u_id", Json.str(u, "id"));
        r.addProperty("card_id", Json.str(card, "id"));
        r.addProperty("s_id", Json.str(card, "s_id"));
        r.addProperty("v_id", Json.str(v, "id"));
        r.addProperty("time", dayTime[0] + " " + dayTime[1]);
        r.addProperty("state", "1");
        r.addProperty("verify", "");
        r.addProperty("return_time", "");
        r.addProperty("create_time", Store.now());
        store.insert("mvp_reservations", r);
        card.addProperty("stauts", "2");
        card.addProperty("number", Json.str(r, "number"));
        JsonObject res = new JsonObject();
        res.addProperty("number", Json.str(r, "number"));
        res.addProperty("name", Json.str(card, "name"));
        res.addProperty("time", Json.str(r, "time"));
        res.addProperty("s_time", "1课时");
        res.addProperty("address", Json.str(v, "address"));
        res.addProperty("v_name", Json.str(v, "name"));
        res.addProperty("num", "1");
        return Json.okInt("预约已提交", res);
    }

    private JsonObject ownReservation(JsonObject u, String number) {
        return store.first("mvp_reservations", "number", number, "u_id", Json.str(u, "id"));
    }

    /** POST api/Mycourse/confirmation number. */
    private Object reservationDetails(Req req, JsonObject u) {
        JsonObject r = ownReservation(u, req.get("number"));
        if (r == null) {
            return refuse(4004, "预约不存在");
        }
        JsonObject v = store.find("mvp_course_venues", Json.str(r, "v_id"));
        JsonObject card = store.find("mvp_mycourses", Json.str(r, "card_id"));
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(r, "id"));
        o.addProperty("k_id", Json.str(r, "s_id"));
        o.addProperty("s_id", Json.str(r, "card_id"));
        o.addProperty("name", Json.str(v, "name"));
        o.addProperty("lat", Json.str(v, "lat"));
        o.addProperty("lon", Json.str(v, "lon"));
        o.addProperty("t_time", Json.str(r, "time"));
        o.addProperty("address", Json.str(v, "address"));
        o.addProperty("c_name", Json.str(card, "cname"));
        o.addProperty("s_name", Json.str(card, "name"));
        o.addProperty("timeofappointment", Json.str(r, "create_time"));
        o.addProperty("num", "1人");
        o.addProperty("title", "注意事项");
        o.addProperty("article", "请提前15分钟到场，凭核销码上课；不能按时到场请提前取消预约。");
        return Json.okInt("请求成功", o);
    }

    private int placesLeft(JsonObject venue, String time) {
        String[] dt = time.split(" ");
        int places = 0;
        for (JsonElement e : Json.arrayOf(venue, "times")) {
            if (Json.str(e.getAsJsonObject(), "time").equals(dt.length == 2 ? dt[1] : "")) {
                places = Json.integer(e.getAsJsonObject(), "places", 0);
            }
        }
        for (JsonObject other : store.where("mvp_reservations", "v_id", Json.str(venue, "id"))) {
            if ("2".equals(Json.str(other, "state")) && time.equals(Json.str(other, "time"))) {
                places--;
            }
        }
        return places;
    }

    /** Books the lesson when the time has a place left: state "2", a code, one lesson used. */
    private boolean tryBook(JsonObject r, String time) {
        JsonObject v = store.find("mvp_course_venues", Json.str(r, "v_id"));
        JsonObject card = store.find("mvp_mycourses", Json.str(r, "card_id"));
        if (v == null || card == null || placesLeft(v, time) <= 0) {
            return false;
        }
        r.addProperty("time", time);
        r.addProperty("state", "2");
        r.addProperty("verify", String.valueOf(100000 + RANDOM.nextInt(900000)));
        addLeft(card, -1);
        card.addProperty("stauts", "3");
        card.addProperty("arrival_time", time);
        return true;
    }

    /** POST api/Mycourse/answer number: the state; a waiting one is answered by the venue now. */
    private Object answer(Req req, JsonObject u) {
        JsonObject r = ownReservation(u, req.get("number"));
        JsonObject details = new JsonObject();
        if (r != null) {
            if ("1".equals(Json.str(r, "state")) && !tryBook(r, Json.str(r, "time"))) {
                r.addProperty("state", "6");
                r.addProperty("return_time", String.valueOf(nowS()));
                JsonArray rec = new JsonArray();
                JsonObject v = store.find("mvp_course_venues", Json.str(r, "v_id"));
                String dayPart = Json.str(r, "time").split(" ")[0];
                for (String t : v == null ? new ArrayList<String>() : times(v)) {
                    if (placesLeft(v, dayPart + " " + t) > 0) {
                        rec.add(t);
                    }
                }
                r.add("recommend", rec);
                JsonObject card = store.find("mvp_mycourses", Json.str(r, "card_id"));
                if (card != null) {
                    card.addProperty("stauts", "5");
                }
            }
            details.addProperty("state", Json.str(r, "state"));
            details.addProperty("verify", Json.str(r, "verify"));
            details.add("recommend", Json.arrayOf(r, "recommend"));
            details.addProperty("return_time", Json.str(r, "return_time"));
        }
        JsonObject res = new JsonObject();
        res.add("subject_details", details);
        return Json.okInt("请求成功", res);
    }

    /** POST api/Mycourse/recommendedtime number, recommendedtime ("HH:mm", same day and venue). */
    private Object rebook(Req req, JsonObject u) {
        JsonObject r = ownReservation(u, req.get("number"));
        if (r == null || !"6".equals(Json.str(r, "state"))) {
            return refuse(4009, "该预约不能改约");
        }
        String time = Json.str(r, "time").split(" ")[0] + " " + req.get("recommendedtime");
        JsonObject v = store.find("mvp_course_venues", Json.str(r, "v_id"));
        boolean ok = v != null && times(v).contains(req.get("recommendedtime")) && tryBook(r, time);
        JsonObject res = new JsonObject();
        res.addProperty("verify", ok ? Integer.parseInt(Json.str(r, "verify")) : 0);
        res.addProperty("state", Json.str(r, "state"));
        return Json.okInt(ok ? "预约成功" : "该时段已约满", res);
    }

    /** POST api/Mycourse/cancelled number. */
    private Object cancelReservation(Req req, JsonObject u) {
        JsonObject r = ownReservation(u, req.get("number"));
        if (r == null || "3".equals(Json.str(r, "state"))) {
            return refuse(4009, "该预约不能取消");
        }
        JsonObject card = store.find("mvp_mycourses", Json.str(r, "card_id"));
        if (card != null) {
            if ("2".equals(Json.str(r, "state"))) {
                addLeft(card, 1);
            }
            card.addProperty("stauts", "1");
            card.addProperty("number", "");
            card.addProperty("arrival_time", "");
        }
        r.addProperty("state", "3");
        return Json.okInt("预约已取消", null);
    }

    // ---------------------------------------------------------------- account

    /** Picture path under ".../Public/": this version's screens put their own host before it. */
    static String publicPath(String url) {
        int i = url.indexOf("/Public/");
        return i >= 0 ? url.substring(i + "/Public/".length()) : url;
    }

    /** An avatar as the screens read it: "0" when the user has none. */
    private static String avatar(JsonObject u) {
        String p = publicPath(Json.str(u, "headimgurl"));
        return p.isEmpty() ? "0" : p;
    }

    /** GET api/Account token. date: the VIP card's end day ("0" = no card); is_out 1 = it has ended. */
    private Object account(Req req, JsonObject u) {
        JsonObject card = store.first("dicards", "u_id", Json.str(u, "id"));
        JsonObject o = new JsonObject();
        o.addProperty("headimgurl", avatar(u));
        o.addProperty("nickname", Json.str(u, "nickname"));
        if (card == null) {
            o.addProperty("date", "0");
            o.addProperty("is_out", 0);
        } else {
            String end = Json.str(card, "time_end");
            o.addProperty("date", end.split(" ")[0]);
            o.addProperty("is_out", end.compareTo(Store.now()) < 0 ? 1 : 0);
        }
        o.addProperty("balance", Json.str(u, "balance"));
        return Json.okInt("请求成功", o);
    }

    /** GET api/Account/userInfo token. */
    private Object userInfo(Req req, JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("headimgurl", avatar(u));
        o.addProperty("nickname", Json.str(u, "nickname"));
        o.addProperty("mobile", Json.str(u, "mobile"));
        return Json.okInt("请求成功", o);
    }

    /** POST api/Account/checkMobile vCode, mobile: the account's own number and its SMS code. */
    private Object checkMobile(Req req, JsonObject u) {
        String mobile = req.get("mobile").replace(" ", "");
        if (!mobile.equals(Json.str(u, "mobile"))) {
            return refuse(10019, "请输入当前账号的手机号");
        }
        if (!store.useCode(mobile, MvpAccountApi.CODE_MVP, req.get("vCode"))) {
            return refuse(50010, "验证码错误");
        }
        store.markVerified(mobile, PHONE_CHANGE);
        return Json.okInt("验证成功", null);
    }

    /** POST api/Account/upUserInfo nickName, or mobile + vCode (new number, after checkMobile). */
    private Object updateUserInfo(Req req, JsonObject u) {
        String nick = req.param("nickName");
        if (nick != null) {
            nick = nick.trim();
            if (nick.length() < 2 || nick.length() > 30) {
                return refuse(4001, "昵称太短了 请输入2-30个字符");
            }
            u.addProperty("nickname", nick);
            return Json.okInt("修改成功", null);
        }
        String mobile = req.get("mobile").replace(" ", "");
        if (!Store.isPhone(mobile)) {
            return refuse(50010, "手机号码格式不正确");
        }
        JsonObject other = store.userByMobile(mobile);
        if (other != null && other != u) {
            return refuse(50010, "该手机号已被占用");
        }
        if (!store.peekCode(mobile, MvpAccountApi.CODE_MVP, req.get("vCode"))) {
            return refuse(10018, "验证码错误");
        }
        if (!store.takeVerified(Json.str(u, "mobile"), PHONE_CHANGE)) {
            return refuse(10020, "请先验证原手机号");
        }
        store.useCode(mobile, MvpAccountApi.CODE_MVP, req.get("vCode"));
        u.addProperty("mobile", mobile);
        return Json.okInt("修改成功", null);
    }

    // ---------------------------------------------------------------- messages

    private List<JsonObject> noticesOf(String uid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject n : store.table("mvp_notices")) {
            String to = Json.str(n, "u_id");
            if (to.isEmpty() || to.equals(uid)) {
                out.add(n);
            }
        }
        out.sort((a, b) -> Json.str(b, "time").compareTo(Json.str(a, "time")));
        return out;
    }

    /** GET api/Message token: the latest notice (when any) and the activities, newest first. */
    private Object messagePage(Req req, JsonObject u) {
        JsonObject res = new JsonObject();
        List<JsonObject> notices = noticesOf(Json.str(u, "id"));
        if (!notices.isEmpty()) {
            res.add("message", Json.pick(notices.get(0), "title", "content", "time"));
        }
        String today = day(new Date());
        List<JsonObject> acts = new ArrayList<>(store.table("mvp_activities"));
        acts.sort((a, b) -> Json.str(b, "start_time").compareTo(Json.str(a, "start_time")));
        JsonArray a = new JsonArray();
        for (JsonObject act : acts) {
            JsonObject o = Json.pick(act, "id", "title", "img_url", "url", "start_time");
            int status = today.compareTo(Json.str(act, "start_time")) < 0 ? 0
                    : today.compareTo(Json.str(act, "end_time")) > 0 ? 2 : 1;
            o.addProperty("status", status);
            a.add(o);
        }
        res.add("activity", a);
        return Json.okInt("请求成功", res);
    }

    /** GET api/Message/messageList token: the user's notices, newest first. */
    private Object notices(Req req, JsonObject u) {
        JsonArray a = new JsonArray();
        for (JsonObject n : noticesOf(Json.str(u, "id"))) {
            a.add(Json.pick(n, "id", "title", "content", "time"));
        }
        return Json.okInt("请求成功", a);
    }
}

/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The other version's home, lists and ordering (activity/, fragment/, mvp/; inter/DiDiInterFace):
 * home page, trial/course/venue lists (api/service), cities, venue dates and slots, order info and
 * confirmation, the payment page's data, free orders, the payment charge (never paid), the VIP
 * card order and its activation by card number, the customer-service phone, the detail pages and
 * what they share.
 * Its codes are ints: 200 success, 4002 unknown token (the screens log out).
 *
 * It reads the shared tables (venues, cities, categories, courses, trial_classes, banners, users;
 * "is_member" = "1" is the VIP member of this version) and the setting "mvp_booking" of the seed
 * (telephone, vip_weekday (the member day, Calendar.DAY_OF_WEEK: 1 Sunday … 7 Saturday), slots,
 * places, vip_day_discount, card{name, num (years), price}: the
 * VIP card on sale).
 * Prices in this version are whole yuan (the screens Integer.parseInt them): "120.00" → "120".
 *
 * Tables of its own:
 *   mvp_vip_codes     card, years, used ("1" once activated), u_id        (card numbers sold, seeded)
 *   mvp_order_drafts  orders made by orderinfo / dicard and not confirmed yet (same columns as
 *                     mvp_orders, status "0"); confirmOrder moves one into mvp_orders
 *   mvp_orders        the orders; read by the orders list / details of this version (MvpOrderApi):
 *     id           row id
 *     order_sn     order number (string of digits)
 *     u_id         user id
 *     source       "1" trial class, "2" course, "3" venue booking, "4" VIP card alone
 *     sid          id of the trial class / course / venue ("" for a card)
 *     name         what was ordered (trial / course / venue name, card name)
 *     cname        category name ("体验课" for trial classes, "" for venues and cards)
 *     logo         picture path relative to ".../Public/" ("" for a card)
 *     address      venue address (booking), else ""
 *     hour         lessons of a trial class / course, else ""
 *     time         booked slot "yyyy-MM-dd HH:mm" (booking), else ""
 *     events       campaign id a trial order came with ("" none)
 *     num          head count (string int)
 *     price        unit price, whole yuan (string int)
 *     vip_price    member unit price, whole yuan (string int)
 *     is_vip       "1" when the user was a member when ordering, else "0"
 *     buy          "1" when the VIP card is bought with it, or for a card alone; else "0"
 *     card_name, card_num, card_price   that card (name, years, whole yuan), else ""
 *     sum_price    amount to pay, whole yuan (string int), card included; "0" is a free order
 *     status       "1" unpaid, "2" to use (paid / free), "3" completed, "4" closed
 *     create_time  confirmation time, seconds since 1970 (string)
 *     end_time     payment deadline, seconds since 1970 (string); an unpaid order past it is closed
 *     pay_time     seconds since 1970 when it became "2" (string), else ""
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

final class MvpBookingApi extends Api {

    static final int PAGE_SIZE = 10;
    /** Minutes an unpaid order waits for its payment. */
    static final int PAY_MINUTES = 15;
    /** Bookable days shown from today on. */
    static final int BOOKING_DAYS = 14;
    static final String ORDERS = "mvp_orders";
    static final String DRAFTS = "mvp_order_drafts";
    /** Image paths are sent relative to ".../Public/", the screens put their own host before them. */
    static final String PUBLIC = "https://www.sportsbooking.example/Public/";

    MvpBookingApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api.php/Probe/probeList", loggedInInt((req, u) -> home(req)));
        r.add("api/index/commonality", this::telephone);
        r.add("api/service", loggedInInt(this::lists));
        r.add("api/service/bookingCity", loggedInInt((req, u) -> cities(req)));
        r.add("api/Service/bookingDate", loggedInInt(this::bookingDates));
        r.add("api/Service/bookingTime", loggedInInt((req, u) -> bookingTimes(req)));
        r.add("api/order/orderinfo", loggedInInt(this::orderInfo));
        r.add("api/order/confirmOrder", loggedInInt(this::confirmOrder));
        r.add("api/order/pay", loggedInInt(this::payInfo));
        r.add("api/Pay/freeadmission", loggedInInt(this::payFree));
        r.add("api/Pay/probeList", loggedInInt(this::charge));
        r.add("api/Bookingdetails/dicard", loggedInInt(this::cardOrder));
        r.add("api/Account/actCard", loggedInInt(this::activateCard));
        r.add("api/Bookingdetails/introduce", this::vipPage);
        r.add("api/Bookingdetails/bookingList", req -> detailPage(req, "venues"));
        r.add("api/Bookingdetails/experiencethedetails", req -> detailPage(req, "trial_classes"));
        r.add("api/Bookingdetails/coursedetails", req -> detailPage(req, "courses"));
        r.add("api/Bookingdetails/share", this::share);
    }

    // ---------------------------------------------------------------- helpers

    private JsonObject settings() {
        return store.setting("mvp_booking");
    }

    /** A price of a row as whole yuan ("120.00" → "120"). */
    static String yuan(JsonObject row, String field) {
        return String.valueOf((int) Math.round(Json.number(row, field, 0)));
    }

    static String relative(String url) {
        return url.startsWith(PUBLIC) ? url.substring(PUBLIC.length()) : url;
    }

    static int isVip(JsonObject user) {
        return "1".equals(Json.str(user, "is_member")) ? 1 : 0;
    }

    private JsonObject card() {
        return settings().getAsJsonObject("card");
    }

    static long nowSecs() {
        return System.currentTimeMillis() / 1000;
    }

    static String day(Calendar c) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(c.getTime());
    }

    /** "yyyy-MM-dd HH:mm" → seconds, or -1. */
    static long slotSecs(String time) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
            f.setLenient(false);
            return f.parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return -1;
        }
    }

    static Calendar calendarOf(String date) {
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            Calendar c = Calendar.getInstance();
            c.setTime(f.parse(date));
            return c;
        } catch (ParseException e) {
            return null;
        }
    }

    static boolean weekend(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    private boolean vipDay(Calendar c) {
        return c.get(Calendar.DAY_OF_WEEK) == Json.integer(settings(), "vip_weekday", Calendar.WEDNESDAY);
    }

    /** The member price of a venue on its member day. */
    private int vipDayPrice(JsonObject venue) {
        double discount = Json.number(settings(), "vip_day_discount", 0.8);
        return (int) Math.round(Json.number(venue, "m_price", 0) * discount);
    }

    private List<String> slots() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : Json.arrayOf(settings(), "slots")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** People already booked on a venue's slot ("yyyy-MM-dd HH:mm"), unpaid orders included. */
    private int booked(String venueId, String time) {
        int n = 0;
        for (JsonObject o : store.where(ORDERS, "source", "3")) {
            String st = Json.str(o, "status");
            if (venueId.equals(Json.str(o, "sid")) && time.equals(Json.str(o, "time"))
                    && (st.equals("1") || st.equals("2") || st.equals("3"))) {
                n += Json.integer(o, "num", 1);
            }
        }
        return n;
    }

    /** Places left on a slot; 0 for a slot already begun. */
    private int placesLeft(String venueId, String time) {
        long at = slotSecs(time);
        if (at < 0 || at <= nowSecs()) {
            return 0;
        }
        return Math.max(0, Json.integer(settings(), "places", 4) - booked(venueId, time));
    }

    private static JsonObject withDescriptions(JsonObject reply) {
        reply.addProperty("descriptions", Json.str(reply, "description"));
        return reply;
    }

    /**
     * Closes an unpaid order whose time to pay is over (a seeded order without times counts as
     * made now, as the orders list takes it).
     */
    private static void settle(JsonObject o) {
        long now = nowSecs();
        if (Json.str(o, "create_time").isEmpty()) {
            o.addProperty("create_time", String.valueOf(now));
        }
        if (Json.str(o, "end_time").isEmpty()) {
            o.addProperty("end_time", String.valueOf(Long.parseLong(Json.str(o, "create_time")) + PAY_MINUTES * 60));
        }
        if ("1".equals(Json.str(o, "status")) && Long.parseLong(Json.str(o, "end_time")) < now) {
            o.addProperty("status", "4");
        }
    }

    private JsonObject ownOrder(String table, JsonObject user, String orderSn) {
        if (orderSn.isEmpty()) {
            return null;
        }
        return store.first(table, "order_sn", orderSn, "u_id", Json.str(user, "id"));
    }

    private String newOrderSn() {
        String sn;
        do {
            sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date())
                    + String.format(Locale.US, "%04d", (int) (Math.random() * 10000));
        } while (store.first(ORDERS, "order_sn", sn) != null || store.first(DRAFTS, "order_sn", sn) != null);
        return sn;
    }

    /** A drafted order (status "0", in mvp_order_drafts) of the user, with every column set. */
    private JsonObject draft(JsonObject user, String source, String sid, String name, String cname, String logo) {
        JsonObject o = new JsonObject();
        o.addProperty("order_sn", newOrderSn());
        o.addProperty("u_id", Json.str(user, "id"));
        o.addProperty("source", source);
        o.addProperty("sid", sid);
        o.addProperty("name", name);
        o.addProperty("cname", cname);
        o.addProperty("logo", relative(logo));
        for (String f : new String[]{"address", "hour", "time", "events", "card_name", "card_num", "card_price",
                "create_time", "end_time", "pay_time"}) {
            o.addProperty(f, "");
        }
        o.addProperty("num", "1");
        o.addProperty("price", "0");
        o.addProperty("vip_price", "0");
        o.addProperty("is_vip", String.valueOf(isVip(user)));
        o.addProperty("buy", "0");
        o.addProperty("sum_price", "0");
        o.addProperty("status", "0");
        return store.insert(DRAFTS, o);
    }

    // ---------------------------------------------------------------- home

    /** A trial class as the home sections and the trial list read it. */
    private JsonObject trialItem(JsonObject t) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(t, "id"));
        o.addProperty("c_name", "体验课");
        o.addProperty("cname", "体验课");
        o.addProperty("name", Json.str(t, "name"));
        o.addProperty("explain", Json.str(t, "explain"));
        o.addProperty("price", yuan(t, "price"));
        o.addProperty("hour", Json.str(t, "hour"));
        o.addProperty("img_url", relative(Json.str(t, "img_url")));
        o.addProperty("logo", relative(Json.str(t, "img_url")));
        int taken = 0;
        for (JsonObject order : store.where(ORDERS, "source", "1")) {
            String st = Json.str(order, "status");
            if (Json.str(t, "id").equals(Json.str(order, "sid")) && (st.equals("2") || st.equals("3"))) {
                taken += Json.integer(order, "num", 1);
            }
        }
        o.addProperty("count", String.valueOf(Json.integer(t, "count", 0) + taken));
        return o;
    }

    /** A course as the home sections and the course lists read it. */
    private static JsonObject courseItem(JsonObject c) {
        JsonObject o = new JsonObject();
        o.addProperty("id", Json.str(c, "id"));
        o.addProperty("c_name", Json.str(c, "c_name"));
        o.addProperty("cname", Json.str(c, "c_name"));
        o.addProperty("name", Json.str(c, "name"));
        o.addProperty("explain", Json.str(c, "explain"));
        o.addProperty("price", yuan(c, "price"));
        o.addProperty("vip_price", yuan(c, "vip_price"));
        o.addProperty("hour", Json.str(c, "hour"));
        o.addProperty("img_url", relative(Json.str(c, "img_url")));
        o.addProperty("logo", relative(Json.str(c, "img_url")));
        return o;
    }

    /** The course categories that have courses, each with its courses. */
    private List<JsonObject> courseGroups(String onlyCid) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cat : store.table("categories")) {
            String cid = Json.str(cat, "id");
            if (onlyCid != null && !onlyCid.equals(cid)) {
                continue;
            }
            JsonArray value = new JsonArray();
            for (JsonObject c : store.where("courses", "cid", cid)) {
                value.add(courseItem(c));
            }
            if (value.size() > 0) {
                JsonObject g = new JsonObject();
                g.addProperty("id", cid);
                g.addProperty("cid", cid);
                g.addProperty("name", Json.str(cat, "name"));
                g.add("value", value);
                out.add(g);
            }
        }
        return out;
    }

    /**
     * GET api.php/Probe/probeList (token) → result{homepageClassify[]{type,name,logo},
     * services[]{name,cid,value[]} (trial classes first, then one section per course category),
     * advertisement[]{logo,url}}.
     */
    private Object home(Req req) {
        JsonObject result = new JsonObject();
        JsonArray classify = new JsonArray();
        String[][] kinds = {{"1", "体验课", "Uploads/home/tiyan.png"}, {"2", "正式课", "Uploads/home/kecheng.png"},
                {"3", "订场", "Uploads/home/dingchang.png"}};
        for (String[] k : kinds) {
            JsonObject o = new JsonObject();
            o.addProperty("type", k[0]);
            o.addProperty("name", k[1]);
            o.addProperty("logo", k[2]);
            classify.add(o);
        }
        result.add("homepageClassify", classify);
        JsonArray services = new JsonArray();
        JsonObject trials = new JsonObject();
        trials.addProperty("name", "体验课");
        trials.addProperty("cid", "");
        JsonArray tv = new JsonArray();
        for (JsonObject t : store.table("trial_classes")) {
            tv.add(trialItem(t));
        }
        trials.add("value", tv);
        services.add(trials);
        for (JsonObject g : courseGroups(null)) {
            JsonObject s = Json.pick(g, "name", "cid", "value");
            services.add(s);
        }
        result.add("services", services);
        JsonArray ads = new JsonArray();
        for (JsonObject b : store.table("banners")) {
            JsonObject o = new JsonObject();
            o.addProperty("logo", relative(Json.str(b, "location")));
            o.addProperty("url", Json.str(b, "url"));
            ads.add(o);
        }
        result.add("advertisement", ads);
        return Json.okInt("请求成功", result);
    }

    /** GET api/index/commonality → result{telephone} (customer service; no token). */
    private Object telephone(Req req) {
        JsonObject o = new JsonObject();
        o.addProperty("telephone", Json.str(settings(), "telephone"));
        return Json.okInt("请求成功", o);
    }

    // ---------------------------------------------------------------- lists (api/service)

    /**
     * GET api/service (token) by source: "1" trial classes (page, crowd "0" all / "1" adults /
     * "2" children), "2" course categories (page) or, with cid, the courses of one category,
     * "3" bookable venues (page, lon, lat, ty "1" price / "2" distance, did city id, search).
     * result is an object {…, content{content[]}}; a page past the end gives result [].
     */
    private Object lists(Req req, JsonObject user) {
        String source = req.get("source");
        int page = req.getInt("page", 1);
        switch (source) {
            case "1":
                return trials(req, page);
            case "2":
                return req.get("cid").isEmpty() ? courses(page) : courseCategory(user, req.get("cid"), page);
            case "3":
                return venues(req, user, page);
            default:
                return Json.failInt(10050, "未知的类别");
        }
    }

    private static JsonObject contentResult(List<JsonObject> items) {
        JsonObject inner = new JsonObject();
        inner.add("content", Json.array(items));
        JsonObject result = new JsonObject();
        result.add("content", inner);
        return result;
    }

    private Object trials(Req req, int page) {
        String crowd = req.get("crowd");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject t : store.table("trial_classes")) {
            if (crowd.isEmpty() || crowd.equals("0") || crowd.equals(Json.str(t, "crowd"))) {
                items.add(trialItem(t));
            }
        }
        List<JsonObject> p = Store.page(items, page, PAGE_SIZE);
        if (p.isEmpty()) {
            return Json.okInt("没有更多的数据了", new JsonArray());
        }
        return Json.okInt("请求成功", contentResult(p));
    }

    private Object courses(int page) {
        List<JsonObject> p = Store.page(courseGroups(null), page, PAGE_SIZE);
        if (p.isEmpty()) {
            return Json.okInt("没有更多的数据了", new JsonArray());
        }
        return Json.okInt("请求成功", contentResult(p));
    }

    private Object courseCategory(JsonObject user, String cid, int page) {
        List<JsonObject> groups = courseGroups(cid);
        if (groups.isEmpty() || page > 1) {
            return Json.okInt("没有更多的数据了", new JsonArray());
        }
        JsonObject result = contentResult(groups);
        result.addProperty("is_vip", isVip(user));
        return Json.okInt("请求成功", result);
    }

    private Object venues(Req req, JsonObject user, int page) {
        final double lat = parse(req.get("lat"));
        final double lon = parse(req.get("lon"));
        boolean located = !Double.isNaN(lat) && !Double.isNaN(lon) && !(lat == 0 && lon == 0);
        String did = req.get("did");
        String search = req.get("search");
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : store.table("venues")) {
            if (!did.isEmpty() && !did.equals(Json.str(v, "city_id"))) {
                continue;
            }
            if (!search.isEmpty() && !Json.str(v, "name").contains(search) && !Json.str(v, "address").contains(search)) {
                continue;
            }
            found.add(v);
        }
        Calendar today = Calendar.getInstance();
        final boolean holiday = weekend(today);
        String ty = req.get("ty");
        if (ty.equals("1")) {
            final String field = holiday ? "holiday_price" : "price";
            found.sort((x, y) -> Double.compare(Json.number(x, field, 0), Json.number(y, field, 0)));
        } else if (ty.equals("2") && located) {
            found.sort((x, y) -> Double.compare(
                    PlayApi.distanceKm(lat, lon, Json.number(x, "lat", lat), Json.number(x, "lon", lon)),
                    PlayApi.distanceKm(lat, lon, Json.number(y, "lat", lat), Json.number(y, "lon", lon))));
        }
        List<JsonObject> p = Store.page(found, page, PAGE_SIZE);
        if (p.isEmpty()) {
            return Json.okInt("没有更多的数据了", new JsonArray());
        }
        List<JsonObject> items = new ArrayList<>();
        boolean vipDay = vipDay(today);
        for (JsonObject v : p) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(v, "id"));
            o.addProperty("state", vipDay ? 1 : 0);
            o.addProperty("price", yuan(v, "price"));
            o.addProperty("vip_price", yuan(v, "m_price"));
            o.addProperty("holiday_price", yuan(v, "holiday_price"));
            o.addProperty("holiday_vip_price", yuan(v, "holiday_m_price"));
            o.addProperty("vip_day_price", String.valueOf(vipDayPrice(v)));
            o.addProperty("distance", located ? String.valueOf((int) Math.round(1000 * PlayApi.distanceKm(lat, lon,
                    Json.number(v, "lat", lat), Json.number(v, "lon", lon)))) : "error");
            o.addProperty("name", Json.str(v, "name"));
            o.addProperty("address", Json.str(v, "address"));
            o.addProperty("url", relative(Json.str(v, "url")));
            items.add(o);
        }
        JsonObject result = contentResult(items);
        result.addProperty("is_vip", isVip(user));
        boolean bought = false;
        for (JsonObject o : store.where(ORDERS, "u_id", Json.str(user, "id"))) {
            bought |= "4".equals(Json.str(o, "source")) && "1".equals(Json.str(o, "status"));
        }
        result.addProperty("is_vip_buy", bought ? 1 : 0);
        result.addProperty("status", holiday ? 1 : 0);
        return Json.okInt("请求成功", result);
    }

    private static double parse(String s) {
        try {
            return s.isEmpty() ? Double.NaN : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    /** GET api/service/bookingCity (token) → result[]{id, city}: the cities of the service. */
    private Object cities(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.table("cities")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Json.str(c, "id"));
            o.addProperty("city", Json.str(c, "name"));
            a.add(o);
        }
        return Json.okInt("请求成功", a);
    }

    // ---------------------------------------------------------------- venue dates and slots

    /**
     * POST api/Service/bookingDate id (venue; token) → result{is_vip, content[]{date, is_vip_day,
     * price, vip_price, status}} for the next days from today; status 1 when no slot of the day
     * has a place left, else 0. The price is the holiday price on weekends; the member price is
     * the member-day price on the member day.
     */
    private Object bookingDates(Req req, JsonObject user) {
        JsonObject venue = store.find("venues", req.get("id"));
        if (venue == null) {
            return Json.failInt(10051, "场馆不存在");
        }
        JsonArray content = new JsonArray();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < BOOKING_DAYS; i++) {
            String date = day(c);
            boolean vipDay = vipDay(c);
            boolean holiday = weekend(c);
            int free = 0;
            for (String s : slots()) {
                free += placesLeft(Json.str(venue, "id"), date + " " + s);
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", date);
            o.addProperty("is_vip_day", vipDay ? 1 : 0);
            o.addProperty("price", yuan(venue, holiday ? "holiday_price" : "price"));
            o.addProperty("vip_price", vipDay ? String.valueOf(vipDayPrice(venue))
                    : yuan(venue, holiday ? "holiday_m_price" : "m_price"));
            o.addProperty("status", free > 0 ? 0 : 1);
            content.add(o);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject result = new JsonObject();
        result.addProperty("is_vip", isVip(user));
        result.add("content", content);
        return Json.okInt("请求成功", result);
    }

    /**
     * POST api/Service/bookingTime time (yyyy-MM-dd), v_id (token) → result[]{time HH:mm, count}:
     * count 1 while the slot has a place left, 0 when it is full or begun.
     */
    private Object bookingTimes(Req req) {
        JsonObject venue = store.find("venues", req.get("v_id"));
        if (venue == null || calendarOf(req.get("time")) == null) {
            return Json.failInt(10051, "场馆或日期不存在");
        }
        JsonArray a = new JsonArray();
        for (String s : slots()) {
            JsonObject o = new JsonObject();
            o.addProperty("time", s);
            o.addProperty("count", placesLeft(Json.str(venue, "id"), req.get("time") + " " + s) > 0 ? 1 : 0);
            a.add(o);
        }
        return Json.okInt("请求成功", a);
    }

    // ---------------------------------------------------------------- orders

    /**
     * GET api/order/orderinfo act, s_id (token) drafts an order (status "0") and answers what the
     * order screen shows:
     *   act "3" venue booking, time "yyyy-MM-dd HH:mm" → {price, vip_price, content, time (secs),
     *           address, order_sn, is_vip}
     *   act "1" trial class [at = campaign] → {limit, order_sn, content, hour, price}
     *   act "2" course → {content, hour, order_sn, price, vip_price, is_vip}
     */
    private Object orderInfo(Req req, JsonObject user) {
        String act = req.get("act");
        String sid = req.get("s_id");
        JsonObject result = new JsonObject();
        JsonObject order;
        switch (act) {
            case "3": {
                JsonObject venue = store.find("venues", sid);
                String time = req.get("time");
                if (venue == null) {
                    return Json.failInt(10051, "场馆不存在");
                }
                if (!slots().contains(time.length() > 11 ? time.substring(11) : "") || placesLeft(sid, time) <= 0) {
                    return Json.failInt(10052, "该时间段已约满");
                }
                Calendar c = calendarOf(time.substring(0, 10));
                boolean holiday = weekend(c);
                order = draft(user, "3", sid, Json.str(venue, "name"), "", Json.str(venue, "url"));
                order.addProperty("address", Json.str(venue, "address"));
                order.addProperty("time", time);
                order.addProperty("price", yuan(venue, holiday ? "holiday_price" : "price"));
                order.addProperty("vip_price", vipDay(c) ? String.valueOf(vipDayPrice(venue))
                        : yuan(venue, holiday ? "holiday_m_price" : "m_price"));
                result.addProperty("price", Json.str(order, "price"));
                result.addProperty("vip_price", Json.str(order, "vip_price"));
                result.addProperty("content", Json.str(order, "name"));
                result.addProperty("time", slotSecs(time));
                result.addProperty("address", Json.str(order, "address"));
                result.addProperty("order_sn", Json.str(order, "order_sn"));
                result.addProperty("is_vip", isVip(user));
                break;
            }
            case "1": {
                JsonObject trial = store.find("trial_classes", sid);
                if (trial == null) {
                    return Json.failInt(10051, "体验课不存在");
                }
                boolean free = "0".equals(yuan(trial, "price"));
                if (free && freeTrialTaken(user, sid)) {
                    return Json.failInt(10053, "免费体验课每人限一次");
                }
                order = draft(user, "1", sid, Json.str(trial, "name"), "体验课", Json.str(trial, "img_url"));
                order.addProperty("hour", Json.str(trial, "hour"));
                order.addProperty("events", req.get("at"));
                order.addProperty("price", yuan(trial, "price"));
                order.addProperty("vip_price", yuan(trial, "price"));
                result.addProperty("limit", free ? "1" : "99");
                result.addProperty("order_sn", Json.str(order, "order_sn"));
                result.addProperty("content", Json.str(order, "name"));
                result.addProperty("hour", Json.str(order, "hour"));
                result.addProperty("price", Json.str(order, "price"));
                break;
            }
            case "2": {
                JsonObject course = store.find("courses", sid);
                if (course == null) {
                    return Json.failInt(10051, "课程不存在");
                }
                order = draft(user, "2", sid, Json.str(course, "name"), Json.str(course, "c_name"), Json.str(course, "img_url"));
                order.addProperty("hour", Json.str(course, "hour"));
                order.addProperty("price", yuan(course, "price"));
                order.addProperty("vip_price", yuan(course, "vip_price"));
                result.addProperty("content", Json.str(order, "name"));
                result.addProperty("hour", Json.str(order, "hour"));
                result.addProperty("order_sn", Json.str(order, "order_sn"));
                result.addProperty("price", Json.str(order, "price"));
                result.addProperty("vip_price", Json.str(order, "vip_price"));
                result.addProperty("is_vip", isVip(user));
                break;
            }
            default:
                return Json.failInt(10050, "未知的类别");
        }
        return Json.okInt("请求成功", result);
    }

    /** True when the user has a free trial of that class already ordered and not closed. */
    private boolean freeTrialTaken(JsonObject user, String trialId) {
        for (JsonObject o : store.where(ORDERS, "u_id", Json.str(user, "id"))) {
            String st = Json.str(o, "status");
            if ("1".equals(Json.str(o, "source")) && trialId.equals(Json.str(o, "sid"))
                    && "0".equals(Json.str(o, "sum_price")) && (st.equals("1") || st.equals("2") || st.equals("3"))) {
                return true;
            }
        }
        return false;
    }

    /**
     * POST api/order/confirmOrder order_sn, num [, buy "1" adds the VIP card] (token) → the drafted
     * order becomes unpaid (status "1") with its amount: the first person pays the member price
     * when the user is a member or adds the card, the others the full price, the card its own
     * price; a trial class is price × num; result{order_sn}.
     */
    private Object confirmOrder(Req req, JsonObject user) {
        JsonObject order = ownOrder(DRAFTS, user, req.get("order_sn"));
        if (order == null) {
            return Json.failInt(10054, "订单不存在或已提交");
        }
        int num = req.getInt("num", 1);
        String source = Json.str(order, "source");
        if (num < 1 || num > 99 || ("1".equals(source) && "0".equals(Json.str(order, "price")) && num != 1)) {
            return Json.failInt(10055, "人数不正确");
        }
        if ("3".equals(source) && placesLeft(Json.str(order, "sid"), Json.str(order, "time")) < num) {
            return Json.failInt(10052, "该时间段已约满");
        }
        boolean buy = "1".equals(req.get("buy")) && isVip(user) == 0 && !"4".equals(source) && !"1".equals(source);
        int price = Json.integer(order, "price", 0);
        int vipPrice = Json.integer(order, "vip_price", 0);
        int sum;
        if ("1".equals(source) || "4".equals(source)) {
            sum = price * num;
        } else if (isVip(user) == 1 || buy) {
            sum = vipPrice + price * (num - 1);
        } else {
            sum = price * num;
        }
        if (buy || "4".equals(source)) {
            JsonObject card = card();
            sum += buy ? Json.integer(card, "price", 365) : 0;
            order.addProperty("card_name", Json.str(card, "name"));
            order.addProperty("card_num", Json.str(card, "num"));
            order.addProperty("card_price", Json.str(card, "price"));
        }
        long now = nowSecs();
        store.delete(DRAFTS, "order_sn", Json.str(order, "order_sn"));
        order.remove("id");
        order.addProperty("num", String.valueOf(num));
        order.addProperty("buy", buy || "4".equals(source) ? "1" : "0");
        order.addProperty("is_vip", String.valueOf(isVip(user)));
        order.addProperty("sum_price", String.valueOf(sum));
        order.addProperty("status", "1");
        order.addProperty("create_time", String.valueOf(now));
        order.addProperty("end_time", String.valueOf(now + PAY_MINUTES * 60));
        store.insert(ORDERS, order);
        JsonObject result = new JsonObject();
        result.addProperty("order_sn", Json.str(order, "order_sn"));
        return Json.okInt("下单成功", result);
    }

    /** The unpaid order of the request (closing expired ones first), or the refusal to send. */
    private Object unpaid(Req req, JsonObject user) {
        JsonObject order = ownOrder(ORDERS, user, req.get("order_sn"));
        if (order == null) {
            return Json.failInt(10054, "订单不存在");
        }
        settle(order);
        if (!"1".equals(Json.str(order, "status"))) {
            return Json.failInt(10056, "订单已关闭或已支付");
        }
        return order;
    }

    /** POST api/order/pay order_sn (token) → result{source, sum (int), time (payment deadline, secs)}. */
    private Object payInfo(Req req, JsonObject user) {
        Object found = unpaid(req, user);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) {
            return found;
        }
        JsonObject order = (JsonObject) found;
        JsonObject result = new JsonObject();
        result.addProperty("source", Json.str(order, "source"));
        result.addProperty("sum", Json.integer(order, "sum_price", 0));
        result.addProperty("time", Json.integer(order, "end_time", 0));
        return Json.okInt("请求成功", result);
    }

    /** POST api/Pay/freeadmission order_sn (token) → a free unpaid order becomes "to use" (status "2"). */
    private Object payFree(Req req, JsonObject user) {
        Object found = unpaid(req, user);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) {
            return found;
        }
        JsonObject order = (JsonObject) found;
        if (Json.integer(order, "sum_price", 0) != 0) {
            return Json.failInt(10057, "该订单需要支付");
        }
        order.addProperty("status", "2");
        order.addProperty("pay_time", String.valueOf(nowSecs()));
        return Json.okInt("下单成功", null);
    }

    /**
     * POST api/Pay/probeList channel ("wx"/"alipay"), order_sn (token) → result = the charge the
     * payment SDK takes. Payment is never confirmed here: the order stays unpaid.
     */
    private Object charge(Req req, JsonObject user) {
        String channel = req.get("channel");
        if (!channel.equals("wx") && !channel.equals("alipay")) {
            return Json.failInt(10058, "不支持的支付方式");
        }
        Object found = unpaid(req, user);
        if (!(found instanceof JsonObject) || ((JsonObject) found).has("code")) {
            return found;
        }
        JsonObject order = (JsonObject) found;
        JsonObject charge = new JsonObject();
        charge.addProperty("id", "ch_" + Json.str(order, "order_sn"));
        charge.addProperty("object", "charge");
        charge.addProperty("channel", channel);
        charge.addProperty("order_no", Json.str(order, "order_sn"));
        charge.addProperty("amount", Json.integer(order, "sum_price", 0) * 100);
        charge.addProperty("currency", "cny");
        charge.addProperty("subject", Json.str(order, "name"));
        charge.addProperty("paid", false);
        charge.addProperty("time_expire", Json.integer(order, "end_time", 0));
        charge.add("credential", new JsonObject());
        return Json.okInt("请求成功", charge);
    }

    // ---------------------------------------------------------------- VIP card

    /** GET api/Bookingdetails/dicard (token) drafts a card order → result{order_sn, name, num (years), price}. */
    private Object cardOrder(Req req, JsonObject user) {
        JsonObject card = card();
        JsonObject order = draft(user, "4", "", Json.str(card, "name"), "", "");
        order.addProperty("price", Json.str(card, "price"));
        order.addProperty("vip_price", Json.str(card, "price"));
        JsonObject result = new JsonObject();
        result.addProperty("order_sn", Json.str(order, "order_sn"));
        result.addProperty("name", Json.str(card, "name"));
        result.addProperty("num", Json.str(card, "num"));
        result.addProperty("price", Json.str(card, "price"));
        return Json.okInt("请求成功", result);
    }

    /**
     * POST api/Account/actCard card (token) → the card number makes the user a member (once): the
     * user's card (dicards, as api/Account reads it) is made or extended by the code's years.
     */
    private Object activateCard(Req req, JsonObject user) {
        JsonObject code = store.first("mvp_vip_codes", "card", req.get("card"));
        if (code == null) {
            return withDescriptions(Json.failInt(10059, "会员卡号不存在"));
        }
        if ("1".equals(Json.str(code, "used"))) {
            return withDescriptions(Json.failInt(10060, "该会员卡已被激活"));
        }
        code.addProperty("used", "1");
        code.addProperty("u_id", Json.str(user, "id"));
        MeApi.memberCard(store, user, req.get("card"), 365 * Json.integer(code, "years", 1));
        return withDescriptions(Json.okInt("激活成功", null));
    }

    // ---------------------------------------------------------------- web pages

    /** GET api/Bookingdetails/introduce (header token) → the VIP benefits page. */
    private Object vipPage(Req req) {
        JsonObject card = card();
        return "<html><head><meta charset=\"utf-8\"><title>会员权益</title></head><body><h3>"
                + Json.str(card, "name") + "</h3><p>¥" + Json.str(card, "price") + " / " + Json.str(card, "num")
                + "年</p><p>订场、课程享会员价；会员日专享价。</p></body></html>";
    }

    /**
     * GET api/Bookingdetails/share source (1 trial class, 2 course, 3 venue), id → result{title, content,
     * url (its detail page as the detail screens load it), img}: what ShapeFangShiActivity shares.
     */
    private Object share(Req req) {
        int i = Arrays.asList("1", "2", "3").indexOf(req.get("source"));
        JsonObject row = i < 0 ? null : store.find(new String[]{"trial_classes", "courses", "venues"}[i], req.get("id"));
        if (row == null) {
            return Json.failInt(10051, "内容不存在");
        }
        JsonObject result = new JsonObject();
        result.addProperty("title", Json.str(row, "name"));
        result.addProperty("content", Json.str(row, "intro").isEmpty() ? Json.str(row, "explain") : Json.str(row, "intro"));
        result.addProperty("url", "https://www.sportsbooking.example/api/Bookingdetails/"
                + new String[]{"experiencethedetails", "coursedetails", "bookingList"}[i]
                + "?source=" + req.get("source") + "&id=" + Json.str(row, "id") + "&sharing=1");
        result.addProperty("img", Json.str(row, i < 2 ? "img_url" : "url"));
        return Json.okInt("请求成功", result);
    }

    /** GET api/Bookingdetails/... ?source=&id= → the detail page of a venue, trial class or course. */
    private Object detailPage(Req req, String table) {
        JsonObject row = store.find(table, req.get("id"));
        if (row == null) {
            return "<html><head><meta charset=\"utf-8\"></head><body><p>内容不存在</p></body></html>";
        }
        String text = Json.str(row, "intro").isEmpty() ? Json.str(row, "explain") : Json.str(row, "intro");
        return "<html><head><meta charset=\"utf-8\"><title>" + Json.str(row, "name") + "</title></head><body><h3>"
                + Json.str(row, "name") + "</h3><p>" + text + "</p></body></html>";
    }
}

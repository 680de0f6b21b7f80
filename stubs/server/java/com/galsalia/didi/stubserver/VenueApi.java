/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * A venue and what it offers, in the main version (presenter/play, presenter/sports,
 * view/home/Present):
 *   api/Venue/new_venueDetails1 / new_venueDetails2   venue detail and its reviews
 *   api/Venue/play                                     court booking: the next 7 days and prices
 *   api/Venue/new_tao_class                            coaches of a venue
 *   api/Venue/new_coach_detail1 / new_coach_detail2    coach detail (his packages) and his reviews
 *   api/Venue/zzlx                                     self-practice packages of a venue service
 *   api/Venue/scheduleIOS2                             days and time slots of an experience service
 *
 * Tables: venues (services[] inside each row), coaches (services[] inside each row), packages
 * (s_id = the package's own service id, parent_s_id = the venue service listing it), schedules
 * (places = seats of the slot on each day; a paid order for a day takes one), play_reviews (v_id,
 * coach_id ("" = a review of the venue itself), u_id, anonymous, star, content, startime).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

final class VenueApi extends Api {

    static final int PAGE_SIZE = 10;
    /** How many days ahead (today included) a venue can be booked. */
    static final int DAYS = 7;
    private static final String[] WEEK_CN = {"日", "一", "二", "三", "四", "五", "六"};

    VenueApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Venue/new_venueDetails1", this::venueDetail);
        r.add("api/Venue/new_venueDetails2", this::venueReviews);
        r.add("api/Venue/play", this::courtDays);
        r.add("api/Venue/new_tao_class", this::coaches);
        r.add("api/Venue/new_coach_detail1", this::coachDetail);
        r.add("api/Venue/new_coach_detail2", this::coachReviews);
        r.add("api/Venue/zzlx", this::practicePackages);
        r.add("api/Venue/scheduleIOS2", this::experienceSlots);
    }

    /** A venue service (an entry of the venue row's services[]), or null. */
    static JsonObject service(JsonObject venue, String sid) {
        for (JsonElement e : Json.arrayOf(venue, "services")) {
            if (sid.equals(Json.str(e.getAsJsonObject(), "s_id"))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Places of a daily slot left on a day ("yyyy-MM-dd"): its places less the paid orders for that
     * day that are not refunded (退款中 5, 已退款 6).
     */
    static int placesLeft(Store store, JsonObject slot, String day) {
        int n = Json.integer(slot, "places", 0);
        for (JsonObject o : store.where("orders", "sc_id", Json.str(slot, "id"))) {
            if (Json.str(o, "reservation").startsWith(day) && !Json.str(o, "pay_time").isEmpty()
                    && !"5".equals(Json.str(o, "status")) && !"6".equals(Json.str(o, "status"))) {
                n--;
            }
        }
        return Math.max(0, n);
    }

    /** The coach of a venue, or null when there is no such coach at that venue. */
    private JsonObject coach(String venueId, String coachId) {
        JsonObject c = store.find("coaches", coachId);
        return c != null && Json.str(c, "cg_id").equals(venueId) ? c : null;
    }

    /**
     * GET api/Venue/new_venueDetails1?id=&p= → result{id, name, c_id, address, tel, lon, lat,
     * level, price, m_price, holiday_price, holiday_m_price, intro, comes, urltt[],
     * list[]{s_id, name, intro, price}}.
     */
    private Object venueDetail(Req req) {
        JsonObject v = store.find("venues", req.get("id"));
        if (v == null) {
            return Json.fail("场馆不存在");
        }
        JsonObject o = Json.pick(v, "id", "name", "c_id", "address", "tel", "lon", "lat", "level",
                "price", "m_price", "holiday_price", "holiday_m_price", "intro");
        o.addProperty("comes", String.valueOf(PlayApi.comes(store, v)));
        o.add("urltt", Json.arrayOf(v, "urltt").deepCopy());
        JsonArray list = new JsonArray();
        for (JsonElement s : Json.arrayOf(v, "services")) {
            list.add(Json.pick(s.getAsJsonObject(), "s_id", "name", "intro", "price"));
        }
        o.add("list", list);
        return Json.ok(o);
    }

    /** Reviews of a venue (coachId "") or of one coach, newest first, as the app's rows. */
    private JsonObject reviews(String venueId, String coachId, int p) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject r : store.where("play_reviews", "v_id", venueId)) {
            if (Json.str(r, "coach_id").equals(coachId)) {
                found.add(r);
            }
        }
        found.sort((x, y) -> Json.str(y, "startime").compareTo(Json.str(x, "startime")));
        JsonArray rows = new JsonArray();
        for (JsonObject r : Store.page(found, p, PAGE_SIZE)) {
            JsonObject o = Json.pick(r, "id", "v_id", "star", "startime", "content");
            JsonObject u = store.find("users", Json.str(r, "u_id"));
            boolean shown = u != null && !"1".equals(Json.str(r, "anonymous"));
            o.addProperty("nickname", shown ? Json.str(u, "nickname") : "");
            o.addProperty("headimgurl", shown ? Json.str(u, "headimgurl") : "");
            rows.add(o);
        }
        JsonObject result = new JsonObject();
        result.addProperty("count", found.size());
        result.add("review", rows);
        return result;
    }

    /** GET api/Venue/new_venueDetails2?p=&id= → result{count, review[]} (page p). */
    private Object venueReviews(Req req) {
        String id = req.get("id");
        if (store.find("venues", id) == null) {
            return Json.fail("场馆不存在");
        }
        return Json.ok(reviews(id, "", req.getInt("p", 1)));
    }

    /**
     * POST api/Venue/play (v_id) → result{venue (name), days[] "MM-dd", week[] "一".."日",
     * info[]{price, m_price}}: today and the next days; Saturday and Sunday at holiday prices.
     */
    private Object courtDays(Req req) {
        JsonObject v = store.find("venues", req.get("v_id"));
        if (v == null) {
            return Json.fail("场馆不存在");
        }
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        JsonArray days = new JsonArray();
        JsonArray week = new JsonArray();
        JsonArray info = new JsonArray();
        for (int i = 0; i < DAYS; i++) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            boolean holiday = dow == Calendar.SATURDAY || dow == Calendar.SUNDAY;
            days.add(md.format(c.getTime()));
            week.add(WEEK_CN[dow - 1]);
            JsonObject prices = new JsonObject();
            prices.addProperty("price", Json.str(v, holiday ? "holiday_price" : "price"));
            prices.addProperty("m_price", Json.str(v, holiday ? "holiday_m_price" : "m_price"));
            info.add(prices);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        JsonObject o = new JsonObject();
        o.addProperty("venue", Json.str(v, "name"));
        o.add("days", days);
        o.add("week", week);
        o.add("info", info);
        return Json.ok(o);
    }

    /** GET api/Venue/new_tao_class?id=<venue> → result[]{id, cg_id, name, faceurl, detaildes}. */
    private Object coaches(Req req) {
        String id = req.get("id");
        if (store.find("venues", id) == null) {
            return Json.fail("场馆不存在");
        }
        JsonArray a = new JsonArray();
        for (JsonObject c : store.where("coaches", "cg_id", id)) {
            a.add(Json.pick(c, "id", "cg_id", "name", "faceurl", "detaildes"));
        }
        return Json.ok(a);
    }

    /**
     * GET api/Venue/new_coach_detail1?id=<venue>&coach_id=&p= → result{coach{name, detaildes,
     * scale, peoples, year, faceurl}, list[]{s_id, name, intro, number, price}}.
     */
    private Object coachDetail(Req req) {
        JsonObject c = coach(req.get("id"), req.get("coach_id"));
        if (c == null) {
            return Json.fail("教练不存在");
        }
        JsonObject o = new JsonObject();
        o.add("coach", Json.pick(c, "name", "detaildes", "scale", "peoples", "year", "faceurl"));
        JsonArray list = new JsonArray();
        for (JsonElement s : Json.arrayOf(c, "services")) {
            list.add(Json.pick(s.getAsJsonObject(), "s_id", "name", "intro", "number", "price"));
        }
        o.add("list", list);
        return Json.ok(o);
    }

    /** GET api/Venue/new_coach_detail2?p=&id=<venue>&coach_id= → result{count, review[]}. */
    private Object coachReviews(Req req) {
        String id = req.get("id");
        String coachId = req.get("coach_id");
        if (coach(id, coachId) == null) {
            return Json.fail("教练不存在");
        }
        return Json.ok(reviews(id, coachId, req.getInt("p", 1)));
    }

    /**
     * POST api/Venue/zzlx (s_id = the venue's self-practice service, id = venue) →
     * result[]{s_id (the package's own), name, number, intro, price, m_price}.
     */
    private Object practicePackages(Req req) {
        String vid = req.get("id");
        String sid = req.get("s_id");
        JsonObject v = store.find("venues", vid);
        if (v == null || service(v, sid) == null) {
            return Json.fail("服务不存在");
        }
        JsonArray a = new JsonArray();
        for (JsonObject p : store.where("packages", "v_id", vid)) {
            if (sid.equals(Json.str(p, "parent_s_id"))) {
                a.add(Json.pick(p, "s_id", "name", "number", "intro", "price", "m_price"));
            }
        }
        return Json.ok(a);
    }

    /**
     * POST api/Venue/scheduleIOS2 (v_id, s_id) → result{services{name, price, s_time}, time (now,
     * epoch seconds), title[] "MM-dd" (today and the next days), week[] "1".."7" (Monday..Sunday),
     * schedule[]{id, s_id, startime, places, price, m_price}} (the service's daily slots, places
     * left today).
     */
    private Object experienceSlots(Req req) {
        String vid = req.get("v_id");
        String sid = req.get("s_id");
        JsonObject v = store.find("venues", vid);
        JsonObject s = v == null ? null : service(v, sid);
        if (s == null) {
            return Json.fail("服务不存在");
        }
        Calendar c = Calendar.getInstance();
        long now = c.getTimeInMillis() / 1000L;
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
        SimpleDateFormat md = new SimpleDateFormat("MM-dd", Locale.CHINA);
        JsonArray title = new JsonArray();
        JsonArray week = new JsonArray();
        for (int i = 0; i < DAYS; i++) {
            int dow = c.get(Calendar.DAY_OF_WEEK);
            title.add(md.format(c.getTime()));
            week.add(String.valueOf(dow == Calendar.SUNDAY ? 7 : dow - 1));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        List<JsonObject> slots = new ArrayList<>();
        for (JsonObject slot : store.where("schedules", "v_id", vid)) {
            if (sid.equals(Json.str(slot, "s_id"))) {
                slots.add(slot);
            }
        }
        slots.sort((x, y) -> Json.str(x, "startime").compareTo(Json.str(y, "startime")));
        JsonArray schedule = new JsonArray();
        for (JsonObject slot : slots) {
            JsonObject row = Json.pick(slot, "id", "s_id", "startime", "price", "m_price");
            row.addProperty("places", String.valueOf(placesLeft(store, slot, today)));
            schedule.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("services", Json.pick(s, "name", "price", "s_time"));
        o.addProperty("time", now);
        o.add("title", title);
        o.add("week", week);
        o.add("schedule", schedule);
        return Json.ok(o);
    }
}

/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The play tab of the main version: sport categories (presenter/PlayTabPresenter →
 * view/main/PlayFragment tabs) and the venues of a category near the user
 * (presenter/play/PlayGolfPresenter → view/sports/fragment/GolfFragment).
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

final class PlayApi extends Api {

    static final int PAGE_SIZE = 10;
    /** Where distances are measured from when the client sends no position (Beijing centre). */
    static final double DEFAULT_LAT = 39.90785986;
    static final double DEFAULT_LON = 116.39761448;

    PlayApi(Store store) {
        super(store);
    }

    @Override
    void register(Router r) {
        r.add("api/Exercise/exerciseListdata", this::categories);
        r.add("api/Exercise/exerciseList", this::venues);
    }

    /** GET api/Exercise/exerciseListdata → result[]{id, name}. */
    private Object categories(Req req) {
        JsonArray a = new JsonArray();
        for (JsonObject c : store.table("categories")) {
            a.add(Json.pick(c, "id", "name"));
        }
        return Json.ok(a);
    }

    /** Great-circle distance in km. */
    static double distanceKm(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371.0;
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat1))
                * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** How many bookings a venue has had: its seeded count plus the orders made here. */
    static int comes(Store store, JsonObject venue) {
        return Json.integer(venue, "comes", 0) + store.count("orders", "v_id", Json.str(venue, "id"));
    }

    /**
     * GET api/Exercise/exerciseList?p=&c_id=&lng=&lat= → the category's venues, nearest first,
     * page p: result[]{id, name, level, comes, juli (km), services[]{s_id, name}, url}.
     */
    private Object venues(Req req) {
        String cid = req.get("c_id");
        double lat = parse(req.get("lat"), DEFAULT_LAT);
        double lon = parse(req.get("lng", "lon"), DEFAULT_LON);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject v : store.table("venues")) {
            if (cid.isEmpty() || cid.equals(Json.str(v, "c_id"))) {
                found.add(v);
            }
        }
        found.sort((x, y) -> Double.compare(
                distanceKm(lat, lon, Json.number(x, "lat", lat), Json.number(x, "lon", lon)),
                distanceKm(lat, lon, Json.number(y, "lat", lat), Json.number(y, "lon", lon))));
        JsonArray a = new JsonArray();
        for (JsonObject v : Store.page(found, req.getInt("p", 1), PAGE_SIZE)) {
            JsonObject o = Json.pick(v, "id", "name", "level", "url", "address");
            o.addProperty("comes", String.valueOf(comes(store, v)));
            double km = distanceKm(lat, lon, Json.number(v, "lat", lat), Json.number(v, "lon", lon));
            o.addProperty("juli", String.format(java.util.Locale.US, "%.3f", km));
            JsonArray services = new JsonArray();
            for (JsonElement s : Json.arrayOf(v, "services")) {
                services.add(Json.pick(s.getAsJsonObject(), "s_id", "name"));
            }
            o.add("services", services);
            a.add(o);
        }
        return Json.ok(a);
    }

    private static double parse(String s, double def) {
        try {
            return s == null || s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }
}

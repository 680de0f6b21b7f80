/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * The in-memory data of the stand-in backend, seeded from stubserver-seed.json.
 *
 * Every top-level array of the seed file becomes a table of JSON rows (ids are strings, as the
 * app's beans read them); every top-level object is kept as a setting. Handlers read and change
 * the rows directly; all requests run one at a time under the store's lock (see StubServer).
 *
 * Tables used so far (later endpoints add theirs the same way, e.g. "orders", "coupons_owned"):
 *   users          id, mobile, password, nickname, headimgurl, bg_imgurl, sex, is_member, classify,
 *                  balance, city, create_time  (+ "token": the last one issued)
 *   releases       versioncode, versionname, title, isForced, newappsize, downloadurl,
 *                  releasetime, updatedesc
 *   categories     id, name                     (sport categories = the play tab's tabs)
 *   venues         id, c_id, city_id, name, level, address, tel, intro, lat, lon, url, urltt[],
 *                  comes, price, m_price, holiday_price, holiday_m_price, services[]
 *   schedules      id, v_id, s_id, startime, places, price, m_price  (time slots of a venue service)
 *   coaches, packages, courses, trial_classes, cities, coupons, dicards
 *   play_reviews   id, v_id, coach_id ("" = of the venue), u_id, anonymous, star, content, startime
 *   banners        id, location (picture), url, place, explain
 *   competitions   id, v_id, title, logo, rule, es, ml_date, s_time, price, ks, js
 *   articles       id, title, r_time, browse, picture, content
 *   article_likes  article_id, u_id
 *   posts          id, u_id, r_content, r_time, url[]
 *   post_likes     dynamic_id, u_id
 *   comments       id, dynamic_id, u_id, content, c_time (+ repeater_id: the comment a reply answers)
 *   state_comment_likes  article_id (a comment's id), u_id
 *   state_article_comments  id, article_id, u_id, content, c_time
 *   state_uploads  id, name, size, url          (pictures uploaded for posts)
 *   follows        u_id, to_u_id                (u_id follows to_u_id)
 *   messages       id, u_id, kind (n notice / y comment / t like / e new follower), read, ...
 *   statistics     id, count                    (banner taps)
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class Store {

    public static final String SEED_RESOURCE = "stubserver-seed.json";
    /** Where the seed lives in the source tree (used when it is not on the class path). */
    public static final String SEED_FILE = "stubs/server/data/" + SEED_RESOURCE;

    /** An SMS code is good for 10 minutes and for one use. */
    static final long CODE_LIFETIME_MS = 10 * 60 * 1000L;
    /** At most this many codes per phone number and day. */
    static final int CODES_PER_DAY = 10;

    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, List<JsonObject>> tables = new LinkedHashMap<>();
    private final Map<String, JsonObject> settings = new LinkedHashMap<>();
    private final Map<String, String> tokens = new HashMap<>();          // token → user id
    private final Map<String, SmsCode> codes = new HashMap<>();          // mobile → last code
    private final Map<String, List<Long>> codeLog = new HashMap<>();     // mobile → send times
    private final Map<String, Long> verified = new HashMap<>();          // mobile|purpose → time

    /** One SMS code as the stand-in "sent" it. */
    public static final class SmsCode {
        public final String mobile;
        public final String code;
        public final String purpose;
        public final long time;

        SmsCode(String mobile, String code, String purpose, long time) {
            this.mobile = mobile;
            this.code = code;
            this.purpose = purpose;
            this.time = time;
        }
    }

    // ---------------------------------------------------------------- loading

    public static Store load() throws IOException {
        Store s = new Store();
        s.fill(readSeed());
        return s;
    }

    static JsonObject readSeed() throws IOException {
        InputStream in = Store.class.getClassLoader() == null ? null
                : Store.class.getClassLoader().getResourceAsStream(SEED_RESOURCE);
        if (in == null) {
            Path p = Paths.get(SEED_FILE);
            if (!Files.exists(p)) {
                throw new IOException("seed data not found: " + SEED_RESOURCE + " (class path) or " + p.toAbsolutePath());
            }
            in = Files.newInputStream(p);
        }
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    /** Drops everything and loads the seed again (tests call it through StubBackend.reset()). */
    public synchronized void reset() throws IOException {
        tables.clear();
        settings.clear();
        tokens.clear();
        codes.clear();
        codeLog.clear();
        verified.clear();
        fill(readSeed());
    }

    private void fill(JsonObject seed) {
        for (Map.Entry<String, JsonElement> e : seed.entrySet()) {
            if (e.getValue().isJsonArray()) {
                List<JsonObject> rows = new ArrayList<>();
                for (JsonElement row : e.getValue().getAsJsonArray()) {
                    if (row.isJsonObject()) {
                        rows.add(row.getAsJsonObject());
                    }
                }
                tables.put(e.getKey(), rows);
            } else if (e.getValue().isJsonObject()) {
                settings.put(e.getKey(), e.getValue().getAsJsonObject());
            }
        }
        // Seeded users may log in at once: each gets a token kept in the row.
        for (JsonObject u : table("users")) {
            if (!Json.str(u, "token").isEmpty()) {
                tokens.put(Json.str(u, "token"), Json.str(u, "id"));
            }
        }
    }

    // ---------------------------------------------------------------- tables

    /** The live rows of a table (created empty when the seed has none). */
    public synchronized List<JsonObject> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    public synchronized JsonObject setting(String name) {
        return settings.computeIfAbsent(name, k -> new JsonObject());
    }

    public synchronized JsonObject find(String table, String id) {
        if (id == null) {
            return null;
        }
        for (JsonObject row : table(table)) {
            if (id.equals(Json.str(row, "id"))) {
                return row;
            }
        }
        return null;
    }

    /** Rows whose field equals value (compared as strings). */
    public synchronized List<JsonObject> where(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject row : table(table)) {
            if (value != null && value.equals(Json.str(row, field))) {
                out.add(row);
            }
        }
        return out;
    }

    /** The first row matching all field/value pairs, or null. */
    public synchronized JsonObject first(String table, String... fieldValues) {
        for (JsonObject row : table(table)) {
            if (matches(row, fieldValues)) {
                return row;
            }
        }
        return null;
    }

    /** True when the row holds every field/value pair (compared as strings). */
    private static boolean matches(JsonObject row, String... fieldValues) {
        for (int i = 0; i + 1 < fieldValues.length; i += 2) {
            if (!fieldValues[i + 1].equals(Json.str(row, fieldValues[i]))) {
                return false;
            }
        }
        return true;
    }

    public synchronized int count(String table, String field, String value) {
        return where(table, field, value).size();
    }

    /** Adds a row, giving it the next id when it has none. */
    public synchronized JsonObject insert(String table, JsonObject row) {
        if (!row.has("id")) {
            row.addProperty("id", nextId(table));
        }
        table(table).add(row);
        return row;
    }

    /** Removes the rows matching all field/value pairs; returns how many went. */
    public synchronized int delete(String table, String... fieldValues) {
        int n = 0;
        for (Iterator<JsonObject> it = table(table).iterator(); it.hasNext(); ) {
            if (matches(it.next(), fieldValues)) {
                it.remove();
                n++;
            }
        }
        return n;
    }

    public synchronized String nextId(String table) {
        long max = 0;
        for (JsonObject row : table(table)) {
            try {
                max = Math.max(max, Long.parseLong(Json.str(row, "id")));
            } catch (NumberFormatException ignored) {
                // non-numeric ids don't count
            }
        }
        return String.valueOf(max + 1);
    }

    /** The table as JSON text (for tests). */
    public synchronized String dump(String table) {
        JsonArray a = new JsonArray();
        for (JsonObject row : table(table)) {
            a.add(row.deepCopy());
        }
        return Json.GSON.toJson(a);
    }

    // ---------------------------------------------------------------- users and tokens

    public synchronized JsonObject userByMobile(String mobile) {
        if (mobile == null || mobile.isEmpty()) {
            return null;
        }
        return first("users", "mobile", mobile);
    }

    /** The user a token belongs to, or null for a missing or unknown token. */
    public synchronized JsonObject userByToken(String token) {
        if (token == null || token.isEmpty()) {
            return null;
        }
        String id = tokens.get(token);
        return id == null ? null : find("users", id);
    }

    public synchronized JsonObject newUser(String mobile, String password) {
        JsonObject u = new JsonObject();
        u.addProperty("id", nextId("users"));
        u.addProperty("mobile", mobile);
        u.addProperty("password", password);
        u.addProperty("nickname", mobile.length() >= 4 ? "球友" + mobile.substring(mobile.length() - 4) : "球友");
        u.addProperty("headimgurl", "");
        u.addProperty("bg_imgurl", "");
        u.addProperty("sex", "0");
        u.addProperty("is_member", "0");
        u.addProperty("classify", "0");
        u.addProperty("balance", "0.00");
        u.addProperty("city", "");
        u.addProperty("create_time", now());
        return insert("users", u);
    }

    /** Issues a new token for the user (earlier ones stay valid until the password changes). */
    public synchronized String issueToken(JsonObject user) {
        byte[] b = new byte[16];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        String token = sb.toString();
        tokens.put(token, Json.str(user, "id"));
        user.addProperty("token", token);
        return token;
    }

    /** Ends every session of the user (after a password reset). */
    public synchronized void revokeTokens(JsonObject user) {
        String id = Json.str(user, "id");
        tokens.values().removeIf(id::equals);
        user.addProperty("token", "");
    }

    // ---------------------------------------------------------------- SMS codes

    /**
     * Makes and keeps a new random 6-digit code for the number; null when the day's limit is
     * reached. Nothing is really sent: tests read it with {@link #lastSmsCode(String)}.
     */
    public synchronized String makeCode(String mobile, String purpose) {
        long now = System.currentTimeMillis();
        List<Long> log = codeLog.computeIfAbsent(mobile, k -> new ArrayList<>());
        log.removeIf(t -> now - t > 24L * 3600 * 1000);
        if (log.size() >= CODES_PER_DAY) {
            return null;
        }
        log.add(now);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes.put(mobile, new SmsCode(mobile, code, purpose, now));
        return code;
    }

    /** True when the code is the number's last one, for that purpose and not expired; uses it up. */
    public synchronized boolean useCode(String mobile, String purpose, String code) {
        if (!peekCode(mobile, purpose, code)) {
            return false;
        }
        codes.remove(mobile);
        return true;
    }

    /** Like useCode, but leaves the code in place. */
    public synchronized boolean peekCode(String mobile, String purpose, String code) {
        SmsCode c = codes.get(mobile);
        return c != null && code != null && c.code.equals(code.trim()) && c.purpose.equals(purpose)
                && System.currentTimeMillis() - c.time <= CODE_LIFETIME_MS;
    }

    /** Remembers that the number passed a code check for a later step (e.g. set password). */
    public synchronized void markVerified(String mobile, String purpose) {
        verified.put(mobile + "|" + purpose, System.currentTimeMillis());
    }

    public synchronized boolean takeVerified(String mobile, String purpose) {
        Long t = verified.remove(mobile + "|" + purpose);
        return t != null && System.currentTimeMillis() - t <= CODE_LIFETIME_MS;
    }

    /** The last code made for the number and not yet used, or null. */
    public synchronized String lastSmsCode(String mobile) {
        SmsCode c = codes.get(mobile);
        return c == null ? null : c.code;
    }

    // ---------------------------------------------------------------- helpers

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public static boolean isPhone(String mobile) {
        return mobile != null && mobile.matches("^1[3-9][0-9]{9}$");
    }

    /** A page (1-based) of a list, size items long; empty beyond the end. */
    public static <T> List<T> page(List<T> all, int p, int size) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * size);
        if (from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
}

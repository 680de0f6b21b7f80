/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * JSON helpers: the reply envelope the app's beans read ({"code", "description", "result"}, in that
 * order, written compactly: several callers test the raw text for "code":"200" or "code":"200",").
 */
package com.galsalia.didi.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Collection;
import java.util.List;

public final class Json {

    /** Compact, no HTML escaping (URLs keep their '=' and '&'). */
    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private Json() {
    }

    // ---------------------------------------------------------------- main version (view/ + presenter/)
    // There `code` is a String: "200" success, "500" failure with a description to show.

    public static JsonObject ok(String description, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.addProperty("description", description);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    public static JsonObject ok(JsonElement result) {
        return ok("请求成功", result);
    }

    public static JsonObject fail(String code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        return o;
    }

    public static JsonObject fail(String description) {
        return fail("500", description);
    }

    /**
     * Reply to a missing or unknown token in the main version. Its presenters know no special
     * code: any non-200 reply means "no data" (the screens then stay logged out) and "500" is
     * the failure code they test for, so an unknown token gets "500".
     */
    public static JsonObject notLoggedIn() {
        return fail("500", "请先登录");
    }

    // ---------------------------------------------------------------- other version (activity/, fragment/, mvp/)
    // There `code` is read as an int (or getString of it): 200 success, 4002 token expired.

    public static JsonObject okInt(String description, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("code", 200);
        o.addProperty("description", description);
        if (result != null) {
            o.add("result", result);
        }
        return o;
    }

    public static JsonObject failInt(int code, String description) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("description", description);
        return o;
    }

    /** Unknown token in the other version: 4002, on which its screens log out. */
    public static JsonObject notLoggedInInt() {
        return failInt(4002, "登录已失效，请重新登录");
    }

    // ---------------------------------------------------------------- building values

    /** Copies the named fields of a store row (missing ones become ""). */
    public static JsonObject pick(JsonObject row, String... fields) {
        JsonObject o = new JsonObject();
        for (String f : fields) {
            JsonElement e = row.get(f);
            o.add(f, e == null || e.isJsonNull() ? new JsonPrimitive("") : e.deepCopy());
        }
        return o;
    }

    public static JsonArray array(Collection<? extends JsonElement> items) {
        JsonArray a = new JsonArray();
        for (JsonElement e : items) {
            a.add(e);
        }
        return a;
    }

    public static JsonArray strings(List<String> items) {
        JsonArray a = new JsonArray();
        for (String s : items) {
            a.add(s);
        }
        return a;
    }

    /** Field as a String ("" when absent or null). */
    public static String str(JsonObject row, String field) {
        if (row == null) {
            return "";
        }
        JsonElement e = row.get(field);
        if (e == null || e.isJsonNull()) {
            return "";
        }
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int integer(JsonObject row, String field, int def) {
        try {
            String s = str(row, field);
            return s.isEmpty() ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static double number(JsonObject row, String field, double def) {
        try {
            String s = str(row, field);
            return s.isEmpty() ? def : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static JsonArray arrayOf(JsonObject row, String field) {
        JsonElement e = row == null ? null : row.get(field);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static JsonElement nullToEmpty(JsonElement e) {
        return e == null ? JsonNull.INSTANCE : e;
    }

    public static String money(double v) {
        return String.format(java.util.Locale.US, "%.2f", v);
    }
}

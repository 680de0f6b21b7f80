package com.galsalia.didi.view.pay;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.util.SPUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Test support for the order and payment screens: the seeded member's session, orders made on the
 * stand-in the way the confirmation screens make them, and the store's order rows.
 */
public final class Orders {

    /** Seeded orders of user 1 (stubserver-seed.json): a court visit waiting for its review, ... */
    public static final String TO_REVIEW = "201803200003";
    /** ... a court booking for two paid from the balance (105.00), waiting to be used, ... */
    public static final String TO_USE = "201803220004";
    /** ... and one reviewed. */
    public static final String REVIEWED = "201803100005";

    private Orders() {
    }

    /** The seeded member (user 1, balance 200.00) is logged in, with a bound phone. */
    public static void login() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", StubBackend.SEED_TOKEN);
        SPUtils.put(app, "isNumber", "1");
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", true);
        SharedPreferencesUtil.getInstance(app).putString("phone", StubBackend.SEED_MOBILE);
    }

    /** POSTs a form to the stand-in (as the app does) and returns its reply. */
    public static JsonObject post(String path, String... keyValues) {
        try {
            StringBuilder body = new StringBuilder("token=" + StubBackend.SEED_TOKEN);
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                body.append('&').append(keyValues[i]).append('=').append(URLEncoder.encode(keyValues[i + 1], "UTF-8"));
            }
            StubBackend.port();
            HttpURLConnection c = (HttpURLConnection) new URL("http://www.orderdesk.example/" + path).openConnection();
            c.setDoOutput(true);
            c.setRequestMethod("POST");
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(body.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    bytes.write(buf, 0, n);
                }
                return JsonParser.parseString(new String(bytes.toByteArray(), StandardCharsets.UTF_8)).getAsJsonObject();
            }
        } catch (Exception e) {
            throw new IllegalStateException(path, e);
        }
    }

    /** Makes an order as a confirmation screen would; returns its number. */
    public static String create(String... keyValues) {
        JsonObject r = post("api/Order/createOrderiteration", keyValues);
        if (!"200".equals(r.get("code").getAsString())) {
            throw new IllegalStateException(r.toString());
        }
        return r.getAsJsonObject("result").get("number").getAsString();
    }

    /** An unpaid Di-card order (365.00 to pay). */
    public static String unpaidCardOrder() {
        return create("source", "1", "use_balance", "0", "price", "365.00", "z_price", "365.00");
    }

    /** A one-person court order at the swimming venue (member price 45.00) paid fully from the balance. */
    public static String courtOrderPaidByBalance() {
        return create("source", "5", "veId", "4", "time", day(Calendar.WEDNESDAY) + " 10:00", "username", "王先生",
                "mobile", StubBackend.SEED_MOBILE, "count", "1", "price", "45.00", "use_balance", "1", "z_price", "0.00");
    }

    /** The stored order row with that number. */
    public static JsonObject order(String number) {
        return StubBackend.row("orders", "number", number);
    }

    public static String field(String number, String field) {
        JsonObject o = order(number);
        return o == null || !o.has(field) ? null : o.get(field).getAsString();
    }

    public static JsonArray table(String name) {
        return StubBackend.table(name);
    }

    /** "yyyy-MM-dd" of that weekday (Calendar.MONDAY ...) in the coming week, never today. */
    public static String day(int dayOfWeek) {
        Calendar c = Calendar.getInstance();
        do {
            c.add(Calendar.DAY_OF_MONTH, 1);
        } while (c.get(Calendar.DAY_OF_WEEK) != dayOfWeek);
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(c.getTime());
    }

    /** Taps the button with that text in the dialog shown last (MyDialog builds its views in code). */
    public static void tapInLatestDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        View v = find(d.getWindow().getDecorView(), text);
        if (v == null) {
            throw new IllegalStateException("no " + text + " in the dialog");
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    public static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}

/*
 * Test support (not part of the app): what a test may read from the stand-in for the app's backend
 * (stubs/server): the SMS code it made for a number, its tables (users, posts, ...), the requests
 * it served; and a reset to the seed data between tests.
 *
 * Robolectric loads test classes in its own class loader, so the server's objects (started by
 * StubServerListener in the JVM's class loader) are not reachable through static fields here; these
 * calls go to the server's admin paths ("__stub/...") on its port, directly (no proxy).
 */
package com.galsalia.didi.testsupport;

import com.galsalia.didi.stubserver.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

public final class StubBackend {

    /** The seeded account (stubs/server/data/stubserver-seed.json, user 1: a Di-card member). */
    public static final String SEED_MOBILE = "13800138000";
    public static final String SEED_PASSWORD = "123456";
    /** A session token of the seeded account, valid from the start (put it in SPUtils "token"). */
    public static final String SEED_TOKEN = "seed-token-13800138000";

    private StubBackend() {
    }

    /** The proxy port of the running stand-in; starts it here when no listener did. */
    public static int port() {
        String port = System.getProperty(StubServer.PORT_PROPERTY);
        if (port == null) {
            StubServerListener.start();
            port = System.getProperty(StubServer.PORT_PROPERTY);
        }
        return Integer.parseInt(port);
    }

    /** The last SMS code the stand-in made for the number and that is not used yet, or null. */
    public static String lastSmsCode(String mobile) {
        JsonElement code = get("sms?mobile=" + encode(mobile)).getAsJsonObject().get("code");
        return code == null || code.isJsonNull() ? null : code.getAsString();
    }

    /** The rows of a store table (e.g. "users", "posts", "follows", "messages"), as stored. */
    public static JsonArray table(String name) {
        return get("table?name=" + encode(name)).getAsJsonArray();
    }

    /** The first row of the table whose field holds the value, or null. */
    public static JsonObject row(String table, String field, String value) {
        for (JsonElement e : table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The stored account of a number (with its password and last token), or null. */
    public static JsonObject user(String mobile) {
        JsonObject u = get("user?mobile=" + encode(mobile)).getAsJsonObject();
        return u.size() == 0 ? null : u;
    }

    /** The requests served since the start or the last reset, oldest first ("POST api/Index/login {…}"). */
    public static List<String> requests() {
        List<String> out = new ArrayList<>();
        for (JsonElement e : get("requests").getAsJsonArray()) {
            out.add(e.getAsString());
        }
        return out;
    }

    /** Puts the store back to the seed data (users, codes, tokens, everything). */
    public static void reset() {
        settle();
        get("reset");
        freshClicks();
    }

    /**
     * The previous test's screens may still have requests out; their replies would reach this
     * test's main looper and run there. This waits until the stand-in has been quiet for a moment
     * and the app's shared clients have no call out, runs what arrived (replies to screens that are
     * gone, so what they throw is dropped, and the rest of the queue still runs), again while that
     * sends more requests, and forgets the screens they started.
     */
    private static void settle() {
        long end = System.currentTimeMillis() + 5000;
        String last = null;
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() < end) {
            String now = get("requests").toString();
            if (!now.equals(last)) {
                last = now;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 250 && Wait.callsOut() == 0) {
                try {
                    ShadowLooper.idleMainLooper();
                } catch (RuntimeException stale) {
                    continue; // a reply to a screen of the previous test
                }
                if (Wait.callsOut() == 0 && now.equals(get("requests").toString())) {
                    break;
                }
            }
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ShadowToast.reset();
    }

    /**
     * ButterKnife lets one click through and turns clicks on again in a message to the main
     * looper; a test that ends before that message runs would leave clicks off for the next test.
     */
    private static void freshClicks() {
        try {
            java.lang.reflect.Field enabled = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String encode(String s) {
        try {
            return URLEncoder.encode(s == null ? "" : s, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JsonElement get(String what) {
        try {
            URL url = new URL("http://127.0.0.1:" + port() + "/__stub/" + what);
            HttpURLConnection c = (HttpURLConnection) url.openConnection(Proxy.NO_PROXY);
            c.setConnectTimeout(5000);
            c.setReadTimeout(10000);
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                int n;
                while ((n = in.read(buf)) > 0) {
                    out.write(buf, 0, n);
                }
                return JsonParser.parseString(new String(out.toByteArray(), StandardCharsets.UTF_8));
            } finally {
                c.disconnect();
            }
        } catch (IOException e) {
            throw new IllegalStateException("stand-in backend not reachable: " + what, e);
        }
    }
}

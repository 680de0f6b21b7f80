/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Path → handler table. The app reaches one backend on many *.example hosts, so routing ignores
 * the host; paths match without regard to case ("api/Index/yzm" and "api/index/yzmwx" live side
 * by side in the app).
 */
package com.galsalia.didi.stubserver;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class Router {

    /**
     * One endpoint. Returns a JsonElement (sent as application/json), a String (text/html) or a
     * byte[] (with the type {@link #IMAGE_PNG}).
     */
    public interface Handler {
        Object handle(Req req) throws Exception;
    }

    /** Marker type for binary replies: a handler returns {@code new Binary(type, bytes)}. */
    public static final class Binary {
        public final String type;
        public final byte[] bytes;

        public Binary(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final String IMAGE_PNG = "image/png";

    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private Handler fallback;

    public void add(String path, Handler handler) {
        routes.put(key(path), handler);
    }

    /** Handler for paths no route names (e.g. pictures); null leaves them a 404. */
    public void fallback(Handler handler) {
        this.fallback = handler;
    }

    Handler find(String path) {
        Handler h = routes.get(key(path));
        return h != null ? h : fallback;
    }

    public Set<String> paths() {
        return routes.keySet();
    }

    static String key(String path) {
        String p = path;
        while (p.startsWith("/")) {
            p = p.substring(1);
        }
        while (p.endsWith("/")) {
            p = p.substring(0, p.length() - 1);
        }
        return p.replaceAll("/+", "/").toLowerCase(Locale.ROOT);
    }
}

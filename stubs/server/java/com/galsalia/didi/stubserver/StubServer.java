/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 *
 * The app talks to its backend on many *.example hosts with URLs written into its code. This
 * server answers for all of them, with no change to the app: it listens on a free 127.0.0.1 port
 * as an HTTP proxy, and the app's JVM is pointed at it by system properties only
 * (http(s).proxyHost/Port, javax.net.ssl.trustStore*; see applySystemProperties()).
 *
 *   proxy port (raw sockets) ── "CONNECT host:443" ──> 200 Connection established, then the bytes
 *        │                                              are tunnelled to the HTTPS listener (own
 *        │                                              self-signed certificate naming every host)
 *        └── "GET http://host/path" (absolute URL) ──> piped to the plain HTTP listener
 *   Both listeners (com.sun.net.httpserver) hand every request to the Router, by path only.
 *
 * The work is done on the in-memory Store (seeded from stubserver-seed.json); the endpoints live in
 * one class per area (AccountApi, MainApi, HomeApi, PlayApi, StateApi, MeApi, MvpAccountApi, ...).
 *
 * Tests: the Surefire listener com.galsalia.didi.testsupport.StubServerListener starts it once per
 * test JVM; com.galsalia.didi.testsupport.StubBackend reads the store (SMS codes, tables) through
 * the admin paths "__stub/..." below (Robolectric loads test classes in its own class loader, so a
 * plain static field would not be shared).
 * By hand: java -cp <classes>:gson-2.8.9.jar com.galsalia.didi.stubserver.StubServer
 */
package com.galsalia.didi.stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class StubServer {

    /** System property holding the proxy port of the running server (set by applySystemProperties). */
    public static final String PORT_PROPERTY = "didi.stubserver.port";

    private static StubServer current;

    private final Store store;
    private final Router router = new Router();
    private final Certificates certificates;
    private final InetAddress loopback = InetAddress.getLoopbackAddress();
    private final ExecutorService pool = Executors.newCachedThreadPool(daemon("stubserver"));
    private final LinkedList<String> requestLog = new LinkedList<>();
    private HttpServer http;
    private HttpsServer https;
    private ServerSocket proxy;

    private StubServer(Store store, Certificates certificates) {
        this.store = store;
        this.certificates = certificates;
        new MainApi(store).register(router);
        new AccountApi(store).register(router);
        new MvpAccountApi(store).register(router);
        new MvpOrderApi(store).register(router);
        new MvpBookingApi(store).register(router);
        new HomeApi(store).register(router);
        new PlayApi(store).register(router);
        new VenueApi(store).register(router);
        new StateApi(store).register(router);
        new CommunityApi(store).register(router);
        new MeApi(store).register(router);
        new OrderApi(store).register(router);
        new MyApi(store).register(router);
        new PictureApi().register(router);
    }

    // ---------------------------------------------------------------- life cycle

    /** Starts the server unless one runs already in this class loader; returns it. */
    public static synchronized StubServer startOnce() throws Exception {
        if (current == null) {
            StubServer s = new StubServer(Store.load(), Certificates.create());
            s.start();
            current = s;
        }
        return current;
    }

    /** The server started by startOnce in this class loader, or null. */
    public static synchronized StubServer current() {
        return current;
    }

    private void start() throws IOException {
        try {
            http = HttpServer.create(new InetSocketAddress(loopback, 0), 50);
            http.createContext("/", this::serve);
            http.setExecutor(pool);
            http.start();

            https = HttpsServer.create(new InetSocketAddress(loopback, 0), 50);
            https.setHttpsConfigurator(new HttpsConfigurator(certificates.serverContext()));
            https.createContext("/", this::serve);
            https.setExecutor(pool);
            https.start();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException(e);
        }

        proxy = new ServerSocket(0, 50, loopback);
        Thread accept = daemon("stubserver-proxy").newThread(() -> {
            while (!proxy.isClosed()) {
                try {
                    Socket client = proxy.accept();
                    pool.execute(() -> proxyConnection(client));
                } catch (IOException e) {
                    if (proxy.isClosed()) {
                        return;
                    }
                }
            }
        });
        accept.start();
        warmUpTls();
    }

    /**
     * One HTTPS request to itself at start-up. It initialises the JDK's TLS classes while the
     * JDK's own security providers are in force: Robolectric later puts Conscrypt first in the
     * provider list for the whole JVM, and the JDK's TLS classes cannot initialise with it
     * (ExceptionInInitializerError in sun.security.ssl.NamedGroup on the first handshake).
     */
    private void warmUpTls() throws IOException {
        try {
            java.security.KeyStore ts = java.security.KeyStore.getInstance("PKCS12");
            try (InputStream in = new java.io.FileInputStream(certificates.trustStore)) {
                ts.load(in, Certificates.PASSWORD.toCharArray());
            }
            javax.net.ssl.TrustManagerFactory tmf = javax.net.ssl.TrustManagerFactory.getInstance(
                    javax.net.ssl.TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ts);
            javax.net.ssl.SSLContext ctx = javax.net.ssl.SSLContext.getInstance("TLS");
            ctx.init(null, tmf.getTrustManagers(), null);
            // A plain SSLSocket: HttpsURLConnection would initialise the JVM's default
            // SSLContext now, before the trust store properties are set.
            try (javax.net.ssl.SSLSocket socket = (javax.net.ssl.SSLSocket) ctx.getSocketFactory()
                    .createSocket(loopback, https.getAddress().getPort())) {
                socket.setSoTimeout(10000);
                javax.net.ssl.SSLParameters params = socket.getSSLParameters();
                params.setServerNames(java.util.Collections.singletonList(
                        new javax.net.ssl.SNIHostName("localhost")));
                socket.setSSLParameters(params);
                socket.startHandshake();
                OutputStream out = socket.getOutputStream();
                out.write(("GET /__stub/routes HTTP/1.1\r\nHost: localhost\r\nConnection: close\r\n\r\n")
                        .getBytes(StandardCharsets.ISO_8859_1));
                out.flush();
                Req.readAll(socket.getInputStream());
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new IOException("TLS warm-up failed", e);
        }
    }

    public synchronized void stop() {
        try {
            proxy.close();
        } catch (IOException ignored) {
            // closing anyway
        }
        http.stop(0);
        https.stop(0);
        pool.shutdownNow();
        if (current == this) {
            current = null;
        }
    }

    /** Points this JVM's HTTP clients (OkHttp, HttpURLConnection) at the stand-in. */
    public void applySystemProperties() {
        String port = String.valueOf(proxyPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", port);
        System.setProperty("javax.net.ssl.trustStore", trustStorePath());
        System.setProperty("javax.net.ssl.trustStorePassword", Certificates.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty(PORT_PROPERTY, port);
    }

    public int proxyPort() {
        return proxy.getLocalPort();
    }

    public String trustStorePath() {
        return certificates.trustStore.getAbsolutePath();
    }

    public Store store() {
        return store;
    }

    public Certificates certificates() {
        return certificates;
    }

    /** The last requests served, oldest first ("POST api/Index/login {mobile=..., ...}"). */
    public List<String> requests() {
        synchronized (requestLog) {
            return new ArrayList<>(requestLog);
        }
    }

    // ---------------------------------------------------------------- proxy front

    private void proxyConnection(Socket client) {
        try {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b;
            while ((b = in.read()) != -1) {
                head.write(b);
                if (b == '\n') {
                    break;
                }
            }
            String line = head.toString("ISO-8859-1").trim();
            if (line.isEmpty()) {
                client.close();
                return;
            }
            String[] parts = line.split(" ");
            Socket upstream;
            if (parts[0].equalsIgnoreCase("CONNECT") && parts.length > 1) {
                // the rest of the CONNECT request's header, up to the empty line
                int state = 0;
                while (state < 2 && (b = in.read()) != -1) {
                    if (b == '\n') {
                        state++;
                    } else if (b != '\r') {
                        state = 0;
                    }
                }
                // every host is answered here: nothing leaves this machine
                upstream = new Socket(loopback, https.getAddress().getPort());
                client.getOutputStream().write(
                        "HTTP/1.1 200 Connection established\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1));
                client.getOutputStream().flush();
            } else {
                upstream = new Socket(loopback, http.getAddress().getPort());
                upstream.getOutputStream().write(head.toByteArray());
            }
            pipe(client, upstream);
        } catch (Exception e) {
            try {
                client.close();
            } catch (IOException ignored) {
                // already gone
            }
        }
    }

    /** Copies both ways until both sides are done. */
    private void pipe(Socket a, Socket b) {
        AtomicInteger open = new AtomicInteger(2);
        pool.execute(() -> copy(a, b, open));
        copy(b, a, open);
    }

    private static void copy(Socket from, Socket to, AtomicInteger open) {
        byte[] buf = new byte[16384];
        try {
            InputStream in = from.getInputStream();
            OutputStream out = to.getOutputStream();
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                out.flush();
            }
            to.shutdownOutput();
        } catch (IOException e) {
            // one side went away: end both
            close(from);
            close(to);
        } finally {
            if (open.decrementAndGet() == 0) {
                close(from);
                close(to);
            }
        }
    }

    private static void close(Socket s) {
        try {
            s.close();
        } catch (IOException ignored) {
            // closing anyway
        }
    }

    // ---------------------------------------------------------------- requests

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        Object out;
        try {
            Req req = Req.parse(ex);
            if (!req.path.startsWith("__stub/")) {
                synchronized (requestLog) {
                    requestLog.add(req.toString());
                    if (requestLog.size() > 500) {
                        requestLog.removeFirst();
                    }
                }
            }
            if (Boolean.getBoolean("stubserver.log")) {
                System.err.println("[stubserver] " + req);
            }
            if (req.path.startsWith("__stub/")) {
                out = admin(req);
            } else {
                Router.Handler h = router.find(req.path);
                if (h == null) {
                    status = 404;
                    out = Json.fail("404", "接口不存在: " + req.path);
                } else {
                    synchronized (store) {
                        out = h.handle(req);
                    }
                    if (out == null) {
                        status = 404;
                        out = Json.fail("404", "接口不存在: " + req.path);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = Json.fail("500", "服务器错误: " + e);
        }
        byte[] body;
        String type;
        if (out instanceof Router.Binary) {
            body = ((Router.Binary) out).bytes;
            type = ((Router.Binary) out).type;
        } else if (out instanceof String) {
            body = ((String) out).getBytes(StandardCharsets.UTF_8);
            type = "text/html; charset=utf-8";
        } else {
            body = Json.GSON.toJson((JsonElement) out).getBytes(StandardCharsets.UTF_8);
            type = "application/json; charset=utf-8";
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /**
     * Test access to the store (StubBackend): __stub/sms?mobile=, __stub/table?name=,
     * __stub/user?mobile=, __stub/requests, __stub/reset, __stub/routes.
     */
    private Object admin(Req req) throws IOException {
        String what = req.path.substring("__stub/".length());
        switch (what) {
            case "sms": {
                JsonObject o = new JsonObject();
                o.addProperty("code", store.lastSmsCode(req.get("mobile")));
                return o;
            }
            case "table":
                return com.google.gson.JsonParser.parseString(store.dump(req.get("name")));
            case "user": {
                JsonObject u = store.userByMobile(req.get("mobile"));
                return u == null ? new JsonObject() : u.deepCopy();
            }
            case "requests": {
                JsonArray a = new JsonArray();
                for (String r : requests()) {
                    a.add(r);
                }
                return a;
            }
            case "reset":
                synchronized (store) {
                    store.reset();
                }
                synchronized (requestLog) {
                    requestLog.clear();
                }
                return Json.ok("已重置", null);
            case "routes": {
                JsonArray a = new JsonArray();
                for (String p : router.paths()) {
                    a.add(p);
                }
                return a;
            }
            default:
                return Json.fail("404", "unknown admin path " + what);
        }
    }

    private static ThreadFactory daemon(String name) {
        AtomicInteger n = new AtomicInteger();
        return r -> {
            Thread t = new Thread(r, name + "-" + n.incrementAndGet());
            t.setDaemon(true);
            return t;
        };
    }

    // ---------------------------------------------------------------- by hand

    /**
     * Starts the stand-in and keeps it running. Prints the proxy port and the trust store, and
     * writes the certificate as PEM next to the trust store (for curl --cacert).
     */
    public static void main(String[] args) throws Exception {
        StubServer s = startOnce();
        s.applySystemProperties();
        java.io.File pem = new java.io.File(s.certificates.dir, "stubserver.pem");
        java.nio.file.Files.write(pem.toPath(), s.certificates.certificatePem().getBytes(StandardCharsets.US_ASCII));
        System.out.println("stub server proxy port: " + s.proxyPort());
        System.out.println("trust store (PKCS12, password " + Certificates.PASSWORD + "): " + s.trustStorePath());
        System.out.println("certificate (PEM): " + pem.getAbsolutePath());
        System.out.println("JVM options for the app: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.proxyPort()
                + " -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=" + s.proxyPort()
                + " -Djavax.net.ssl.trustStore=" + s.trustStorePath()
                + " -Djavax.net.ssl.trustStorePassword=" + Certificates.PASSWORD
                + " -Djavax.net.ssl.trustStoreType=PKCS12");
        System.out.flush();
        Thread.currentThread().join();
    }
}

/*
 * Stand-in for the app's backend (test/run support only; not part of the app).
 * Makes, at start-up, the self-signed certificate of the stand-in's HTTPS listener (the JDK's
 * keytool, PKCS12, one SAN entry per host the app's code names) and a trust store for the app's
 * JVM holding that certificate plus the JDK's usual CA certificates. Nothing binary is kept in the
 * source tree: both files go to a fresh temp folder.
 */
package com.galsalia.didi.stubserver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class Certificates {

    public static final String PASSWORD = "stubserver";
    static final String ALIAS = "stubserver";

    /**
     * The hosts the app's code names (grep -rhoE 'https?://[a-zA-Z0-9.-]+' src/main/java).
     * Hosts found in src/main/java at start-up (when it is there) are added to these.
     */
    static final String[] HOSTS = {
            "api.sports-app.example",
            "app-server.example",
            "shop.example",
            "updates.example",
            "www.api-host.example",
            "www.app-backend.example",
            "www.app-host.example",
            "www.app-media.example",
            "www.app-server.example",
            "www.app-service.example",
            "www.app.example",
            "www.appserver.example",
            "www.booking-app.example",
            "www.booking-site.example",
            "www.coach-share.example",
            "www.course-booking.example",
            "www.fitclub.example",
            "www.golf-service.example",
            "www.images.example",
            "www.orderdesk.example",
            "www.sample-host.example",
            "www.service-host.example",
            "www.share-demo.example",
            "www.share-site.example",
            "www.share.example",
            "www.shop-service.example",
            "www.sports-app.example",
            "www.sports-venue-site.example",
            "www.sports-venue.example",
            "www.sportsapp.example",
            "www.sportsbooking.example",
            "www.teeservice.example",
            "www.teetime.example",
    };

    public final File dir;
    public final File serverKeyStore;
    public final File trustStore;
    public final Set<String> hosts;

    private Certificates(File dir, File serverKeyStore, File trustStore, Set<String> hosts) {
        this.dir = dir;
        this.serverKeyStore = serverKeyStore;
        this.trustStore = trustStore;
        this.hosts = hosts;
    }

    /** True for the hosts the stand-in answers for (every *.example host). */
    static boolean isBackendHost(String host) {
        if (host == null) {
            return false;
        }
        String h = host.toLowerCase();
        return h.endsWith(".example") || h.equals("localhost") || h.equals("127.0.0.1");
    }

    static Certificates create() throws Exception {
        File dir = Files.createTempDirectory("stubserver-tls").toFile();
        dir.deleteOnExit();
        Set<String> hosts = new TreeSet<>();
        Collections.addAll(hosts, HOSTS);
        hosts.addAll(scanSources(Paths.get("src/main/java")));
        hosts.add("localhost");

        File server = new File(dir, "server.p12");
        StringBuilder san = new StringBuilder();
        for (String h : hosts) {
            san.append(san.length() == 0 ? "SAN=" : ",").append("dns:").append(h);
        }
        san.append(",ip:127.0.0.1");
        String keytool = Paths.get(System.getProperty("java.home"), "bin", "keytool").toString();
        List<String> cmd = new ArrayList<>();
        Collections.addAll(cmd, keytool, "-genkeypair", "-alias", ALIAS, "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-dname", "CN=stand-in backend, O=test",
                "-ext", san.toString(),
                "-keystore", server.getAbsolutePath(), "-storetype", "PKCS12",
                "-storepass", PASSWORD, "-keypass", PASSWORD, "-noprompt");
        Process p = new ProcessBuilder(cmd).redirectErrorStream(true).start();
        byte[] out = Req.readAll(p.getInputStream());
        if (p.waitFor() != 0 || !server.exists()) {
            throw new IOException("keytool failed: " + new String(out, StandardCharsets.UTF_8));
        }
        server.deleteOnExit();

        File trust = new File(dir, "truststore.p12");
        writeTrustStore(server, trust);
        trust.deleteOnExit();
        return new Certificates(dir, server, trust, hosts);
    }

    /** JDK CA certificates + the stand-in's certificate, as a PKCS12 trust store. */
    private static void writeTrustStore(File server, File trust) throws Exception {
        KeyStore serverStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(server)) {
            serverStore.load(in, PASSWORD.toCharArray());
        }
        Certificate own = serverStore.getCertificate(ALIAS);

        KeyStore ts = KeyStore.getInstance("PKCS12");
        ts.load(null, null);
        File cacerts = Paths.get(System.getProperty("java.home"), "lib", "security", "cacerts").toFile();
        if (cacerts.exists()) {
            KeyStore jdk = KeyStore.getInstance(KeyStore.getDefaultType());
            try (InputStream in = new FileInputStream(cacerts)) {
                jdk.load(in, null);
                for (Enumeration<String> e = jdk.aliases(); e.hasMoreElements(); ) {
                    String a = e.nextElement();
                    if (jdk.isCertificateEntry(a)) {
                        ts.setCertificateEntry(a, jdk.getCertificate(a));
                    }
                }
            } catch (Exception ignored) {
                // without the JDK's CAs only the stand-in is trusted
            }
        }
        ts.setCertificateEntry(ALIAS, own);
        try (OutputStream out = new FileOutputStream(trust)) {
            ts.store(out, PASSWORD.toCharArray());
        }
    }

    SSLContext serverContext() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(serverKeyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, PASSWORD.toCharArray());
        SSLContext ctx = SSLContext.getInstance("TLS");
        ctx.init(kmf.getKeyManagers(), null, null);
        return ctx;
    }

    /** The PEM text of the stand-in's certificate (e.g. for curl --cacert). */
    public String certificatePem() throws Exception {
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(serverKeyStore)) {
            ks.load(in, PASSWORD.toCharArray());
        }
        byte[] der = ks.getCertificate(ALIAS).getEncoded();
        return "-----BEGIN CERTIFICATE-----\n"
                + java.util.Base64.getMimeEncoder(64, "\n".getBytes(StandardCharsets.US_ASCII)).encodeToString(der)
                + "\n-----END CERTIFICATE-----\n";
    }

    /** Hosts named in URL literals of the app's sources, when the source tree is at hand. */
    private static Set<String> scanSources(Path root) {
        Set<String> found = new TreeSet<>();
        if (!Files.isDirectory(root)) {
            return found;
        }
        Pattern url = Pattern.compile("https?://([a-zA-Z0-9.-]+)");
        try (Stream<Path> files = Files.walk(root)) {
            files.filter(f -> f.toString().endsWith(".java")).forEach(f -> {
                try {
                    Matcher m = url.matcher(new String(Files.readAllBytes(f), StandardCharsets.UTF_8));
                    while (m.find()) {
                        if (isBackendHost(m.group(1))) {
                            found.add(m.group(1).toLowerCase());
                        }
                    }
                } catch (IOException ignored) {
                    // unreadable file: skip
                }
            });
        } catch (IOException ignored) {
            // no scan: the fixed list stands
        }
        return found;
    }
}

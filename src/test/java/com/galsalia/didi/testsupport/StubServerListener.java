/*
 * Test support (not part of the app): starts the stand-in for the app's backend
 * (stubs/server, com.galsalia.didi.stubserver.StubServer) once per test JVM and points the JVM's
 * HTTP clients at it through system properties (http(s).proxyHost/Port, javax.net.ssl.trustStore*).
 * Registered in Surefire as the JUnit listener
 * (<property><name>listener</name><value>com.galsalia.didi.testsupport.StubServerListener</value></property>).
 */
package com.galsalia.didi.testsupport;

import com.galsalia.didi.stubserver.StubServer;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

public class StubServerListener extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        start();
    }

    /** Starts the stand-in (once) and sets the system properties; safe to call again. */
    static synchronized void start() {
        if (System.getProperty(StubServer.PORT_PROPERTY) != null) {
            return;
        }
        try {
            StubServer server = StubServer.startOnce();
            server.applySystemProperties();
            System.out.println("[stub server] proxy 127.0.0.1:" + server.proxyPort()
                    + ", trust store " + server.trustStorePath());
        } catch (Exception e) {
            throw new IllegalStateException("stand-in backend did not start", e);
        }
    }
}

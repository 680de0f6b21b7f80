/*
 * Test support (not part of the app): waits for an async reply. The app's OkHttp calls run on
 * background threads and post their results to the main looper, which a Robolectric test runs by
 * hand; this runs it until the expected state shows or the time is up.
 */
package com.galsalia.didi.testsupport;

import android.content.Intent;

import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Callable;

import okhttp3.OkHttpClient;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

public final class Wait {

    private Wait() {
    }

    /** Runs the main looper until the condition holds; fails after 10 s. */
    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                ShadowLooper.idleMainLooper();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("timed out waiting for: " + what);
                }
                Thread.sleep(50);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
    }

    /**
     * Waits until every call of the app's two shared HTTP clients (MyOkHttpUtils, OkHttp3Utils)
     * has returned and what the replies posted has run on the main looper, without moving the
     * looper's clock; fails after 10 s.
     */
    public static void replies() {
        until("the app's HTTP replies", () -> {
            if (calls() > 0) {
                return false;
            }
            ShadowLooper.idleMainLooper(); // a reply is posted before its call counts as done
            return calls() == 0;
        });
    }

    /** Calls of the app's two shared HTTP clients that are queued or running. */
    static int callsOut() {
        try {
            return calls();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static int calls() throws ReflectiveOperationException {
        int calls = 0;
        for (Class<?> owner : new Class<?>[]{MyOkHttpUtils.class, OkHttp3Utils.class}) {
            java.lang.reflect.Field field = owner.getDeclaredField("mOkHttpClient");
            field.setAccessible(true);
            OkHttpClient client = (OkHttpClient) field.get(null);
            if (client != null) {
                calls += client.dispatcher().runningCallsCount() + client.dispatcher().queuedCallsCount();
            }
        }
        return calls;
    }

    /**
     * Runs the main looper until a screen of the given class is started and returns its intent.
     * Screens started meanwhile by others (a shell's tab asking for the location permission) are
     * passed over.
     */
    public static Intent started(Class<?> screen) {
        final Intent[] found = new Intent[1];
        until(screen.getSimpleName() + " started", () -> {
            Intent next;
            while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
                if (next.getComponent() != null && screen.getName().equals(next.getComponent().getClassName())) {
                    found[0] = next;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }
}

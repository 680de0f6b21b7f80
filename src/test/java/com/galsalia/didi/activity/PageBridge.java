package com.galsalia.didi.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.LoginUserActivity;
import com.galsalia.didi.testsupport.Wait;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;

import static org.robolectric.Shadows.shadowOf;

/**
 * Test support for the other version's screens: a detail page's WebView loads nothing here, so its
 * script's calls are made as the page would make them
 * (window.WebViewJavascriptBridge.callHandler(name, data, callback), on the WebView's bridge
 * thread); lists are laid out by hand so their rows can be tapped; another seeded account logs
 * in through the password login; ButterKnife's click guard starts open in every test.
 */
public final class PageBridge {

    private PageBridge() {
    }

    /** The page calls WebViewJavascriptBridge.callHandler(handler, data, null). */
    public static void callHandler(WebView web, String handler, String data) throws Exception {
        Object bridge = shadowOf(web).getJavascriptInterface(BridgeWebView.JS_INTERFACE_NAME);
        Method call = bridge.getClass().getMethod("callHandler", String.class, String.class, String.class);
        onBridgeThread(handler, call, bridge, handler, data, null);
    }

    /** Calls a page's JavaScript interface method as the WebView does: on its bridge thread. */
    public static void onBridgeThread(String what, Method call, Object bridge, Object... args) throws Exception {
        call.setAccessible(true); // the bridge may be an anonymous class of another package
        Throwable[] thrown = new Throwable[1];
        Thread t = new Thread(() -> {
            try {
                call.invoke(bridge, args);
            } catch (Throwable e) {
                thrown[0] = e;
            }
        }, "JavaBridge");
        t.start();
        t.join();
        if (thrown[0] != null) {
            throw new AssertionError(what, thrown[0]);
        }
    }

    /** Lays the list out on a phone-sized area so its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Logs the account in through LoginUserActivity (its token is then stored). */
    public static void loginAs(String mobile, String password) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginUserActivity.class)
                .putExtra("login_phone", mobile);
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, intent).setup().get();
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        Wait.until("logged in", login::isFinishing);
        // the home page it opened is not part of the test
        while (shadowOf(login).getNextStartedActivity() != null) {
            continue;
        }
    }
}

/*
 * Test support (not part of the app): the other version's session and a few view look-ups.
 * Its login (activity.member.LoginUserActivity) keeps the token the server issues in SPUtil "token"
 * and ShowContentActivity sets "logging"; a test does the same with a token of the stand-in.
 */
package com.galsalia.didi.testsupport;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.utils.SPUtil;

import org.json.JSONObject;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static org.junit.Assert.assertNotNull;

public final class MvpSession {

    private MvpSession() {
    }

    /** Logged in as the user of the token. */
    public static void login(Context context, String token) {
        SPUtil.put(context, "token", token);
        SPUtil.put(context, "logging", true);
    }

    /** A token the stand-in issues for the account (its log-in, api/Index/login with "pwd"). */
    public static String token(String mobile, String password) {
        try {
            Request request = new Request.Builder().url("https://www.sportsbooking.example/api/Index/login")
                    .post(new FormBody.Builder().add("mobile", mobile).add("pwd", password).build()).build();
            try (Response response = new OkHttpClient().newCall(request).execute()) {
                return new JSONObject(response.body().string()).getJSONObject("result").getString("token");
            }
        } catch (Exception e) {
            throw new IllegalStateException("log in " + mobile, e);
        }
    }

    /** The first view under root showing exactly this text, or null. */
    public static TextView findText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView found = findText(g.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static void clickText(View root, String text) {
        TextView v = findText(root, text);
        assertNotNull("no view shows " + text, v);
        v.performClick();
    }

    /** Lays a detached list out so that its rows exist (popups are not laid out here). */
    public static void layOut(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 720, 1600);
    }
}

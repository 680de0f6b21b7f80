/*
 * Drives the settings screens of the "me" area under Robolectric against StubBackend, which every
 * test resets and reseeds with a logged-in user before it runs. Most screens are reached the way a
 * user reaches them: a helper clicks the entry on the me tab or on the previous screen, takes the
 * Intent that click started and builds the next activity from it, so the extras are the app's own.
 * Assertions then read the latest toast, the next started activity, local preferences and the rows
 * StubBackend keeps. Steps that go through the stubbed network are awaited with Wait.until instead
 * of being assumed done when the click returns.
 */
package com.galsalia.didi.view.my.setting;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Settings (MySettingActivity: log out), feedback (api/Personage/feedback), password change
 * (api/Personage/updatepassword), calling customer service and the version check
 * (AboutActivity → UpdateVersionActivity, api/Updatecode/index).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    /**
     * Application context used to read the token and login flags that logout and the password
     * change write.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Resetting before seeding gives each test the same stub data and session, so the tests do not
     * depend on their order.
     */
    @Before
    public void setUp() {
        StubBackend.reset();
        MySession.seedUser();
    }

    /**
     * Goes through the me tab's settings entry rather than building MySettingActivity bare, so the
     * activity gets the Intent the app itself sends.
     */
    private static MySettingActivity settingsFromMeTab() {
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.tv_me_setting).performClick();
        // getNextStartedActivity removes the recorded intent, so a second call returns the next
        // one or null.
        Intent toSettings = shadowOf(me.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(MySettingActivity.class, toSettings).setup().get();
    }

    /**
     * Clicks the view and returns the Intent that click started, or null if it started nothing; it
     * does not build the target activity.
     */
    private static Intent next(android.app.Activity a, int clickId) {
        a.findViewById(clickId).performClick();
        return shadowOf(a).getNextStartedActivity();
    }

    /**
     * Fills the old, new and repeated password fields and submits; refusals answer with a toast,
     * so callers read ShadowToast right after.
     */
    private static void passwords(SettingPwdActity page, String old, String next, String again) {
        ((EditText) page.findViewById(R.id.et_old_pwd)).setText(old);
        ((EditText) page.findViewById(R.id.et_new_pwd)).setText(next);
        ((EditText) page.findViewById(R.id.et_cancel_pwd)).setText(again);
        page.findViewById(R.id.btn_cancel_pwd).performClick();
    }

    @Test
    public void logOutClearsTheSessionAndReturnsToMain() {
        MySettingActivity settings = settingsFromMeTab();
        // The name shown is the one MySession seeded.
        assertEquals("球友小王", ((TextView) settings.findViewById(R.id.tv_name)).getText().toString());
        Intent main = next(settings, R.id.btn_login_out);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        assertEquals("", SPUtils.get(app, "token", ""));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        // With true and "x" as defaults, a key that reads back as its default fails these checks,
        // so they pass only on stored false and empty values.
        assertFalse(prefs.getBoolean("isLogin", true));
        assertEquals("", prefs.getString("dicard", "x"));
        assertEquals("", prefs.getString("phone", "x"));

        // A second settings screen, built with no Intent after the session was cleared; logging
        // out again only shows the not-logged-in toast.
        MySettingActivity again = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        again.findViewById(R.id.btn_login_out).performClick();
        assertEquals("您还没有登陆", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void feedbackIsKeptOnTheServer() {
        Intent toFeedback = next(settingsFromMeTab(), R.id.rl_feed_back);
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, toFeedback).setup().get();
        ((EditText) feedback.findViewById(R.id.et_feedback_detital)).setText("希望增加夜场");
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        // Submission goes through the stub, so the test waits for the page to finish before it
        // reads the toast and the stored row.
        Wait.until("sent", feedback::isFinishing);
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast());
        assertEquals("希望增加夜场", StubBackend.table("me_feedback").get(0).getAsJsonObject().get("content").getAsString());
    }

    @Test
    public void newPasswordIsKeptAndTheUserMustLogInAgain() {
        Intent toPwd = next(settingsFromMeTab(), R.id.rl_pwd_setting);
        SettingPwdActity page = Robolectric.buildActivity(SettingPwdActity.class, toPwd).setup().get();
        // SEED_PASSWORD is the seeded user's current password, so the old-password check passes.
        passwords(page, StubBackend.SEED_PASSWORD, "abcdef", "abcdef");
        Wait.until("changed", page::isFinishing);
        assertEquals("修改成功，请重新登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // A successful change replaces the stored password and empties the token both on the
        // device and on the stub user, which is why the page sends the user to LoginActivity.
        assertEquals("abcdef", StubBackend.user(StubBackend.SEED_MOBILE).get("password").getAsString());
        assertEquals("", SPUtils.get(app, "token", "x"));
        assertEquals("", StubBackend.user(StubBackend.SEED_MOBILE).get("token").getAsString());
    }

    @Test
    public void feedbackAndPasswordChecksAndWrongOldPasswordChangeNothing() {
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.btn_feedback_commit).performClick();
        assertEquals("请输入意见", ShadowToast.getTextOfLatestToast());

        // Built without an Intent; the checks that follow answer locally.
        SettingPwdActity page = Robolectric.buildActivity(SettingPwdActity.class).setup().get();
        // An empty new password, then a repeat that differs in its last letter, are each refused
        // by a toast; the empty request list shows neither reached the stub.
        passwords(page, StubBackend.SEED_PASSWORD, "", "abcdef");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        passwords(page, StubBackend.SEED_PASSWORD, "abcdef", "abcdeg");
        assertEquals("密码不一致", ShadowToast.getTextOfLatestToast());
        assertTrue(StubBackend.requests().isEmpty());

        // A wrong old password does reach the stub, so the test waits for exactly one request,
        // then checks that the page stayed open and the stored password is unchanged.
        passwords(page, "wrong-password", "abcdef", "abcdef");
        Wait.until("answered", () -> StubBackend.requests().size() == 1);
        assertFalse(page.isFinishing());
        assertEquals(StubBackend.SEED_PASSWORD, StubBackend.user(StubBackend.SEED_MOBILE).get("password").getAsString());
    }

    @Test
    public void customerServiceIsCalledOnceThePermissionIsGranted() {
        Intent toPhone = next(settingsFromMeTab(), R.id.rl_service_phone);
        CustomPhoneActivity phone = Robolectric.buildActivity(CustomPhoneActivity.class, toPhone).setup().get();
        // Drains every intent onCreate recorded, so the next read sees only what the call button
        // and the permission result start.
        while (shadowOf(phone).getNextStartedActivity() != null) {
            // drops what onCreate started
        }
        phone.findViewById(R.id.btn_custom_phone).performClick();
        // The click asks for CALL_PHONE instead of calling at once.
        assertTrue(shadowOf(phone).getLastRequestedPermission().requestedPermissions[0].equals(Manifest.permission.CALL_PHONE));
        // Robolectric shows no permission dialog, so the test grants the permission on the shadow
        // application and invokes the result callback itself with request code 1.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        phone.onRequestPermissionsResult(1, new String[]{Manifest.permission.CALL_PHONE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        Intent call = shadowOf(phone).getNextStartedActivity();
        // ACTION_CALL with a tel: URI places the call directly rather than opening the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4001234567", call.getDataString());
    }

    @Test
    public void versionCheckSaysThisIsTheLatestVersion() {
        Intent toAbout = next(settingsFromMeTab(), R.id.rl_about_didi);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, toAbout).setup().get();
        // About leads to the update screen; each is built from the intent its predecessor started.
        Intent toUpdate = next(about, R.id.rl_update_version);
        UpdateVersionActivity update = Robolectric.buildActivity(UpdateVersionActivity.class, toUpdate).setup().get();
        update.findViewById(R.id.btn_update_version).performClick();
        // The version check goes through the stub, so the test waits on the toast itself and
        // asserts nothing more.
        Wait.until("checked", () -> "当前版本为最新版本！".equals(ShadowToast.getTextOfLatestToast()));
    }
}

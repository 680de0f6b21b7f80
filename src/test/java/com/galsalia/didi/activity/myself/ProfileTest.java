/*
 * Tests the profile screens under Robolectric against the stub backend, with the seeded user
 * logged in before each test. Screens are started one by one from the Intents the previous screen
 * fired, and edits are typed through type(). Outcomes are checked on screen, by waiting for a
 * label or for the activity to finish, and some also in the stub's user table. The phone change
 * runs in two steps, confirming the old number with an SMS code and then the new one. The refusal
 * test probes each check on its own.
 */
package com.galsalia.didi.activity.myself;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.LianXiActivity;
import com.galsalia.didi.activity.UserInfoActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The profile (UserInfoActivity, api/Account/userInfo), changing the nickname (ChangeNameActivity)
 * and the phone number (ChangPhoneActivity → NewPhoneActivity, api/Account/checkMobile,
 * api/Account/upUserInfo), the about and agreement pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * No stub user has this number until a change succeeds, so finding one afterwards proves the
     * number moved.
     */
    private static final String NEW_MOBILE = "13600136000";
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        MvpSession.login(app, StubBackend.SEED_TOKEN);
    }

    /**
     * setText replaces the whole content, and the call throws ClassCastException if the view is
     * not an EditText.
     */
    private static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void profileShowsTheAccountAndANewNicknameIsSavedAndShown() {
        final UserInfoActivity profile = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        final TextView name = profile.findViewById(R.id.user_info_name);
        // The profile loads asynchronously, and the wait ends once the seeded nickname shows.
        Wait.until("profile shows", () -> "球友小王".equals(name.getText().toString()));
        assertEquals(StubBackend.SEED_MOBILE, ((TextView) profile.findViewById(R.id.user_info_phone)).getText().toString());

        profile.findViewById(R.id.rl_user_info_name).performClick();
        Intent toName = shadowOf(profile).getNextStartedActivity();
        // The change screen is built from the Intent the profile row fired.
        final ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class, toName).setup().get();
        type(change, R.id.name, "挥杆新手");
        change.findViewById(R.id.xiugai).performClick();
        // The change screen finishes after a save, and then both the stub row and the profile
        // label are checked.
        Wait.until("saved", change::isFinishing);
        assertEquals("挥杆新手", StubBackend.user(StubBackend.SEED_MOBILE).get("nickname").getAsString());
        // The same profile instance must pick up the new name after the change screen closes, so
        // this waits rather than asserting at once.
        Wait.until("profile shows the new name", () -> "挥杆新手".equals(name.getText().toString()));
    }

    @Test
    public void nicknameMustBeTwoToThirtyCharacters() {
        // Started without an Intent; the checks here do not depend on extras.
        ChangeNameActivity change = Robolectric.buildActivity(ChangeNameActivity.class).setup().get();
        change.findViewById(R.id.xiugai).performClick();
        // Idles the main looper so that any posted work runs before the latest toast is read.
        ShadowLooper.idleMainLooper();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
        // One character is below the minimum of two.
        type(change, R.id.name, "王");
        change.findViewById(R.id.xiugai).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("昵称太短了 请输入2-30个字符", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        // Both refusals happen locally: no update request reaches the stub.
        assertFalse(StubBackend.requests().toString().contains("upUserInfo"));
    }

    @Test
    public void phoneIsChangedAfterCodesToTheOldAndTheNewNumber() {
        final ChangPhoneActivity old = Robolectric.buildActivity(ChangPhoneActivity.class).setup().get();
        type(old, R.id.chang_phoneName, StubBackend.SEED_MOBILE);
        old.findViewById(R.id.change_phone_btn).performClick();
        // Requesting the code is asynchronous; the stub records a code per number, which is read
        // back and typed in.
        Wait.until("code sent", () -> StubBackend.lastSmsCode(StubBackend.SEED_MOBILE) != null);
        type(old, R.id.phone_shuruCode, StubBackend.lastSmsCode(StubBackend.SEED_MOBILE));
        old.findViewById(R.id.phone_next).performClick();
        // The old-number step finishes on success and opens the new-number step.
        Wait.until("old number checked", old::isFinishing);
        Intent toNew = shadowOf(old).getNextStartedActivity();
        assertEquals(NewPhoneActivity.class.getName(), toNew.getComponent().getClassName());

        final NewPhoneActivity step2 = Robolectric.buildActivity(NewPhoneActivity.class, toNew).setup().get();
        type(step2, R.id.new_chang_phoneName, NEW_MOBILE);
        step2.findViewById(R.id.new_change_phone_btn).performClick();
        Wait.until("code sent", () -> StubBackend.lastSmsCode(NEW_MOBILE) != null);
        type(step2, R.id.new_phone_shuruCode, StubBackend.lastSmsCode(NEW_MOBILE));
        step2.findViewById(R.id.new_phone_btn).performClick();
        // Success here shows as the profile being started, not as this screen finishing.
        Wait.until("back to the profile", () -> shadowOf(step2).peekNextStartedActivity() != null);
        assertEquals(UserInfoActivity.class.getName(), shadowOf(step2).getNextStartedActivity().getComponent().getClassName());
        assertNotNull(StubBackend.user(NEW_MOBILE));
    }

    @Test
    public void wrongCodesAndATakenNumberAreRefused() {
        final ChangPhoneActivity old = Robolectric.buildActivity(ChangPhoneActivity.class).setup().get();
        type(old, R.id.chang_phoneName, StubBackend.SEED_MOBILE);
        old.findViewById(R.id.change_phone_btn).performClick();
        Wait.until("code sent", () -> StubBackend.lastSmsCode(StubBackend.SEED_MOBILE) != null);
        // Picks a code that always differs from the one issued.
        type(old, R.id.phone_shuruCode, "000000".equals(StubBackend.lastSmsCode(StubBackend.SEED_MOBILE)) ? "111111" : "000000");
        old.findViewById(R.id.phone_next).performClick();
        final TextView oldHint = old.findViewById(R.id.tv_chang_phone);
        Wait.until("wrong code", () -> "验证码错误".equals(oldHint.getText().toString()));
        assertFalse(old.isFinishing());

        // Started directly, with no code sent to any number.
        final NewPhoneActivity step2 = Robolectric.buildActivity(NewPhoneActivity.class).setup().get();
        final TextView hint = step2.findViewById(R.id.tv_new_phone);
        type(step2, R.id.new_chang_phoneName, "13900139000");
        type(step2, R.id.new_phone_shuruCode, "123456");
        step2.findViewById(R.id.new_phone_btn).performClick();
        // The taken-number check is reported even though the code is also wrong.
        Wait.until("taken number", () -> "该手机号已被占用".equals(hint.getText().toString()));
        type(step2, R.id.new_chang_phoneName, NEW_MOBILE);
        step2.findViewById(R.id.new_phone_btn).performClick();
        // With a free number, the same code then fails its own check.
        Wait.until("wrong code", () -> "验证码错误".equals(hint.getText().toString()));
        // Neither refused step changed the account's number.
        assertEquals(StubBackend.SEED_MOBILE, StubBackend.user(StubBackend.SEED_MOBILE).get("mobile").getAsString());
    }

    @Test
    public void aboutShowsTheVersionAndTheAgreementPageLoads() {
        About_UsActivity about = Robolectric.buildActivity(About_UsActivity.class).setup().get();
        assertTrue(((TextView) about.findViewById(R.id.banben_code)).getText().toString().startsWith("版本号："));
        about.findViewById(R.id.iv_back_about).performClick();
        assertTrue(about.isFinishing());

        LianXiActivity agreement = Robolectric.buildActivity(LianXiActivity.class).setup().get();
        // The agreement page loads the LOGIN_XIEYI constant into its WebView.
        assertEquals(DiDiInterFace.LOGIN_XIEYI,
                shadowOf((android.webkit.WebView) agreement.findViewById(R.id.xieyi_btn_webview)).getLastLoadedUrl());
    }
}

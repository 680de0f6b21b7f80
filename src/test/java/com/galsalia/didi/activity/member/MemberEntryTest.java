/*
 * Drives the sign-in screens under Robolectric against the stub backend: the guide, the
 * phone-number step, password login, registration with an SMS code, password reset and logout.
 * Robolectric only records the Intents that a screen starts, so each test builds the next screen
 * itself from the Intent the last one fired. The stored session is read back through SPUtil. setUp
 * resets the stub's users and codes but logs no one in; only the logout test writes a session into
 * preferences itself.
 */
package com.galsalia.didi.activity.member;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.PageBridge;
import com.galsalia.didi.activity.RegisterSuccessActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's entry: guide → phone check (member.MainActivity, api/Index/checkUser) →
 * password login (LoginUserActivity, api/Index/login) or register (RegisterUserActivity,
 * api/Index/regPwd) → home; forgotten password (FindPassWordActivity, api/Index/resetPwd); log-out.
 */
@RunWith(RobolectricTestRunner.class)
public class MemberEntryTest {

    /**
     * An unregistered number, so the phone step sends it to registration, and the stub has no user
     * for it until registration succeeds.
     */
    private static final String NEW_MOBILE = "13500135000";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * Removes the next started Intent and fails, naming the expected screen, if nothing was
     * started or a different screen was.
     */
    private static Intent next(android.app.Activity a, Class<?> expected) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertNotNull("nothing started, expected " + expected.getSimpleName(), i);
        assertEquals(expected.getName(), i.getComponent().getClassName());
        return i;
    }

    /** Types the number in the phone step and presses next; returns the screen it opens. */
    private static Intent checkPhone(String mobile, Class<?> expected) {
        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText input = phone.findViewById(R.id.phone);
        // Characters are appended one at a time, as typing would add them.
        for (char c : mobile.toCharArray()) {
            input.append(String.valueOf(c));
        }
        // The field groups the digits 3-4-4 with spaces: 13500135000 must read "135 0013 5000".
        assertEquals(mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7),
                input.getText().toString());
        phone.findViewById(R.id.next_btn).performClick();
        // The phone check is asynchronous; peek waits without consuming the Intent that next()
        // then removes.
        Wait.until("phone checked", () -> shadowOf(phone).peekNextStartedActivity() != null);
        return next(phone, expected);
    }

    @Test
    public void guideThenRegisteredNumberLogsInWithPasswordAndOpensHome() {
        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.guide_pager)).setCurrentItem(3);
        // The click is made with the pager set to index 3.
        guide.findViewById(R.id.guide_start_btn).performClick();
        next(guide, MainActivity.class);

        // The seeded number is registered, so the check leads to password login and carries the
        // number in login_phone.
        Intent toLogin = checkPhone(StubBackend.SEED_MOBILE, LoginUserActivity.class);
        assertEquals(StubBackend.SEED_MOBILE, toLogin.getStringExtra("login_phone"));
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_password)).setText(StubBackend.SEED_PASSWORD);
        login.findViewById(R.id.login_btn).performClick();
        // The wait is on the login screen finishing; the refusal test shows that a failed login
        // keeps the screen open.
        Wait.until("login closes", login::isFinishing);

        next(login, ShowContentActivity.class);
        // The token the stub holds for that user must be the one saved in preferences.
        assertEquals(StubBackend.user(StubBackend.SEED_MOBILE).get("token").getAsString(),
                SPUtil.get(app, "token", ""));
        // welcome is already true after login, while logging is checked only after the home screen
        // has been built.
        assertTrue((Boolean) SPUtil.get(app, "welcome", false));
        Robolectric.buildActivity(ShowContentActivity.class).setup();
        assertTrue((Boolean) SPUtil.get(app, "logging", false));

        // logged in: the guide goes straight to the home page
        WelcomeGuideActivity again = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // With a session stored, the guide finishes at once and forwards to the home screen.
        assertTrue(again.isFinishing());
        next(again, ShowContentActivity.class);
    }

    @Test
    public void newNumberRegistersWithTheSmsCodeAndIsLoggedIn() {
        Intent toRegister = checkPhone(NEW_MOBILE, RegisterUserActivity.class);
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class, toRegister).setup().get();
        // The number comes through the Intent and is shown here without the grouping spaces.
        assertEquals(NEW_MOBILE, ((TextView) register.findViewById(R.id.register_phone)).getText().toString());
        ((EditText) register.findViewById(R.id.register_code)).setText(StubBackend.lastSmsCode(NEW_MOBILE));
        ((EditText) register.findViewById(R.id.register_password)).setText("abc123");
        register.findViewById(R.id.register_btn).performClick();
        Wait.until("registered", register::isFinishing);

        // Registration ends on a success screen rather than home; that screen's button then leads
        // to home.
        next(register, RegisterSuccessActivity.class);
        // The stub keeps the password exactly as it was typed.
        assertEquals("abc123", StubBackend.user(NEW_MOBILE).get("password").getAsString());
        assertEquals(StubBackend.user(NEW_MOBILE).get("token").getAsString(), SPUtil.get(app, "token", ""));
        RegisterSuccessActivity done = Robolectric.buildActivity(RegisterSuccessActivity.class).setup().get();
        done.findViewById(R.id.finish_btn).performClick();
        next(done, ShowContentActivity.class);
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Intent toLogin = new Intent(app, LoginUserActivity.class).putExtra("login_phone", StubBackend.SEED_MOBILE);
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, toLogin).setup().get();
        // The forgotten-password link opens the reset screen, which is built from the Intent it
        // fires.
        login.findViewById(R.id.wangji_pass).performClick();
        FindPassWordActivity find = Robolectric.buildActivity(FindPassWordActivity.class,
                next(login, FindPassWordActivity.class)).setup().get();
        ((EditText) find.findViewById(R.id.find_phone)).setText(StubBackend.SEED_MOBILE);
        find.findViewById(R.id.find_send_code).performClick();
        // Pressing send makes the stub issue a code for the number, and the code is read back only
        // once it exists.
        Wait.until("code made", () -> StubBackend.lastSmsCode(StubBackend.SEED_MOBILE) != null);
        ((EditText) find.findViewById(R.id.find_code)).setText(StubBackend.lastSmsCode(StubBackend.SEED_MOBILE));
        ((EditText) find.findViewById(R.id.find_password)).setText("newpw66");
        find.findViewById(R.id.find_btn).performClick();
        Wait.until("reset", find::isFinishing);

        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("newpw66", StubBackend.user(StubBackend.SEED_MOBILE).get("password").getAsString());
    }

    @Test
    public void refusalsShowTheirMessages() {
        // phone step: a bad number is refused before any request
        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((EditText) phone.findViewById(R.id.phone)).setText("1280013");
        phone.findViewById(R.id.next_btn).performClick();
        assertEquals("手机号码格式不正确", ShadowToast.getTextOfLatestToast());
        // The stub's request log is searched as one string for the check endpoint.
        assertFalse(StubBackend.requests().toString().contains("api/Index/checkUser"));

        // wrong password
        Intent toLogin = new Intent(app, LoginUserActivity.class).putExtra("login_phone", StubBackend.SEED_MOBILE);
        LoginUserActivity login = Robolectric.buildActivity(LoginUserActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.login_password)).setText("wrong1");
        login.findViewById(R.id.login_btn).performClick();
        TextView hint = login.findViewById(R.id.hint);
        // The hint is set asynchronously after the stub refuses the password.
        Wait.until("login refused", () -> "登录失败，请检查手机号或者密码".equals(hint.getText().toString()));
        assertFalse(login.isFinishing());
        // The empty default makes "" mean that no token was saved.
        assertEquals("", SPUtil.get(app, "token", ""));

        // register: a wrong code, then a password against the rule
        Intent toRegister = checkPhone(NEW_MOBILE, RegisterUserActivity.class);
        RegisterUserActivity register = Robolectric.buildActivity(RegisterUserActivity.class, toRegister).setup().get();
        // Chooses a code that always differs from the one issued, whatever it is, so the refusal
        // is certain.
        String wrong = "000000".equals(StubBackend.lastSmsCode(NEW_MOBILE)) ? "111111" : "000000";
        ((EditText) register.findViewById(R.id.register_code)).setText(wrong);
        ((EditText) register.findViewById(R.id.register_password)).setText("abc123");
        register.findViewById(R.id.register_btn).performClick();
        TextView registerHint = register.findViewById(R.id.register_hint);
        Wait.until("code refused", () -> "验证码错误".equals(registerHint.getText().toString()));
        ((EditText) register.findViewById(R.id.register_password)).setText("abc");
        register.findViewById(R.id.register_btn).performClick();
        // The length rule is checked locally, so the hint is already set without waiting, and no
        // user is created.
        assertEquals("6-16位字母或者数字", registerHint.getText().toString());
        assertEquals(null, StubBackend.user(NEW_MOBILE));
    }

    @Test
    public void backFromThePhoneStepLogsOutToTheGuide() {
        // Simulates a logged-in session by writing it straight into preferences.
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
        SPUtil.put(app, "logging", true);
        MainActivity phone = Robolectric.buildActivity(MainActivity.class).setup().get();
        phone.findViewById(R.id.main_back).performClick();
        assertTrue(phone.isFinishing());
        next(phone, WelcomeGuideActivity.class);
        assertEquals("", SPUtil.get(app, "token", ""));
        // The default true in this read makes the assertion fail if the key were only removed;
        // back must store logging as false.
        assertFalse((Boolean) SPUtil.get(app, "logging", true));

        WelcomeGuideActivity guide = Robolectric.buildActivity(WelcomeGuideActivity.class).setup().get();
        // With the session cleared, the guide no longer forwards and stays open.
        assertFalse(guide.isFinishing());
    }
}

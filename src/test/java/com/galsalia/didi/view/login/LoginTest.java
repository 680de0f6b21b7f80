/*
 * Exercises phone-and-password login on LoginActivity against StubBackend, including the round
 * trip from MainActivity's me tab and back. A successful login is judged by the activity finishing
 * and by the token, isNumber, isLogin and phone values it leaves in SPUtils and
 * SharedPreferencesUtil. Invalid input must be refused with a toast before any request, and a
 * wrong password must leave the session empty. MainActivity's static fields are reset before each
 * test because static values outlive a single test.
 */
package com.galsalia.didi.view.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in with phone and password (LoginActivity + LoginPresenter, api/Index/login), and the
 * WeChat sign-in button.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        MainActivity.state = 1;
        // Static fields persist across tests in the same JVM, so both are set back to known values
        // here.
        MainActivity.isNormalLogin = false;
    }

    private static void type(LoginActivity login, String phone, String pwd) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(pwd);
    }

    /**
     * Glide can wrap a loaded image in a TransitionDrawable for its cross-fade, where layer 1 is
     * the incoming image, so that layer is unwrapped first; a placeholder or a null drawable gives
     * false.
     */
    private static boolean avatarShown(ImageView iv) {
        Drawable d = iv.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof GlideDrawable;
    }

    @Test
    public void loginFromMeTabStoresSessionOpensMeTabAndRemembersAvatar() {
        // The controller is kept so main can be paused, stopped and later restarted like a screen
        // sent to the background.
        ActivityController<MainActivity> mainCtl = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainCtl.get();
        // Tapping the me tab without a session starts the login screen instead of showing the tab.
        main.findViewById(R.id.cb_me).performClick();
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        // Puts main in the background while login runs; restart and resume below bring it back as
        // the user would see it.
        mainCtl.pause().stop();

        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        type(login, StubBackend.SEED_MOBILE, StubBackend.SEED_PASSWORD);
        login.findViewById(R.id.btn_register).performClick();
        // Finishing is the success signal; polling covers the asynchronous reply.
        Wait.until("login closes", login::isFinishing);

        assertEquals(StubBackend.user(StubBackend.SEED_MOBILE).get("token").getAsString(),
                SPUtils.get(app, "token", ""));
        assertEquals("1", SPUtils.get(app, "isNumber", ""));
        assertTrue(SharedPreferencesUtil.getInstance(app).getBoolean("isLogin", false));
        assertEquals(StubBackend.SEED_MOBILE, SharedPreferencesUtil.getInstance(app).getString("phone", ""));

        // On return, main must show the tab4 fragment, a MeFragment that is added and visible.
        mainCtl.restart().resume();
        ShadowLooper.idleMainLooper();
        Fragment me = main.getSupportFragmentManager().findFragmentByTag("tab4");
        assertTrue(me instanceof MeFragment && me.isAdded() && !me.isHidden());

        // the next login screen shows the avatar of the known number once all 11 digits are typed
        final LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        final ImageView logo = again.findViewById(R.id.iv_didi_logo);
        EditText phone = again.findViewById(R.id.et_login_phone);
        phone.setText(StubBackend.SEED_MOBILE.substring(0, 10));
        // With ten digits no avatar is loaded.
        assertFalse(avatarShown(logo));
        phone.append(StubBackend.SEED_MOBILE.substring(10));
        // The eleventh digit starts the load, and the image arrives asynchronously, hence the
        // wait.
        Wait.until("avatar shows", () -> avatarShown(logo));
    }

    @Test
    public void emptyFieldsAndBadPhoneAreRefusedBeforeAnyRequest() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // A valid phone with an empty password is refused.
        type(login, StubBackend.SEED_MOBILE, "");
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("手机号或密码不能为空", ShadowToast.getTextOfLatestToast());

        // An 11-digit number starting with 12 fails the phone check.
        type(login, "12800138000", StubBackend.SEED_PASSWORD);
        login.findViewById(R.id.btn_register).performClick();
        assertEquals("请检查手机号是否正确", ShadowToast.getTextOfLatestToast());

        assertFalse(login.isFinishing());
        // Both refusals happened before any request reached the backend.
        assertTrue(StubBackend.requests().isEmpty());
    }

    @Test
    public void wrongPasswordShowsServerDescriptionAndStaysLoggedOut() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, StubBackend.SEED_MOBILE, "wrong-password");
        login.findViewById(R.id.btn_register).performClick();
        // The toast text is the server's refusal description.
        Wait.until("error toast", () -> "手机号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(login.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance(app).getBoolean("isLogin", false));
        // The default is returned, so no token was stored.
        assertEquals("", SPUtils.get(app, "token", ""));
    }

    @Test
    public void weChatButtonSaysWeChatIsNotInstalled() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // With no matching client installed on the test device, tapping tv_wx_login shows the
        // not-installed toast and closes the login screen.
        login.findViewById(R.id.tv_wx_login).performClick();
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertTrue(login.isFinishing());
    }
}

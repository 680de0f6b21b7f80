/*
 * Exercises password reset: from the login screen's find-password link, through an SMS code and a
 * new password, back to login with that password. Each test resets StubBackend and builds
 * FindPwdActivity either from the intent the login screen starts or through open with a phone
 * extra. tapGetCode must complete before a reset submit so StubBackend.lastSmsCode holds a code,
 * and success and refusal are both told apart only by the toast text they leave. The input checks
 * must stop before any request, and a refused reset must leave the seed password unchanged in the
 * store.
 */
package com.galsalia.didi.view.login;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reset a forgotten password (FindPwdActivity + FindPwdPresenter, api/Index/yzmol and
 * api/Index/findpassword), then log in with the new one.
 */
@RunWith(RobolectricTestRunner.class)
public class FindPwdTest {

    /**
     * Application context for reading the session token and login flag.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset so codes, requests and passwords from an earlier test do not carry over.
        StubBackend.reset();
    }

    /**
     * Lets a test choose the prefilled phone, empty for the validation test and an unregistered
     * number for the refusal test.
     */
    private static FindPwdActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FindPwdActivity.class).putExtra("phone", phone);
        return Robolectric.buildActivity(FindPwdActivity.class, intent).setup().get();
    }

    private static void type(FindPwdActivity find, String phone, String code, String pwd) {
        ((EditText) find.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) find.findViewById(R.id.et_login_code)).setText(code);
        ((EditText) find.findViewById(R.id.et_login_pwd)).setText(pwd);
    }

    /**
     * Takes the expected toast because both a sent code and a refusal end in a toast, so one
     * helper covers both outcomes.
     */
    private static void tapGetCode(FindPwdActivity find, String expectedToast) {
        find.findViewById(R.id.btn_get_code).performClick();
        Wait.until("code reply", () -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void resetFromLoginScreenThenLogInWithNewPassword() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(StubBackend.SEED_MOBILE);
        login.findViewById(R.id.tv_login_findpwd).performClick();
        Intent toFind = shadowOf(login).getNextStartedActivity();
        FindPwdActivity find = Robolectric.buildActivity(FindPwdActivity.class, toFind).setup().get();
        // The phone typed on the login screen arrives prefilled in the reset screen.
        assertEquals(StubBackend.SEED_MOBILE, ((EditText) find.findViewById(R.id.et_login_phone)).getText().toString());
        assertEquals("重置密码", ((TextView) find.findViewById(R.id.btn_register)).getText().toString());

        tapGetCode(find, "验证码已发送，请注意查收");
        ShadowLooper.idleMainLooper();
        // After one idle the get-code button shows a countdown of digits followed by s.
        assertTrue(((TextView) find.findViewById(R.id.btn_get_code)).getText().toString().matches("\\d+s"));
        type(find, StubBackend.SEED_MOBILE, StubBackend.lastSmsCode(StubBackend.SEED_MOBILE), "newpass1");
        find.findViewById(R.id.btn_register).performClick();
        // Finishing means the reset reply arrived and was accepted.
        Wait.until("reset closes", find::isFinishing);
        assertEquals("密码重置成功，请重新登陆", ShadowToast.getTextOfLatestToast());
        // The default x is not returned, so the token key holds an empty string and the session
        // was cleared.
        assertEquals("", SPUtils.get(app, "token", "x"));
        Intent back = shadowOf(find).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        // Tested as a bit because other flags may be set on the same intent.
        assertTrue((back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Built from the intent the reset screen started, so this checks the login that the user
        // lands on.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class, back).setup().get();
        ((EditText) again.findViewById(R.id.et_login_phone)).setText(StubBackend.SEED_MOBILE);
        ((EditText) again.findViewById(R.id.et_login_pwd)).setText("newpass1");
        again.findViewById(R.id.btn_register).performClick();
        Wait.until("login with the new password", again::isFinishing);
        // The stored token equals the seed account's token, so newpass1 was accepted as its
        // password.
        assertEquals(StubBackend.user(StubBackend.SEED_MOBILE).get("token").getAsString(), SPUtils.get(app, "token", ""));
        assertTrue(SharedPreferencesUtil.getInstance(app).getBoolean("isLogin", false));
    }

    @Test
    public void getCodeAndResetChecksShowTheirMessagesBeforeAnyRequest() {
        // An empty phone extra leaves the phone field blank for the first case.
        FindPwdActivity find = open("");
        // Pairs of input and expected toast; the ten-digit number starting with 2 fails the format
        // check.
        String[][] getCodeCases = {
                {"", "请输入手机号"},
                {"2380013800", "请输入正确的手机号"},
        };
        for (String[] c : getCodeCases) {
            ((EditText) find.findViewById(R.id.et_login_phone)).setText(c[0]);
            find.findViewById(R.id.btn_get_code).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Rows of phone, code, password and expected toast; a code of one space must still give
        // the empty-code message.
        String[][] resetCases = {
                {"", "123456", "newpass1", "手机号或密码不能为空"},
                {StubBackend.SEED_MOBILE, " ", "newpass1", "验证码不能为空"},
        };
        for (String[] c : resetCases) {
            type(find, c[0], c[1], c[2]);
            find.findViewById(R.id.btn_register).performClick();
            assertEquals(c[0] + "/" + c[1], c[3], ShadowToast.getTextOfLatestToast());
        }
        // Nothing reached the backend, so all messages came from checks on the device.
        assertTrue(StubBackend.requests().isEmpty());
        assertFalse(find.isFinishing());
    }

    @Test
    public void serverRefusalsShowItsDescription() {
        FindPwdActivity find = open("13500135000");
        // 13500135000 is not registered, so the server refuses the code request and its
        // description appears as the toast.
        tapGetCode(find, "该手机号未注册");
        // The label stays at its initial text, so a refused request starts no countdown.
        assertEquals("获取验证码", ((TextView) find.findViewById(R.id.btn_get_code)).getText().toString());

        ((EditText) find.findViewById(R.id.et_login_phone)).setText(StubBackend.SEED_MOBILE);
        tapGetCode(find, "验证码已发送，请注意查收");
        // Picks a code that cannot match the one sent, switching to 111111 only if 000000 is the
        // real code.
        String wrong = "000000".equals(StubBackend.lastSmsCode(StubBackend.SEED_MOBILE)) ? "111111" : "000000";
        type(find, StubBackend.SEED_MOBILE, wrong, "newpass1");
        find.findViewById(R.id.btn_register).performClick();
        Wait.until("wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(find.isFinishing());
        // The seed password is still stored, so the refused reset wrote nothing.
        assertEquals(StubBackend.SEED_PASSWORD, StubBackend.user(StubBackend.SEED_MOBILE).get("password").getAsString());
    }
}

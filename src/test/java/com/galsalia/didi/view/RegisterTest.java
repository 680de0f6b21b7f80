/*
 * Drives registration through RegisterActivity against StubBackend. Each test resets the backend,
 * types into the phone, code and password fields, then reads toasts, preferences and backend
 * tables to see what happened. Local checks are expected to toast before any request is sent.
 * Server answers arrive asynchronously and are awaited with Wait.until. The first test follows the
 * whole path: from LoginActivity, through the code countdown, to the packet page and the result
 * that closes login.
 */
package com.galsalia.didi.view;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.order.OrderServiceActiviy;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Register with an SMS code (RegisterActivity + RegisterPresenter, api/Index/yzm and
 * api/Index/register), the agreement toggle and the agreement page.
 */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    private static final String NEW_MOBILE = "13600136000";
    /**
     * Application context, used to read back the session values a successful registration stores
     * through SPUtils and SharedPreferencesUtil.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears backend state so that requests().isEmpty() checks and lastSmsCode lookups only
        // see this test's traffic.
        StubBackend.reset();
        MainActivity.isNormalLogin = false;
    }

    private static RegisterActivity open() {
        // Opens the screen directly with style 2, skipping LoginActivity, for tests that only need
        // the form.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("style", 2);
        return Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();
    }

    private static void type(RegisterActivity reg, String phone, String code, String pwd) {
        ((EditText) reg.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) reg.findViewById(R.id.et_login_code)).setText(code);
        ((EditText) reg.findViewById(R.id.et_login_pwd)).setText(pwd);
    }

    /** Taps "get code" for the typed number and waits for the server's answer. */
    private static void getCode(RegisterActivity reg, String phone, String expectedToast) {
        ((EditText) reg.findViewById(R.id.et_login_phone)).setText(phone);
        // The toast is the only sign the reply has come back, so the wait matches its exact text.
        // A reply with other text never satisfies the condition.
        reg.findViewById(R.id.btn_get_code).performClick();
        Wait.until("code reply", () -> expectedToast.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void fromLoginGetCodeCountsDownThenRegisterOpensPacketPageAndClosesLogin() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.findViewById(R.id.tv_login_new).performClick();
        // Login opens register for a result. Request code 100 is the one under which login later
        // receives the result.
        ShadowActivity.IntentForResult toRegister = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, toRegister.requestCode);
        RegisterActivity reg = Robolectric.buildActivity(RegisterActivity.class, toRegister.intent).setup().get();
        TextView btnGetCode = reg.findViewById(R.id.btn_get_code);
        getCode(reg, NEW_MOBILE, "验证码已发送，请注意查收");
        // Runs the posted main-thread tasks so the countdown's first tick shows as a number
        // followed by "s".
        ShadowLooper.idleMainLooper();
        assertTrue(btnGetCode.getText().toString().matches("\\d+s"));
        assertFalse(btnGetCode.isEnabled());
        // After 30 s the button still shows a count; after 60 s in total it reads 重新获取 and is
        // enabled again. So the countdown runs longer than 30 and at most 60 seconds.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(btnGetCode.getText().toString().matches("\\d+s"));
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertEquals("重新获取", btnGetCode.getText().toString());
        assertTrue(btnGetCode.isEnabled());

        // Uses the code the backend issued for this number, so the server-side check passes.
        type(reg, NEW_MOBILE, StubBackend.lastSmsCode(NEW_MOBILE), "abc123");
        reg.findViewById(R.id.btn_register).performClick();
        // The screen finishes only after the server's reply, hence the wait on isFinishing.
        Wait.until("register closes", reg::isFinishing);

        JsonObject user = StubBackend.user(NEW_MOBILE);
        assertEquals("abc123", user.get("password").getAsString());
        String token = user.get("token").getAsString();
        // The stored token must be the one the backend gave the new user, and isNumber is stored
        // as "0".
        assertEquals(token, SPUtils.get(app, "token", ""));
        assertEquals("0", SPUtils.get(app, "isNumber", ""));
        assertTrue(SharedPreferencesUtil.getInstance(app).getBoolean("isLogin", false));
        assertEquals(NEW_MOBILE, SharedPreferencesUtil.getInstance(app).getString("phone", ""));
        assertEquals(200, shadowOf(reg).getResultCode());

        Intent page = shadowOf(reg).getNextStartedActivity();
        assertEquals(H5LoadActivity.class.getName(), page.getComponent().getClassName());
        // The packet page URL ends with the new user's token, the same path shape H5LoadTest
        // loads.
        assertTrue(page.getStringExtra("url").endsWith("/index.php/Home/Login/packetRegister/token/" + token));
        // Hands the result to login as the framework would; with result 200, login finishes.
        shadowOf(login).receiveResult(toRegister.intent, shadowOf(reg).getResultCode(), null);
        assertTrue(login.isFinishing());
    }

    @Test
    public void agreementToggleGatesRegisterAndServiceLinkOpensAgreement() {
        RegisterActivity reg = open();
        type(reg, NEW_MOBILE, "123456", "abc123");
        // One tap already shows the unread icon, so the agreement starts accepted and this tap
        // clears it.
        reg.findViewById(R.id.ll_register_read).performClick();
        assertEquals(R.drawable.register_unread,
                shadowOf(reg.findViewById(R.id.register_read).getBackground()).getCreatedFromResId());
        reg.findViewById(R.id.btn_register).performClick();
        assertEquals("请阅读并接受服务协议", ShadowToast.getTextOfLatestToast());
        // The register tap is refused locally, so nothing reaches the backend.
        assertTrue(StubBackend.requests().isEmpty());

        reg.findViewById(R.id.ll_register_read).performClick();
        assertEquals(R.drawable.register_read,
                shadowOf(reg.findViewById(R.id.register_read).getBackground()).getCreatedFromResId());
        reg.findViewById(R.id.btn_register).performClick();
        // With the agreement accepted again, the form passes the local checks and a POST to
        // api/Index/register is logged. Its outcome is not awaited.
        Wait.until("register request sent",
                () -> StubBackend.requests().stream().anyMatch(r -> r.startsWith("POST api/Index/register")));

        reg.findViewById(R.id.tv_service).performClick();
        Intent next = shadowOf(reg).getNextStartedActivity();
        assertEquals(OrderServiceActiviy.class.getName(), next.getComponent().getClassName());
        OrderServiceActiviy agreement = Robolectric.buildActivity(OrderServiceActiviy.class, next).setup().get();
        // The agreement page's back button closes it.
        agreement.findViewById(R.id.ib_back).performClick();
        assertTrue(agreement.isFinishing());
    }

    @Test
    public void getCodeAndRegisterChecksShowTheirMessagesBeforeAnyRequest() {
        RegisterActivity reg = open();
        // An empty number and a ten-digit one fail different checks. Each case's input doubles as
        // the assertion message.
        String[][] getCodeCases = {
                {"", "请输入手机号"},
                {"1360013600", "请输入正确的手机号"},
        };
        for (String[] c : getCodeCases) {
            ((EditText) reg.findViewById(R.id.et_login_phone)).setText(c[0]);
            reg.findViewById(R.id.btn_get_code).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // 12600136000 has eleven digits yet is refused as a number, so the check tests more than
        // length. abc12 has five characters, one below the minimum of six.
        String[][] registerCases = {
                {NEW_MOBILE, "123456", "", "手机号或密码不能为空"},
                {NEW_MOBILE, "", "abc123", "请输入正确的验证码"},
                {"12600136000", "123456", "abc123", "请输入正确的手机号"},
                {NEW_MOBILE, "123456", "abc12", "密码不能少于6位！"},
        };
        for (String[] c : registerCases) {
            type(reg, c[0], c[1], c[2]);
            reg.findViewById(R.id.btn_register).performClick();
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the six refusals sent a request.
        assertTrue(StubBackend.requests().isEmpty());
        assertFalse(reg.isFinishing());
    }

    @Test
    public void serverRefusalsShowItsDescription() {
        RegisterActivity reg = open();
        TextView btnGetCode = reg.findViewById(R.id.btn_get_code);
        // SEED_MOBILE is already registered, so the server refuses the code and the button keeps
        // its idle text, with no countdown.
        getCode(reg, StubBackend.SEED_MOBILE, "该手机号已注册，请直接登录");
        assertEquals("获取验证码", btnGetCode.getText().toString());

        getCode(reg, NEW_MOBILE, "验证码已发送，请注意查收");
        String code = StubBackend.lastSmsCode(NEW_MOBILE);
        // Picks a six-digit code that is sure to differ from the issued one.
        String wrong = code.equals("000000") ? "111111" : "000000";
        type(reg, NEW_MOBILE, wrong, "abc123");
        reg.findViewById(R.id.btn_register).performClick();
        Wait.until("wrong code refused", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reg.isFinishing());
        // A refused registration creates no user and leaves the issued code in place.
        assertNull(StubBackend.user(NEW_MOBILE));
        assertNotNull(StubBackend.lastSmsCode(NEW_MOBILE));
    }
}

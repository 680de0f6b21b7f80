/*
 * Exercises phone binding: the card order screen's confirm button sends a user with no stored
 * phone to BindPhoneActivity, which requests an SMS code and then submits phone plus code. Each
 * test starts from a reset StubBackend with the seed token stored in SPUtils, and open passes the
 * same token as an extra. getCode must finish before a bind submit, because
 * StubBackend.lastSmsCode can only return a code once the request has been handled. A successful
 * bind is checked through the stored preferences and the next page intent, while the input checks
 * must stop before any request reaches StubBackend.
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
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.pay.BuyDiCardActivity;
import com.google.gson.JsonObject;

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
 * Bind a phone to the logged-in account (BindPhoneActivity + BindPhonePresenter, api/index/yzmwx
 * and api/index/weixinwanshan), reached from an order screen when no phone is stored.
 */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * An 11-digit number that passes the phone checks; its 10-digit prefix is used below as a
     * refused case.
     */
    private static final String NEW_MOBILE = "13600136000";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // Gives every test a logged-in session under the seed account before any screen is built.
        SPUtils.put(app, "token", StubBackend.SEED_TOKEN);
    }

    /**
     * Builds the bind screen directly, skipping the order-screen redirect used by the first test.
     */
    private static BindPhoneActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BindPhoneActivity.class)
                .putExtra("token", StubBackend.SEED_TOKEN);
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    private static void type(BindPhoneActivity bind, String phone, String code) {
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) bind.findViewById(R.id.et_login_code)).setText(code);
    }

    /**
     * Blocks until the sent toast appears, since the code reply is asynchronous and later steps
     * read the code from StubBackend.
     */
    private static void getCode(BindPhoneActivity bind) {
        ((EditText) bind.findViewById(R.id.et_login_phone)).setText(NEW_MOBILE);
        bind.findViewById(R.id.btn_get_code).performClick();
        Wait.until("code sent", () -> "验证码已发送，请注意查收".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void orderWithoutPhoneLeadsToBindWhichStoresNumberAndOpensPacketPage() {
        // Built with no extras; with no phone stored, tapping tv_ok shows the bind prompt and
        // starts BindPhoneActivity.
        BuyDiCardActivity order = Robolectric.buildActivity(BuyDiCardActivity.class).setup().get();
        order.findViewById(R.id.tv_ok).performClick();
        assertEquals("您还没有绑定手机号，请先绑定！", ShadowToast.getTextOfLatestToast());
        Intent toBind = shadowOf(order).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), toBind.getComponent().getClassName());

        // Uses the exact intent the order screen built, so the bind screen gets whatever extras it
        // set.
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, toBind).setup().get();
        getCode(bind);
        ShadowLooper.idleMainLooper();
        // After one idle the countdown has replaced the button label with digits followed by s,
        // such as 45s.
        assertTrue(((TextView) bind.findViewById(R.id.btn_get_code)).getText().toString().matches("\\d+s"));
        type(bind, NEW_MOBILE, StubBackend.lastSmsCode(NEW_MOBILE));
        bind.findViewById(R.id.btn_bind).performClick();
        // Finishing is the success signal; polling is needed because the bind reply is
        // asynchronous.
        Wait.until("bind closes", bind::isFinishing);

        JsonObject account = StubBackend.user(NEW_MOBILE);
        // NEW_MOBILE now resolves to account id 1, the same id the seed mobile has in the last
        // test, so the number was attached to the existing account.
        assertEquals("1", account.get("id").getAsString());
        String token = account.get("token").getAsString();
        // The account's token from the store must equal the session token the app saved.
        assertEquals(token, SPUtils.get(app, "token", ""));
        SharedPreferencesUtil prefs = SharedPreferencesUtil.getInstance(app);
        assertTrue(prefs.getBoolean("isBind", false));
        assertTrue(prefs.getBoolean("isLogin", false));
        assertEquals(NEW_MOBILE, prefs.getString("phone", ""));
        Intent page = shadowOf(bind).getNextStartedActivity();
        assertEquals(H5LoadActivity.class.getName(), page.getComponent().getClassName());
        // The next page is the H5 screen, and its url ends with the packetRegister path followed
        // by the account's token.
        assertTrue(page.getStringExtra("url").endsWith("/index.php/Home/Login/packetRegister/token/" + token));
    }

    @Test
    public void getCodeAndBindChecksShowTheirMessagesBeforeAnyRequest() {
        BindPhoneActivity bind = open();
        // Each pair is input and expected toast; the input doubles as the assertion message so a
        // failure names its case.
        String[][] getCodeCases = {
                {"", "请输入手机号获取"},
                {"1360013600", "请输入正确的手机号"},
        };
        for (String[] c : getCodeCases) {
            ((EditText) bind.findViewById(R.id.et_login_phone)).setText(c[0]);
            bind.findViewById(R.id.btn_get_code).performClick();
            assertEquals(c[0], c[1], ShadowToast.getTextOfLatestToast());
        }
        // Each row is phone, code and expected toast; type overwrites both fields every round, so
        // no case inherits text from the one before.
        String[][] bindCases = {
                {"", "123456", "手机号不能为空"},
                {NEW_MOBILE, "", "请输入正确的验证码"},
                {"1360013600", "123456", "请输入正确的手机号"},
        };
        for (String[] c : bindCases) {
            type(bind, c[0], c[1]);
            bind.findViewById(R.id.btn_bind).performClick();
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // No case reached the backend and the screen stayed open, so every message came from
        // checks on the device.
        assertTrue(StubBackend.requests().isEmpty());
        assertFalse(bind.isFinishing());
    }

    @Test
    public void wrongCodeShowsBindFailedAndKeepsTheAccount() {
        BindPhoneActivity bind = open();
        getCode(bind);
        // Picks a code that cannot match the one sent: 000000, or 111111 if 000000 happens to be
        // the real code.
        String wrong = "000000".equals(StubBackend.lastSmsCode(NEW_MOBILE)) ? "111111" : "000000";
        type(bind, NEW_MOBILE, wrong);
        bind.findViewById(R.id.btn_bind).performClick();
        Wait.until("bind refused", () -> "绑定失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(bind.isFinishing());
        assertFalse(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getBoolean("isBind", false));
        // The seed mobile still maps to id 1, so the refused bind changed no account.
        assertEquals("1", StubBackend.user(StubBackend.SEED_MOBILE).get("id").getAsString());
    }
}

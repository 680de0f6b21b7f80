/*
 * Robolectric tests of the pay screen, each starting from a fresh stub store and a logged-in
 * member. Orders helpers first make an order on the stub, the way a confirmation screen would.
 * open then starts the pay screen for that order number and waits for the server's order data.
 * Each test taps pay and checks three things: the toast, the started intent, and the status,
 * payway and balance the stub stored.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Pay an order (PayActivity: api.php/Order/dukatCard, app_pay_ordersign, Person/index_order,
 * Order/orderelement, Order/scheduling). The payment stand-ins never pay.
 */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /**
     * seId is the third extra the pay screen reads, next to the order number and the dicard flag.
     */
    private PayActivity open(String number, String dicard, String seId) {
        Intent i = new Intent(app, PayActivity.class).putExtra("orderid", number).putExtra("dicard", dicard)
                .putExtra("seId", seId);
        final PayActivity a = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        // The order number is shown only after the server's reply, so this wait orders the
        // assertions after loading.
        Wait.until("order data", () -> !Orders.text(a, R.id.tv_orderid).isEmpty());
        return a;
    }

    @Test
    public void weChatAndAlipayLeaveTheOrderUnpaid() {
        String n = Orders.unpaidCardOrder();
        final PayActivity a = open(n, "1", "0");
        assertEquals("¥ 365.00", Orders.text(a, R.id.tv_price));
        // The number is shown grouped 4-4-rest; the seeded "201803220004" would read "2018 0322
        // 0004".
        assertEquals(n.substring(0, 4) + " " + n.substring(4, 8) + " " + n.substring(8), Orders.text(a, R.id.tv_orderid));
        assertEquals("Di-Card会员卡", Orders.text(a, R.id.tv_style_name));
        // Opening the screen stores the dicard extra in preferences, where later screens can read
        // it.
        assertEquals("1", SPUtils.get(app, "dicard", ""));

        // WeChat (the default): the pay request goes to a WeChat that is not there
        a.findViewById(R.id.tv_ok).performClick();
        // No WeChat is present, so the only trace of the request is the prepayid the stub saved on
        // the row.
        Wait.until("WeChat request made", () -> Orders.field(n, "prepayid") != null);
        // Alipay: its stand-in answers "cancelled"
        a.findViewById(R.id.cb_pay_select).performClick();
        a.findViewById(R.id.tv_ok).performClick();
        Wait.until("unpaid result", () -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(a.isFinishing());
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
        // After both attempts, the order is still unpaid with no payway, and the screen stays open
        // without starting another one.
        assertEquals("0", Orders.field(n, "status"));
        assertEquals("0", Orders.field(n, "payway"));
    }

    @Test
    public void anOrderPaidFullyFromTheBalanceCompletesWithoutAPaymentApp() {
        String n = Orders.courtOrderPaidByBalance();
        final PayActivity a = open(n, "0", "0");
        // The balance covered the whole order (z_price 0.00), so nothing is left to pay and the
        // pay-method section is hidden.
        assertEquals("¥ 0.00", Orders.text(a, R.id.tv_price));
        assertEquals(View.GONE, a.findViewById(R.id.ll_pay).getVisibility());

        a.findViewById(R.id.tv_ok).performClick();
        Wait.until("pay result", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent result = shadowOf(a).getNextStartedActivity();
        assertEquals(PayResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("0", result.getStringExtra("dicard"));
        assertEquals("2", Orders.field(n, "status"));
        assertEquals("4", Orders.field(n, "payway"));
        // Worked balance: the seeded 200.00 less the 45.00 member price leaves 155.00, and the
        // order becomes status "2" with payway "4".
        assertEquals("155.00", StubBackend.user(StubBackend.SEED_MOBILE).get("balance").getAsString());
    }

    @Test
    public void freeSingleClassCompletesAndUnknownSessionIsRefused() {
        // A single class with z_price 0.00 has nothing to pay, so one tap completes it as the
        // balance order does.
        String n = Orders.create("source", "2", "veId", "1", "seId", "4", "scId", "1", "time", Orders.day(Calendar.FRIDAY) + " 09:00",
                "use_balance", "0", "z_price", "0.00");
        final PayActivity a = open(n, "0", "5");
        a.findViewById(R.id.tv_ok).performClick();
        Wait.until("pay result", () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals("2", Orders.field(n, "status"));

        // an unknown session gets no order data and no way to pay
        SPUtils.put(app, "token", "no-such-token");
        Intent i = new Intent(app, PayActivity.class).putExtra("orderid", n).putExtra("dicard", "0").putExtra("seId", "0");
        PayActivity b = Robolectric.buildActivity(PayActivity.class, i).setup().get();
        Wait.until("refusal", () -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal leaves the order number field empty, so nothing on this screen can be paid.
        assertEquals("", Orders.text(b, R.id.tv_orderid));
    }
}

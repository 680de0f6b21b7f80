/*
 * Robolectric tests of the court booking confirmation screen against the stub backend, with the
 * seeded member logged in. Each test builds the screen through open with the extras a booking
 * passes, then waits for the server's venue data. It then reads the shown prices, taps, and checks
 * three things: the started intent, the latest toast, or the order rows the stub stored. The
 * expected prices depend on the stub's seed and on the member flag that login writes.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.BindPhoneActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Court order confirmation (BuyFacilityActivity, api/Order/playBook1 and createOrderiteration source 5). */
@RunWith(RobolectricTestRunner.class)
public class BuyFacilityTest {

    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * A Wednesday in the coming week and never today, so the booked time is always ahead and
     * matches the "三" week extra; run on a Wednesday, it is the next Wednesday, seven days on.
     */
    private final String day = Orders.day(Calendar.WEDNESDAY);

    @Before
    public void setUp() {
        // The store goes back to its seed first, so orders made by an earlier test neither block
        // the member price nor change the row count the last test checks.
        StubBackend.reset();
        Orders.login();
    }

    /** The extras FacilityFragmentActivity puts: two people at the swimming venue on a weekday. */
    private BuyFacilityActivity open(String peoples) {
        Intent i = new Intent(app, BuyFacilityActivity.class)
                .putExtra("venueName", "西城游泳馆").putExtra("peoples", peoples)
                .putExtra("numberPrice", "45.00").putExtra("price", "60.00")
                .putExtra("time", day + " 10:00").putExtra("week", "三")
                .putExtra("username", "王先生").putExtra("mobile", "13800138000").putExtra("vid", "4");
        final BuyFacilityActivity a = Robolectric.buildActivity(BuyFacilityActivity.class, i).setup().get();
        // The address comes only from the server's reply, so waiting for it keeps the price
        // assertions from reading the screen before the booking details arrive.
        Wait.until("booking details", () -> !Orders.text(a, R.id.tv_address).isEmpty());
        return a;
    }

    @Test
    public void memberBooksForTwoAndTheServerMakesTheUnpaidOrder() {
        BuyFacilityActivity a = open("2");
        assertEquals("北京市西城区复兴门外大街20号", Orders.text(a, R.id.tv_address));
        assertEquals(day + "  星期三  (10:00)  2人", Orders.text(a, R.id.tv_comment));
        assertEquals("Di-Card尊享价x1", Orders.text(a, R.id.tv_number));
        assertEquals("¥45.00", Orders.text(a, R.id.tv_number_price));
        assertEquals("非会员价x1", Orders.text(a, R.id.tv_up));
        // Worked total: the first person at the member price 45.00 plus the second at the plain
        // price 60.00 gives 105.00, matching the two "x1" rows above.
        assertEquals("¥ 105.00 确认支付", Orders.text(a, R.id.tv_ok));

        a.findViewById(R.id.tv_ok).performClick();
        // Peeking leaves the intent in place, so getNextStartedActivity on the next line still
        // returns it once the asynchronous order creation has finished.
        Wait.until("pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        String number = pay.getStringExtra("orderid");
        assertEquals("0", pay.getStringExtra("dicard"));
        // The stored row is checked, not only the screen: unpaid status "0", source "5" for a
        // court order, the 105.00 total, and venue "4" taken from the vid extra.
        assertEquals("0", Orders.field(number, "status"));
        assertEquals("5", Orders.field(number, "source"));
        assertEquals("105.00", Orders.field(number, "reality_price"));
        assertEquals("4", Orders.field(number, "v_id"));
    }

    @Test
    public void memberPriceOncePerDayBalanceToggleAndBoundPhone() {
        // the member price was had for that day already: plain price, with the server's warning
        Orders.courtOrderPaidByBalance();
        // The balance-paid court order just made for the same day uses up the member price, so
        // even one person is priced at the plain 60.00.
        BuyFacilityActivity a = open("1");
        assertEquals("会员每天只能享受一次订场尊享价", ShadowToast.getTextOfLatestToast());
        assertEquals("非会员价x1", Orders.text(a, R.id.tv_up));
        assertEquals("¥ 60.00 确认支付", Orders.text(a, R.id.tv_ok));

        // the balance (200.00) covers it
        a.findViewById(R.id.rl_balance_show).performClick();
        // The 200.00 balance is more than the 60.00 total, so all of it is deducted and 0.00 is
        // left to pay.
        assertEquals("- ¥ 60.00", Orders.text(a, R.id.tv_balance_price));
        assertEquals("¥ 0.00 确认支付", Orders.text(a, R.id.tv_ok));

        // no bound phone: bind it first
        SharedPreferencesUtil.getInstance(app).putString("phone", "");
        // The phone is cleared only after the screen is open, so the bind check reads the
        // preference at the moment of the tap and passes the session token on to the bind screen.
        a.findViewById(R.id.tv_ok).performClick();
        assertEquals("您还没有绑定手机号，请先绑定！", ShadowToast.getTextOfLatestToast());
        Intent bind = shadowOf(a).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals(StubBackend.SEED_TOKEN, bind.getStringExtra("token"));
    }

    @Test
    public void serverRefusesAnAmountThatIsNotItsOwn() {
        // a stale "not a member" flag: the screen asks the plain price, the server prices a member
        SPUtils.put(app, "isNumber", "0");
        // Setting "0" after login overrides the "1" that login wrote, so the screen prices a
        // non-member while the server still sees a member.
        BuyFacilityActivity a = open("1");
        assertEquals("¥ 60.00 确认支付", Orders.text(a, R.id.tv_ok));
        a.findViewById(R.id.tv_ok).performClick();
        Wait.until("refusal", () -> "生成订单失败，请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
        // The orders table still holds the five rows left by the reset, which shows that the
        // refused order was not stored.
        assertEquals(5, Orders.table("orders").size());
    }
}

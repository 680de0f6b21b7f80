/*
 * Tests refund requests on RefundingMoneyActivity after Orders.login. open builds the activity
 * with an order number and position 1, then waits until the summary shows that number, since the
 * page loads the order from the stub first. Each case picks a reason, submits and reads the toast,
 * the result, the order's status and the user's balance.
 */
package com.galsalia.didi.view.order;

import android.content.Context;
import android.content.Intent;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.pay.Orders;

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

/** Ask for a refund (RefundingMoneyActivity: api/Order/scheList, returnbalance, person_tuikuan, ordertuikuan). */
@RunWith(RobolectricTestRunner.class)
public class RefundTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /** The extras the order list puts for its row at position 1. */
    private RefundingMoneyActivity open(final String number) {
        Intent i = new Intent(app, RefundingMoneyActivity.class).putExtra("number", number).putExtra("position", 1);
        final RefundingMoneyActivity a = Robolectric.buildActivity(RefundingMoneyActivity.class, i).setup().get();
        // Later clicks act only once the order has loaded and its number is shown.
        Wait.until("order summary", () -> ("订单号：" + number).equals(Orders.text(a, R.id.tv_clearover_number)));
        return a;
    }

    @Test
    public void balancePaymentGoesBackToTheBalance() {
        RefundingMoneyActivity a = open(Orders.TO_USE);
        assertEquals("订场", Orders.text(a, R.id.tv_clearover_style));
        // Picks a refund reason; the one chosen is later stored as the order's reimburse field.
        a.findViewById(R.id.tv_change).performClick();
        a.findViewById(R.id.bt_refunding_commit).performClick();
        Wait.until("refunded", a::isFinishing);

        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The result carries code 100 and the position from the extras, 1.
        assertEquals(100, shadowOf(a).getResultCode());
        assertEquals(1, shadowOf(a).getResultIntent().getIntExtra("position", -1));
        // The order goes from status 2 to 6, and the balance then reads 305.00.
        assertEquals("6", Orders.field(Orders.TO_USE, "status"));
        assertEquals("行程有变", Orders.field(Orders.TO_USE, "reimburse"));
        assertEquals("305.00", StubBackend.user(StubBackend.SEED_MOBILE).get("balance").getAsString());
    }

    @Test
    public void aRefundedExperienceGivesItsPlaceBack() {
        // slot 11 (venue 1, 09:00) has four places a day: a fifth booking is taken only when the
        // four before it, each paid from the balance, were refunded here
        String[] booking = {"source", "2", "veId", "1", "seId", "1", "scId", "11",
                "time", Orders.day(Calendar.FRIDAY) + " 09:00", "use_balance", "1", "z_price", "0.00"};
        // Each round must end with status 6 before the next booking, so a refused booking or
        // refund stops the loop at that round.
        for (int i = 0; i < 5; i++) {
            String number = Orders.create(booking);
            Orders.post("api/Order/orderelement", "order_id", number);
            RefundingMoneyActivity a = open(number);
            a.findViewById(R.id.tv_change).performClick();
            a.findViewById(R.id.bt_refunding_commit).performClick();
            Wait.until("refunded", a::isFinishing);
            assertEquals("6", Orders.field(number, "status"));
        }
    }

    @Test
    public void freeClassNoReasonAndOrdersNotPaidThroughAChannel() {
        // a free single class (completed through api/Order/scheduling) cannot be refunded
        String free = Orders.create("source", "2", "veId", "1", "seId", "4", "scId", "1", "time", Orders.day(Calendar.FRIDAY) + " 09:00",
                "use_balance", "0", "z_price", "0.00");
        Orders.post("api/Order/scheduling", "order_id", free);
        RefundingMoneyActivity a = open(free);
        // A reason is given, so the refusal comes from the order being a free single class.
        a.findViewById(R.id.tv_press_wrong).performClick();
        a.findViewById(R.id.bt_refunding_commit).performClick();
        assertEquals("免费单课不能退款", ShadowToast.getTextOfLatestToast());

        // no reason given
        RefundingMoneyActivity b = open(Orders.TO_USE);
        // No reason picked: refused by a toast.
        b.findViewById(R.id.bt_refunding_commit).performClick();
        assertEquals("请填写退款原因", ShadowToast.getTextOfLatestToast());

        // nothing was paid through a payment app or the balance (the seeded competition entry)
        RefundingMoneyActivity c = open("201803150001");
        c.findViewById(R.id.tv_change).performClick();
        c.findViewById(R.id.bt_refunding_commit).performClick();
        assertEquals("该订单支付方式有误，无法退款", ShadowToast.getTextOfLatestToast());
        // The page stays open, and TO_USE, opened by b but never submitted, still has status 2.
        assertFalse(c.isFinishing());
        assertEquals("2", Orders.field(Orders.TO_USE, "status"));

        // the back arrow leaves without a refund
        c.findViewById(R.id.iv_my_back).performClick();
        assertTrue(c.isFinishing());
        assertEquals("2", Orders.field("201803150001", "status"));
    }
}

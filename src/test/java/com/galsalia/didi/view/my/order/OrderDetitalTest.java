/*
 * Tests the order detail screen. open builds OrderDetitalActivity from an intent carrying an order
 * number, v_id "4" and list position 2. It returns once the order-number header appears. One test
 * reads a paid court order's prices and its refund button. The other cancels an unpaid card order
 * on this screen, then deletes it and checks the result sent back.
 */
package com.galsalia.didi.view.my.order;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.order.RefundingMoneyActivity;
import com.galsalia.didi.view.pay.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Order detail (OrderDetitalActivity + OrderDetitalPresenter: api/Pcentre/porder1, order_abolish, pcentreAbolish). */
@RunWith(RobolectricTestRunner.class)
public class OrderDetitalTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /** The extras the order list puts for its row at position 2. */
    private OrderDetitalActivity open(final String number) {
        // Position 2 is handed back in the result intent after a delete, as the second test
        // asserts.
        Intent i = new Intent(app, OrderDetitalActivity.class).putExtra("orderid", number).putExtra("v_id", "4")
                .putExtra("position", 2);
        final OrderDetitalActivity a = Robolectric.buildActivity(OrderDetitalActivity.class, i).setup().get();
        // The header showing the number is the sign the detail response has been drawn.
        Wait.until("order detail", () -> ("订单编号：" + number).equals(Orders.text(a, R.id.tv_order)));
        return a;
    }

    @Test
    public void courtOrderShowsMemberAndPlainPricesAndOffersARefund() {
        OrderDetitalActivity a = open(Orders.TO_USE);
        assertEquals("待体验", Orders.text(a, R.id.tv_state));
        // The spacing between date, weekday, time and head count is matched exactly.
        assertEquals("2018-03-30  星期五  (10:00)  2人", Orders.text(a, R.id.tv_time));
        assertEquals("西城游泳馆", Orders.text(a, R.id.tv_venue_name));
        assertEquals("Di-Card尊享价×1", Orders.text(a, R.id.tv_is_number));
        // Worked prices: member 45.00 plus non-member 60.00 gives 105.00, shown as taken from the
        // balance, which leaves a total of 0.00 paid by balance.
        assertEquals("¥ 45.00", Orders.text(a, R.id.tv_is_number_price));
        assertEquals("非会员价×1", Orders.text(a, R.id.tv_no_number));
        assertEquals("¥ 60.00", Orders.text(a, R.id.tv_no_number_price));
        assertEquals("- ¥ 105.00", Orders.text(a, R.id.tv_no_number_balance_price));
        assertEquals("¥ 0.00", Orders.text(a, R.id.tv_total_price));
        assertEquals("支付方式：余额支付", Orders.text(a, R.id.tv_pay_manner));

        // On this paid order the comment button reads refund and opens RefundingMoneyActivity with
        // the order number as "number".
        assertEquals("退款", Orders.text(a, R.id.btn_order_comment));
        a.findViewById(R.id.btn_order_comment).performClick();
        Intent refund = shadowOf(a).getNextStartedActivity();
        assertEquals(RefundingMoneyActivity.class.getName(), refund.getComponent().getClassName());
        assertEquals(Orders.TO_USE, refund.getStringExtra("number"));
    }

    @Test
    public void unpaidOrderIsCancelledHereThenDeleted() {
        final String n = Orders.unpaidCardOrder();
        final OrderDetitalActivity a = open(n);
        assertEquals("待支付", Orders.text(a, R.id.tv_state));
        // On an unpaid order the experience-again button acts as cancel.
        assertEquals("取消订单", Orders.text(a, R.id.btn_experience_again));
        a.findViewById(R.id.btn_experience_again).performClick();
        Orders.tapInLatestDialog("确定");
        // After cancelling, the screen reloads the order; the wait ends when the state text shows
        // cancelled.
        Wait.until("reloaded as cancelled", () -> "已取消".equals(Orders.text(a, R.id.tv_state)));
        assertEquals("1", Orders.field(n, "status"));
        // a card order is never bought "again"
        assertEquals(View.GONE, a.findViewById(R.id.btn_experience_again).getVisibility());

        // Deleting also goes through the confirm dialog.
        a.findViewById(R.id.tv_delete_order).performClick();
        Orders.tapInLatestDialog("确定");
        Wait.until("deleted", a::isFinishing);
        // The screen finishes with result code 300 and returns the position it was opened with.
        assertEquals(300, shadowOf(a).getResultCode());
        assertEquals(2, shadowOf(a).getResultIntent().getIntExtra("position", -1));
        // Only checks that the order has a "deleted" field, not its value.
        assertTrue(Orders.order(n).has("deleted"));
    }
}

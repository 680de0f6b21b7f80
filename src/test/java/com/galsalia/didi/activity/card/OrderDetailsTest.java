/*
 * Exercises the order-detail screens under Robolectric against the stub backend. Each test starts
 * the detail activity with the extras the order list passes and waits for the asynchronous load to
 * fill a known field. It then checks the labels and the Intent that a button fires. setUp resets
 * the stub tables and logs in the seeded user, and the cancel test reads the changed order row
 * back from those tables. open, text and shows hold the launch and read steps that all three tests
 * share.
 */
package com.galsalia.didi.activity.card;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * One order's detail (api/order/orderInformation): the trial-class, course and venue pages of
 * Type_or_CardDetailsActivity, and CardOrderInfoDetailsActivity; paying, cancelling, booking a
 * lesson, buying again.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailsTest {

    /**
     * Serves as the Context for every launch Intent and for the session login in setUp.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Resets the stub before logging in, so the order row that the cancel test changes starts
        // from its seeded state in every test.
        StubBackend.reset();
        // Logs in with the seeded token, so the order requests are made as the seeded user whose
        // orders the tests expect.
        MvpSession.login(app, StubBackend.SEED_TOKEN);
    }

    /** The detail as the "all" tab opens it. */
    private Type_or_CardDetailsActivity open(String source, String orderSn, String status, String sid, String sum) {
        // source picks the trial, course or venue layout, as the tests show with 1, 2 and 3.
        // sum_price is passed on unchanged to the payment screen as priceSum: 98 in, "98" out.
        Intent intent = new Intent(app, Type_or_CardDetailsActivity.class).putExtra("source", source)
                .putExtra("order_sn", orderSn).putExtra("status", status).putExtra("sid", sid).putExtra("sum_price", sum);
        // setup() runs create, start and resume, so the order request has started when this
        // returns. The fields are filled later, which is why shows() waits.
        return Robolectric.buildActivity(Type_or_CardDetailsActivity.class, intent).setup().get();
    }

    private static String text(Type_or_CardDetailsActivity page, int id) {
        // Reads the current text without waiting, and throws ClassCastException if the id is not a
        // TextView.
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    private static void shows(final Type_or_CardDetailsActivity page, final int id, final String text) {
        // Polls until the view shows exactly this text; the expected text also serves as the
        // wait's label.
        Wait.until(text, () -> text.equals(text(page, id)));
    }

    private static String status(String orderSn) {
        JsonObject o = StubBackend.row("mvp_orders", "order_sn", orderSn);
        // Returns null when no row has that order number, so a missing order fails the assertion
        // instead of throwing.
        return o == null ? null : o.get("status").getAsString();
    }

    @Test
    public void unpaidTrialOrderShowsItsTotalPaysAndCancels() {
        Type_or_CardDetailsActivity page = open("1", "201803200001", "1", "2", "98");
        // Waits on the order number first; the other fields come from the same response and can
        // then be read directly.
        shows(page, R.id.experience_order_details_dingdan_bianhao, "订单编号: 201803200001");
        assertEquals("待支付", text(page, R.id.order_zhuangtai));
        assertEquals("少儿网球体验课", text(page, R.id.experience_order_details_name));
        assertEquals("¥98", text(page, R.id.experience_order_details_Sumprice));
        // Only the prefix is checked, since the rest of the pay label is not fixed by this test.
        assertTrue(text(page, R.id.experience_order_details_again_fukuan_btn).startsWith("付款（"));

        page.findViewById(R.id.experience_order_details_again_fukuan_btn).performClick();
        // getNextStartedActivity removes the Intent it returns, so each started screen is checked
        // once.
        Intent pay = shadowOf(page).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("201803200001", pay.getStringExtra("order_sn"));
        assertEquals("98", pay.getStringExtra("priceSum"));

        page.findViewById(R.id.experience_order_details_quxiao).performClick();
        // Cancelling asks for confirmation first, and pressing Continue in the latest dialog sends
        // the cancellation.
        ShadowDialog.getLatestDialog().findViewById(R.id.Continue).performClick();
        Wait.until("page closes", page::isFinishing);
        // The stub now holds status 4, the same value the closed-order test passes to open.
        assertEquals("4", status("201803200001"));
    }

    @Test
    public void paidCourseOrderLeadsToLessonBookingAndVenueOrderShowsMemberPrice() {
        // Source 2 with status 2 is a paid course; here the button that paid above is checked for
        // opening lesson booking.
        Type_or_CardDetailsActivity course = open("2", "201803190002", "2", "1", "1699");
        shows(course, R.id.course_order_details_name, "高尔夫成人入门班");
        assertEquals("待使用", text(course, R.id.course_order_zhuangtai));
        assertEquals("¥1699", text(course, R.id.course_order_details_Sumprice));
        course.findViewById(R.id.course_order_details_again_fukuan_btn).performClick();
        Intent book = shadowOf(course).getNextStartedActivity();
        assertEquals(ShowContentActivity.class.getName(), book.getComponent().getClassName());
        // The course id arrives as an int extra, unlike the string extras elsewhere; 0 is the
        // default if it is absent.
        assertEquals(1, book.getIntExtra("id", 0));

        // two people, the member pays the member price once: 100 + 120
        Type_or_CardDetailsActivity venue = open("3", "201803180003", "3", "1", "220");
        // Venue orders fill the booking_ views, waited on in the same way.
        shows(venue, R.id.booking_order_details_name, "朝阳高尔夫练习场");
        assertEquals("已完成", text(venue, R.id.booking_order_zhuangtai));
        assertEquals("¥220", text(venue, R.id.booking_order_details_Sumprice));
    }

    @Test
    public void closedOrderIsBoughtAgainAndCardOrderShowsTheCard() {
        Type_or_CardDetailsActivity closed = open("2", "201803170004", "4", "3", "1764");
        shows(closed, R.id.course_order_details_name, "网球基础班");
        assertEquals("已关闭", text(closed, R.id.course_order_zhuangtai));
        // On a closed order the same button buys again: it opens the product details with the
        // order's source, and with its sid as id.
        closed.findViewById(R.id.course_order_details_again_fukuan_btn).performClick();
        Intent again = shadowOf(closed).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), again.getComponent().getClassName());
        assertEquals("2", again.getStringExtra("source"));
        assertEquals("3", again.getStringExtra("id"));

        // The card order has its own activity and no source extra; status 3 is shown as completed.
        Intent intent = new Intent(app, CardOrderInfoDetailsActivity.class).putExtra("order_sn", "201801050005")
                .putExtra("status", "3");
        final CardOrderInfoDetailsActivity card = Robolectric.buildActivity(CardOrderInfoDetailsActivity.class, intent).setup().get();
        final TextView name = card.findViewById(R.id.card_name_info);
        // name is captured once, so the lambda polls that same view.
        Wait.until("card shows", () -> "超级会员卡".equals(name.getText().toString()));
        assertEquals("订单编号: 201801050005", ((TextView) card.findViewById(R.id.dingdan_bianhao)).getText().toString());
        assertEquals("1年", ((TextView) card.findViewById(R.id.youxiaoqi)).getText().toString());
        assertEquals("已完成", ((TextView) card.findViewById(R.id.order_zhuangtai)).getText().toString());
    }
}

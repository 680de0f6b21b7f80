/*
 * Tests for the written-off orders list, its detail and the records screen. The administrator sees
 * two written-off orders, opens one, and follows it to records of type 1, titled "核销记录". An
 * ordinary member reaches the same records screen from an order detail, titled "消费记录" and empty,
 * and finds the written-off list empty. Rows are bound by measuring and laying out each
 * RecyclerView.
 */
package com.galsalia.didi.view.my.destroyorder;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.my.order.OrderDetitalActivity;
import com.galsalia.didi.view.pay.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Written-off orders (DestroyOrderActivity, DestroyDetail, DestroyRecords: api/Cancel/cancelList1,
 * canceldata, cancelrecord).
 */
@RunWith(RobolectricTestRunner.class)
public class DestroyOrderTest {

    /**
     * Application context for building the intent that opens an order detail directly.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * Measures at 1080 wide with unbounded height, then lays out at the measured height; without
     * this, findViewByPosition returns null because no rows are bound.
     */
    private static View row(RecyclerView l, int position) {
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        l.layout(0, 0, 1080, l.getMeasuredHeight());
        return l.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void administratorSeesWrittenOffOrdersTheirDetailAndRecords() {
        // the seeded venue administrator (classify 1) logs in
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText("13700137000");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText("112233");
        login.findViewById(R.id.btn_register).performClick();
        // Login finishes only after the stub answers, so the list opened next runs with the
        // administrator's token.
        Wait.until("login", login::isFinishing);

        final DestroyOrderActivity list = Robolectric.buildActivity(DestroyOrderActivity.class).setup().get();
        final RecyclerView rv = list.findViewById(R.id.rv_order_all);
        // The administrator has two written-off orders.
        Wait.until("written-off orders", () -> rv.getAdapter().getItemCount() == 2);
        View first = row(rv, 0);
        assertEquals(Orders.TO_REVIEW, text(first, R.id.tv_order_number));
        // The date is shown as date, weekday and time in brackets.
        assertEquals("2018-03-21 星期三 (09:00)", text(first, R.id.tv_order_date));
        assertEquals("西城游泳馆", text(first, R.id.tv_order_location));
        // The row click sends the order number under "number".
        first.performClick();
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        assertEquals(Orders.TO_REVIEW, toDetail.getStringExtra("number"));

        final DestroyDetail detail = Robolectric.buildActivity(DestroyDetail.class, toDetail).setup().get();
        // Detail text is empty until the response arrives.
        Wait.until("detail", () -> !Orders.text(detail, R.id.tv_number).isEmpty());
        assertEquals("订单号：" + Orders.TO_REVIEW, Orders.text(detail, R.id.tv_number));
        assertEquals("1", Orders.text(detail, R.id.tv_count));
        assertEquals("1", Orders.text(detail, R.id.tv_all_count));
        // The detail time line separates its parts with two spaces and ends with the number of
        // people.
        assertEquals("2018-03-21  星期三  (09:00)  1人", Orders.text(detail, R.id.tv_time));
        detail.findViewById(R.id.tv_destroy).performClick();
        Intent toRecords = shadowOf(detail).getNextStartedActivity();
        // The detail's destroy link opens the records screen with type 1.
        assertEquals(1, toRecords.getIntExtra("type", 0));

        DestroyRecords records = Robolectric.buildActivity(DestroyRecords.class, toRecords).setup().get();
        final RecyclerView rr = records.findViewById(R.id.rv_records);
        Wait.until("records", () -> rr.getAdapter().getItemCount() == 1);
        // With type 1 the records screen is titled "核销记录".
        assertEquals("核销记录", Orders.text(records, R.id.tv_title_name));
        View r = row(rr, 0);
        assertEquals("2018-03-21", text(r, R.id.tv_time));
        assertEquals("1次", text(r, R.id.tv_count));
    }

    @Test
    public void ownerSeesConsumptionRecordsAndHasNoWrittenOffList() {
        // A regular member this time, opening an order of their own directly.
        Orders.login();
        final OrderDetitalActivity order = Robolectric.buildActivity(OrderDetitalActivity.class,
                new Intent(app, OrderDetitalActivity.class).putExtra("orderid", Orders.TO_USE)).setup().get();
        Wait.until("order detail", () -> !Orders.text(order, R.id.tv_order).isEmpty());
        // The expense-record link opens the same DestroyRecords screen with whatever type the
        // order detail sets.
        order.findViewById(R.id.tv_expenses_record).performClick();
        Intent toRecords = shadowOf(order).getNextStartedActivity();
        DestroyRecords records = Robolectric.buildActivity(DestroyRecords.class, toRecords).setup().get();
        Wait.until("no records", () -> "暂无消费记录".equals(ShadowToast.getTextOfLatestToast()));
        // With this type the screen is titled "消费记录", shows a toast, and shows no_more when there
        // are no records.
        assertEquals("消费记录", Orders.text(records, R.id.tv_title_name));
        assertEquals(View.VISIBLE, records.findViewById(R.id.no_more).getVisibility());

        // the member wrote nothing off himself
        final DestroyOrderActivity list = Robolectric.buildActivity(DestroyOrderActivity.class).setup().get();
        // A member with nothing written off gets the empty view on the written-off list.
        Wait.until("empty list", () -> list.findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        assertEquals("您暂无已核销订单", Orders.text(list, R.id.no_more));
    }
}

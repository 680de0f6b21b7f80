/*
 * Tests the order list screen and its status tabs. Orders.login sets the session, and each test
 * builds MyOrderActivity and idles the main looper so the tab fragments are attached. It then
 * finds each fragment by type. Rows are read by laying out a fragment's rv_order_all list and
 * asking its layout manager for the view at a position. The first test walks one unpaid order
 * through pay, cancel and delete, and the second checks that each status tab holds only its own
 * orders.
 */
package com.galsalia.didi.view.my.order;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.my.order.fragment.OrderAllFragment;
import com.galsalia.didi.view.my.order.fragment.OrderAssessFragment;
import com.galsalia.didi.view.my.order.fragment.OrderPayFragment;
import com.galsalia.didi.view.my.order.fragment.OrderTasteFragment;
import com.galsalia.didi.view.pay.Orders;
import com.galsalia.didi.view.pay.PayActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders by status (MyOrderActivity + Order{All,Pay,Taste,Assess,Cancelled}Fragment:
 * api/Pcentre/pcentretwo, pcentretwolist, order_abolish, pcentreAbolish).
 */
@RunWith(RobolectricTestRunner.class)
public class MyOrderTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /**
     * Returns the first attached fragment of the given type, or fails the test with an
     * AssertionError naming that type.
     */
    private static <T extends Fragment> T tab(MyOrderActivity a, Class<T> type) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static RecyclerView list(Fragment f) {
        return f.getView().findViewById(R.id.rv_order_all);
    }

    /**
     * Counts zero rows when no adapter is set yet or the list is not visible, so a tab that hides
     * its list counts as empty.
     */
    private static int rows(Fragment f) {
        RecyclerView l = list(f);
        return l.getAdapter() == null || l.getVisibility() != View.VISIBLE ? 0 : l.getAdapter().getItemCount();
    }

    /**
     * Measures the list at an exact 1080-pixel width and unbounded height so all rows are created,
     * lays it out to that height, then reads the text view with the given id in the row at that
     * position.
     */
    private static String rowText(Fragment f, int position, int id) {
        RecyclerView l = list(f);
        l.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        l.layout(0, 0, 1080, l.getMeasuredHeight());
        return ((TextView) l.getLayoutManager().findViewByPosition(position).findViewById(id)).getText().toString();
    }

    /**
     * Calls rowText only for its layout, then returns the view itself so it can be clicked.
     */
    private static View rowView(Fragment f, int position, int id) {
        rowText(f, position, id);
        return list(f).getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    @Test
    public void allOrdersNewestFirstAnUnpaidOneIsCancelledThenDeleted() {
        // The unpaid card order is made before the screen opens, so it is in the first response
        // and, being newest, sits at row 0.
        final String n = Orders.unpaidCardOrder();
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        final OrderAllFragment all = tab(a, OrderAllFragment.class);
        // Six rows with the new order; the delete at the end brings it to five.
        Wait.until("all orders", () -> rows(all) == 6);
        assertEquals(n, rowText(all, 0, R.id.tv_order_number));
        assertEquals("待支付", rowText(all, 0, R.id.tv_order_status));
        assertEquals("Di-Card会员卡", rowText(all, 0, R.id.tv_order_name));
        // The seeded TO_USE order comes second, which shows newest-first ordering.
        assertEquals(Orders.TO_USE, rowText(all, 1, R.id.tv_order_number));
        assertEquals("待体验", rowText(all, 1, R.id.tv_order_status));

        // pay it: the pay screen gets the order and the card flag
        rowView(all, 0, R.id.btn_order_pay).performClick();
        // Paying only starts PayActivity here; the order's state is not changed.
        assertEquals(PayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        // An unpaid order's button reads cancel, and the action runs only after the dialog is
        // confirmed.
        assertEquals("取消订单", rowText(all, 0, R.id.btn_delete_order));
        rowView(all, 0, R.id.btn_delete_order).performClick();
        Orders.tapInLatestDialog("确定");
        Wait.until("cancelled", () -> "订单取消成功".equals(ShadowToast.getTextOfLatestToast()));
        // Cancelling sets the stored status to "1", and the row updates in place.
        assertEquals("1", Orders.field(n, "status"));
        assertEquals("已取消", rowText(all, 0, R.id.tv_order_status));

        // Once cancelled, the same button turns into delete.
        assertEquals("删除订单", rowText(all, 0, R.id.btn_delete_order));
        rowView(all, 0, R.id.btn_delete_order).performClick();
        Orders.tapInLatestDialog("确定");
        Wait.until("deleted", () -> "订单删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // The row leaves the list, while the stored order is kept with deleted set to "1".
        assertEquals(5, rows(all));
        assertEquals("1", Orders.field(n, "deleted"));
    }

    @Test
    public void statusTabsHoldOnlyTheirOrders() {
        MyOrderActivity a = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        final OrderPayFragment pay = tab(a, OrderPayFragment.class);
        final OrderTasteFragment taste = tab(a, OrderTasteFragment.class);
        final OrderAssessFragment assess = tab(a, OrderAssessFragment.class);
        // Taste has three orders and assess one; the pay tab, with no unpaid order, shows its
        // no_more text instead of rows.
        Wait.until("tabs loaded", () -> rows(taste) == 3 && rows(assess) == 1);
        Wait.until("no unpaid orders", () -> pay.getView().findViewById(R.id.no_more).getVisibility() == View.VISIBLE);
        assertEquals("您暂无待支付订单", ((TextView) pay.getView().findViewById(R.id.no_more)).getText().toString());
        assertEquals(Orders.TO_REVIEW, rowText(assess, 0, R.id.tv_order_number));
        assertEquals("待评价", rowText(assess, 0, R.id.tv_order_status));
    }
}

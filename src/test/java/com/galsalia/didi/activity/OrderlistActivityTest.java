/*
 * Robolectric tests of the order list screen, run against a stub backend that is reset before each
 * test, with a session logged in first through MvpSession. Each test builds the activity and uses
 * rows() to wait until a tab's list adapter holds the expected number of orders plus one footer.
 * It then reads text from rows, or taps them and checks which screen the started intent targets
 * and which string extras it carries. status() reads an order straight from the stub's mvp_orders
 * table, so the cancel test checks the backend's state, not the screen's. The last test starts
 * with a token the stub does not know and expects the screen to log out.
 */
package com.galsalia.didi.activity;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.card.CardOrderInfoDetailsActivity;
import com.galsalia.didi.activity.card.Type_or_CardDetailsActivity;
import com.galsalia.didi.activity.member.MainActivity;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My orders (OrderlistActivity, api/order/orderList): the five status tabs, opening a detail,
 * cancelling an unpaid order from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderlistActivityTest {

    /**
     * MvpSession.login writes the session into this application, and the logout test reads the
     * stored token and the logging flag back from it through SPUtil.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Without this reset, an order cancelled in one test, such as 201803200001 moving to
        // status "4", would change the tab counts and statuses seen by the next test.
        StubBackend.reset();
    }

    /** Rows of a tab's list once loaded (the list carries a footer). */
    private static ListView rows(final OrderlistActivity orders, final int listId, final int count) {
        // The footer adds one to the adapter count, so a tab expected to hold 6 orders is ready
        // only when getCount() is 7. A null list or null adapter means the tab has not been built
        // or filled yet.
        Wait.until("orders of the tab", () -> {
            ListView l = orders.findViewById(listId);
            return l != null && l.getAdapter() != null && l.getAdapter().getCount() == count + 1;
        });
        // The list is looked up again because the one found inside the lambda is not visible out
        // here.
        return orders.findViewById(listId);
    }

    private static View row(ListView list, int position) {
        // Asking the adapter for a view with no convertView builds a fresh row without laying the
        // ListView out, which is enough to search its text and click its views.
        return list.getAdapter().getView(position, null, list);
    }

    private static String status(String orderSn) {
        JsonObject o = StubBackend.row("mvp_orders", "order_sn", orderSn);
        // Returns null when no row has that order_sn. The status is compared as a string, for
        // example "4" once the order is closed.
        return o == null ? null : o.get("status").getAsString();
    }

    @Test
    public void allOrdersNewestFirstAndARowOpensItsDetail() {
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        OrderlistActivity orders = Robolectric.buildActivity(OrderlistActivity.class).setup().get();
        // The all tab holds six orders; row 0 is the newest and row 2 is the golf class.
        ListView all = rows(orders, R.id.all_indent, 6);
        assertNotNull(MvpSession.findText(row(all, 0), "少儿网球体验课×2"));
        assertNotNull(MvpSession.findText(row(all, 2), "高尔夫成人入门班×1"));

        // Position and id are both 2, the golf order. Its intent passes source, order_sn, status,
        // sid and sum_price, all as strings.
        all.performItemClick(row(all, 2), 2, 2);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(Type_or_CardDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2", detail.getStringExtra("source"));
        assertEquals("201803190002", detail.getStringExtra("order_sn"));
        assertEquals("2", detail.getStringExtra("status"));
        assertEquals("1", detail.getStringExtra("sid"));
        assertEquals("1699", detail.getStringExtra("sum_price"));

        // the VIP card bought alone opens the card order's detail
        all.performItemClick(row(all, 5), 5, 5);
        // getNextStartedActivity removes the intent it returns, so the earlier detail intent is
        // already gone and this call yields the card order's intent.
        Intent card = shadowOf(orders).getNextStartedActivity();
        assertEquals(CardOrderInfoDetailsActivity.class.getName(), card.getComponent().getClassName());
        assertEquals("201801050005", card.getStringExtra("order_sn"));
    }

    @Test
    public void eachStatusTabListsItsOrders() {
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        OrderlistActivity orders = Robolectric.buildActivity(OrderlistActivity.class).setup().get();
        // Pages 2, 3 and 4 are the tabs whose lists are awaited after each setCurrentItem below.
        // The unpaid list is read without any page switch.
        ViewPager pager = orders.findViewById(R.id.main_vp);
        // One unpaid order. Its detail intent carries sum_price 98 and sid 2.
        ListView unpaid = rows(orders, R.id.unPaid_listView, 1);
        assertNotNull(MvpSession.findText(row(unpaid, 0), "少儿网球体验课×2"));
        unpaid.performItemClick(row(unpaid, 0), 0, 0);
        Intent detail = shadowOf(orders).getNextStartedActivity();
        assertEquals(Type_or_CardDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("98", detail.getStringExtra("sum_price"));
        assertEquals("2", detail.getStringExtra("sid"));
        // After each page switch the test waits for that tab's count: 2 orders to be used, 2
        // complete and 1 closed.
        pager.setCurrentItem(2);
        rows(orders, R.id.tobeuser_lsit, 2);
        pager.setCurrentItem(3);
        rows(orders, R.id.complete_ListView, 2);
        pager.setCurrentItem(4);
        assertNotNull(MvpSession.findText(row(rows(orders, R.id.close_order_listView, 1), 0), "网球基础班×1"));
    }

    @Test
    public void cancellingAnUnpaidOrderInTheListClosesIt() {
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        OrderlistActivity orders = Robolectric.buildActivity(OrderlistActivity.class).setup().get();
        ListView unpaid = rows(orders, R.id.unPaid_listView, 1);
        // The row's button raises a dialog, and Continue confirms the cancel.
        row(unpaid, 0).findViewById(R.id.order_sum_list_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.Continue).performClick();
        // Waits on the backend row, not the list, until order 201803200001 reads status "4".
        Wait.until("order closed", () -> "4".equals(status("201803200001")));
        // The latest dialog is the confirmation; it has to be dismissed once the cancel finishes.
        Wait.until("dialog closes", () -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void unknownTokenLogsOut() {
        // A token the stub backend does not recognise.
        MvpSession.login(app, "expired-token");
        final OrderlistActivity orders = Robolectric.buildActivity(OrderlistActivity.class).setup().get();
        Wait.until("logged out", orders::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(orders).getNextStartedActivity().getComponent().getClassName());
        // An empty token, and a logging flag read with a default of true, show that both values
        // were actually written back and not just missing.
        assertEquals("", com.galsalia.didi.utils.SPUtil.get(app, "token", ""));
        assertTrue(!(Boolean) com.galsalia.didi.utils.SPUtil.get(app, "logging", true));
    }
}

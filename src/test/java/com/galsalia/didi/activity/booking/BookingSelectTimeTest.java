/*
 * End-to-end Robolectric tests of booking a venue against a stub backend, with the seeded token
 * stored before each test. openFromVenuePage builds the venue's DetailsActivity and calls its
 * WebView bridge's "booking" handler as the page script would. It then builds BookingSelectTime
 * from the captured intent and waits until a price shows. The main test picks tomorrow and its
 * first morning slot, goes on to MemberOrderActivity and adds a second person. It checks the total
 * against weekday-based prices, confirms the order and inspects the stub's new row. Last it opens
 * the payment page, where paying is never completed. The second test expects no order screen when
 * no slot is chosen.
 */
package com.galsalia.didi.activity.booking;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.DetailsActivity;
import com.galsalia.didi.activity.PageBridge;
import com.galsalia.didi.activity.dingdan.MemberOrderActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.calendar.CustomDate;
import com.galsalia.didi.custom.AmountView;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book a venue: the venue page's "booking" call → date and slot (BookingSelectTime,
 * api/Service/bookingDate + bookingTime) → head count and order (MemberOrderActivity,
 * api/order/orderinfo + confirmOrder) → payment page (PayMentActivity, api/order/pay,
 * api/Pay/probeList), which never gets paid here.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingSelectTimeTest {

    /**
     * The token is stored in this application context before any screen is built.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
    }

    /**
     * Tomorrow is counted from the clock when the test runs, so the expected prices below depend
     * on its weekday.
     */
    private static Calendar tomorrow() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        return c;
    }

    /** Taps a day of the calendar, as its cell does. */
    private static void tapDay(BookingSelectTime screen, Calendar day) throws Exception {
        // CustomDate's (year, month, day) constructor is not accessible, hence setAccessible. It
        // takes a month that starts at 1, while Calendar's starts at 0, so Calendar month 2
        // (March) is passed as 3.
        Constructor<CustomDate> c = CustomDate.class.getDeclaredConstructor(int.class, int.class, int.class);
        c.setAccessible(true);
        screen.clickDate(c.newInstance(day.get(Calendar.YEAR), day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
    }

    private static BookingSelectTime openFromVenuePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("source", "3").putExtra("id", "1");
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        // The handler's data carries id 1, which comes back as the id extra of BookingSelectTime.
        PageBridge.callHandler(page.findViewById(R.id.bookingdetails_fragment), "booking", "{\"id\":\"1\"}");
        // peek leaves the intent in the queue, so the next line can take it.
        Wait.until("booking opened", () -> shadowOf(page).peekNextStartedActivity() != null);
        Intent toTime = shadowOf(page).getNextStartedActivity();
        assertEquals(BookingSelectTime.class.getName(), toTime.getComponent().getClassName());
        assertEquals("1", toTime.getStringExtra("id"));
        BookingSelectTime screen = Robolectric.buildActivity(BookingSelectTime.class, toTime).setup().get();
        TextView price = screen.findViewById(R.id.dingchang_price);
        // A price starting with "¥ " is the sign that the booking dates have loaded.
        Wait.until("dates loaded", () -> price.getText().toString().startsWith("¥ "));
        return screen;
    }

    @Test
    public void memberBooksTomorrowsFirstSlotForTwoAndGetsAnUnpaidOrder() throws Exception {
        BookingSelectTime screen = openFromVenuePage();
        Calendar day = tomorrow();
        // Locale.US keeps the digits ASCII. The time extra and the order row both hold this date
        // plus " 09:00".
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(day.getTime());
        tapDay(screen, day);
        TextView chosen = screen.findViewById(R.id.choose_booking_tv);
        chosen.performClick();
        // The slot popup shows only once the slots arrive, so the wait needs the popup to exist
        // and to be showing.
        Wait.until("slots", () -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        RecyclerView am = popup.getContentView().findViewById(R.id.am_list);
        // PageBridge.row lays out the morning list so that the holder for position 0 exists.
        TextView first = PageBridge.row(am, 0).findViewById(R.id.time_tv);
        assertEquals("09:00", first.getText().toString());
        first.performClick();
        assertEquals("09:00", chosen.getText().toString());
        // Picking a slot writes it into the chosen label and dismisses the popup.
        assertFalse(popup.isShowing());

        screen.findViewById(R.id.booking_time_btn).performClick();
        Intent toOrder = shadowOf(screen).getNextStartedActivity();
        assertEquals(MemberOrderActivity.class.getName(), toOrder.getComponent().getClassName());
        assertEquals(date + " 09:00", toOrder.getStringExtra("time"));

        MemberOrderActivity order = Robolectric.buildActivity(MemberOrderActivity.class, toOrder).setup().get();
        TextView field = order.findViewById(R.id.field_name);
        Wait.until("order info", () -> "朝阳高尔夫练习场".equals(field.getText().toString()));
        // the member pays the member price for one person and the full price for the second
        int full = weekend(day) ? 150 : 120;
        int member = day.get(Calendar.DAY_OF_WEEK) == Calendar.WEDNESDAY ? 80 : weekend(day) ? 130 : 100;
        AmountView people = order.findViewById(R.id.amount_view);
        // Child 2 of the AmountView raises the head count to the 2 that the order row later shows.
        people.getChildAt(2).performClick();
        TextView total = order.findViewById(R.id.booking_price_sum);
        assertEquals(String.valueOf(member + full), total.getText().toString());
        order.findViewById(R.id.order_sure_but).performClick();
        Wait.until("confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());

        // The order is found by the order_sn the payment intent carries, and it must exist.
        JsonObject row = StubBackend.row("mvp_orders", "order_sn", toPay.getStringExtra("order_sn"));
        assertNotNull(row);
        assertEquals("3", row.get("source").getAsString());
        assertEquals(date + " 09:00", row.get("time").getAsString());
        assertEquals("2", row.get("num").getAsString());
        assertEquals(String.valueOf(member + full), row.get("sum_price").getAsString());
        assertEquals("1", row.get("status").getAsString());

        // the payment page shows the sum; paying by WeChat is never confirmed here
        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, toPay).setup().get();
        TextView shown = pay.findViewById(R.id.pay_price);
        // The payment page shows the same sum, prefixed with "¥ ".
        Wait.until("pay info", () -> ("¥ " + (member + full)).equals(shown.getText().toString()));
        pay.findViewById(R.id.pay_btn).performClick();
        // Tapping pay ends with the cancelled toast; no payment completes.
        Wait.until("not paid", () -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()));
        // The stub's request log must hold a probeList call with channel=wx.
        assertTrue(StubBackend.requests().stream().anyMatch(r -> r.contains("api/Pay/probeList") && r.contains("channel=wx")));
        // The newest order is still at status "1", unpaid.
        assertEquals("1", StubBackend.table("mvp_orders").get(StubBackend.table("mvp_orders").size() - 1)
                .getAsJsonObject().get("status").getAsString());
        assertFalse(pay.isFinishing());
    }

    /**
     * Calendar's SATURDAY and SUNDAY are the weekend days used by the price rules above.
     */
    private static boolean weekend(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    @Test
    public void withoutASlotNoOrderIsOpened() throws Exception {
        BookingSelectTime screen = openFromVenuePage();
        // Pressed with no slot chosen.
        screen.findViewById(R.id.booking_time_btn).performClick();
        assertEquals("请选择订场时间", ShadowToast.getTextOfLatestToast());
        // Null means no activity was started.
        assertEquals(null, shadowOf(screen).getNextStartedActivity());
    }
}

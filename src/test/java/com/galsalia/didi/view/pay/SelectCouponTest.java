/*
 * Robolectric tests of choosing a coupon from both order confirmation screens, each starting from
 * a fresh stub store and a logged-in member. Each test opens its confirmation and waits for its
 * server data. It then hands the screen to chooseSecondCoupon, which follows the coupon row to the
 * coupon screen and picks the second usable coupon. Finally it feeds the result back by hand and
 * checks the amount the row shows.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.pay.coupon.SelectCoupon;
import com.galsalia.didi.view.pay.coupon.fragment.UseCouponFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Select a coupon (SelectCoupon + UseCouponFragment), from the coupon row of the order
 * confirmations (court: BuyFacilityActivity; others: BuyDaWeiActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class SelectCouponTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /** Coupon row → the second usable coupon → OK → back on the order, whose row shows it. */
    private static void chooseSecondCoupon(Activity order) {
        order.findViewById(R.id.rl_coupon).performClick();
        // The coupon screen is started for a result, so its answer must reach the order through
        // receiveResult below.
        ShadowActivity.IntentForResult toCoupons = shadowOf(order).getNextStartedActivityForResult();
        assertEquals(SelectCoupon.class.getName(), toCoupons.intent.getComponent().getClassName());

        SelectCoupon coupons = Robolectric.buildActivity(SelectCoupon.class, toCoupons.intent).setup().get();
        // Idling the looper lets the coupon screen attach its fragments and load its list before
        // the search.
        ShadowLooper.idleMainLooper();
        Fragment usable = null;
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof UseCouponFragment) {
                usable = f;
            }
        }
        RecyclerView list = usable.getView().findViewById(R.id.rv_order_all);
        // A RecyclerView makes no rows until it is measured and laid out; without these two calls,
        // findViewByPosition would return null. The 1080x1920 box only needs to fit the three
        // rows.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The seeded member has three usable coupons, and position 1 is the second.
        assertEquals(3, list.getAdapter().getItemCount());
        list.getLayoutManager().findViewByPosition(1).performClick();
        usable.getView().findViewById(R.id.tv_ok).performClick();

        assertTrue(coupons.isFinishing());
        // Robolectric does not deliver results on its own, so the coupon screen's result code and
        // intent are handed to the order here.
        shadowOf(order).receiveResult(toCoupons.intent, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // The second coupon is worth 50.00, and the row shows it in this format on both
        // confirmation screens.
        assertEquals("¥50.00", Orders.text(order, R.id.tv_coupon_price));
    }

    @Test
    public void courtOrderShowsTheChosenCoupon() {
        Intent i = new Intent(app, BuyFacilityActivity.class).putExtra("venueName", "西城游泳馆")
                .putExtra("peoples", "1").putExtra("numberPrice", "45.00").putExtra("price", "60.00")
                .putExtra("time", Orders.day(Calendar.WEDNESDAY) + " 10:00").putExtra("week", "三")
                .putExtra("username", "王先生").putExtra("mobile", "13800138000").putExtra("vid", "4");
        final BuyFacilityActivity order = Robolectric.buildActivity(BuyFacilityActivity.class, i).setup().get();
        Wait.until("booking details", () -> !Orders.text(order, R.id.tv_address).isEmpty());
        chooseSecondCoupon(order);
    }

    @Test
    public void competitionOrderShowsTheChosenCoupon() {
        // A competition order with source "3", an empty style and a fixed time; its title fills in
        // once the server replies.
        Intent i = new Intent(app, BuyDaWeiActivity.class).putExtra("yid", "2").putExtra("vid", "3")
                .putExtra("time", "2018-04-15 14:00").putExtra("style", "").putExtra("source", "3");
        final BuyDaWeiActivity order = Robolectric.buildActivity(BuyDaWeiActivity.class, i).setup().get();
        Wait.until("competition details", () -> !Orders.text(order, R.id.tv_order_tittle).isEmpty());
        chooseSecondCoupon(order);
    }
}

/*
 * Tests BuyDaWeiActivity, opened with the extras its callers would put, against StubBackend after
 * Orders.login. Each test waits until the title has loaded from the stub, checks the prices shown
 * and clicks confirm. It then either reads the PayActivity intent and the order the stub created,
 * or waits for a refusal toast and checks that nothing was started.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;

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

/** Generic order confirmation (BuyDaWeiActivity: api/Order/experience1, gameApply2, createOrderiteration). */
@RunWith(RobolectricTestRunner.class)
public class BuyDaWeiTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    @Test
    public void experienceClassFreeForMembersBecomesAFreeSingleClassOrder() {
        // the extras GoToExperience puts for a slot of the golf venue's 体验课
        Intent i = new Intent(app, BuyDaWeiActivity.class).putExtra("vid", "1").putExtra("sid", "4")
                .putExtra("scId", "1").putExtra("time_1", Orders.day(Calendar.FRIDAY) + " 09:00")
                .putExtra("style", "chanpin").putExtra("price", "0.00").putExtra("source", "2");
        final BuyDaWeiActivity a = Robolectric.buildActivity(BuyDaWeiActivity.class, i).setup().get();
        // The title is filled from a stubbed request, so its text being non-empty shows the
        // details arrived.
        Wait.until("class details", () -> !Orders.text(a, R.id.tv_order_tittle).isEmpty());
        assertEquals("体验课", Orders.text(a, R.id.tv_order_tittle));
        assertEquals("朝阳高尔夫练习场", Orders.text(a, R.id.tv_venue_name));
        assertEquals("¥ 0.00", Orders.text(a, R.id.tv_up_price));
        assertEquals("¥ 0.00 确认支付", Orders.text(a, R.id.tv_ok));

        a.findViewById(R.id.tv_ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity below still
        // returns it.
        Wait.until("pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The seId passed on is "5", not the sid "4" from the extras, and the order's vs_id
        // matches it.
        assertEquals("5", pay.getStringExtra("seId"));
        String number = pay.getStringExtra("orderid");
        assertEquals("2", Orders.field(number, "source"));
        assertEquals(Orders.day(Calendar.FRIDAY) + " 09:00", Orders.field(number, "reservation"));
        assertEquals("5", Orders.field(number, "vs_id"));
        // A price of 0.00 still creates an order, in status 0.
        assertEquals("0.00", Orders.field(number, "reality_price"));
        assertEquals("0", Orders.field(number, "status"));
    }

    @Test
    public void aSecondSignUpForTheSameCompetitionIsRefused() {
        // the extras CompetionDetailActivity puts; the seeded member has signed up already
        Intent i = new Intent(app, BuyDaWeiActivity.class).putExtra("yid", "1").putExtra("vid", "1")
                .putExtra("time", "2018-03-28 09:00").putExtra("style", "").putExtra("source", "3");
        final BuyDaWeiActivity a = Robolectric.buildActivity(BuyDaWeiActivity.class, i).setup().get();
        Wait.until("competition details", () -> !Orders.text(a, R.id.tv_order_tittle).isEmpty());
        assertEquals("三月高尔夫月赛", Orders.text(a, R.id.tv_order_tittle));
        assertEquals("¥ 200.00 确认支付", Orders.text(a, R.id.tv_ok));

        a.findViewById(R.id.tv_ok).performClick();
        Wait.until("refusal", () -> "您已报名该比赛".equals(ShadowToast.getTextOfLatestToast()));
        // peek returning null shows confirming started no activity.
        assertTrue(shadowOf(a).peekNextStartedActivity() == null);
    }
}

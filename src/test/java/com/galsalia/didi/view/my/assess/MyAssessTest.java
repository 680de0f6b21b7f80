/*
 * Tests for the screen that lists the current user's reviews, each starting from a reset backend
 * and a login through Orders.login. The first test waits for the adapter to hold one review and
 * lays out the RecyclerView so row views exist. It checks the row's fields, then follows the row
 * into the order detail and that screen's experience-again button. The second test uses a token
 * the stub does not know and expects the no-reviews toast.
 */
package com.galsalia.didi.view.my.assess;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.my.order.OrderDetitalActivity;
import com.galsalia.didi.view.pay.Orders;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My reviews (MyAssessActivity + MyAssessListener, api/Pcentre/pcentre category 10006) and their orders. */
@RunWith(RobolectricTestRunner.class)
public class MyAssessTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        // Login comes after the reset so it runs against freshly reset stub data.
        Orders.login();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void myReviewsListAndOpenTheirOrder() {
        MyAssessActivity a = Robolectric.buildActivity(MyAssessActivity.class).setup().get();
        final RecyclerView rv = a.findViewById(R.id.rv_assess);
        // The adapter is attached asynchronously, so the wait checks that it exists before asking
        // for its count.
        Wait.until("reviews", () -> rv.getAdapter() != null && rv.getAdapter().getItemCount() == 1);
        // RecyclerView creates row views only during layout; a fixed width of 1080 with unbounded
        // height, then a layout at the measured height, binds the rows, so findViewByPosition(0)
        // returns a view rather than null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        View row = rv.getLayoutManager().findViewByPosition(0);
        assertEquals("水温合适，更衣室干净，下次再来。", text(row, R.id.tv_assess_content));
        assertEquals("球友小王", text(row, R.id.tv_assess_name));
        assertEquals(Orders.REVIEWED, text(row, R.id.tv_assess_orderid));
        assertEquals("西城游泳馆", text(row, R.id.tv_assess_venue));
        assertEquals("订场", text(row, R.id.tv_assess_layout));

        // The row click hands the reviewed order's id to OrderDetitalActivity under "orderid".
        row.performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(OrderDetitalActivity.class.getName(), order.getComponent().getClassName());
        assertEquals(Orders.REVIEWED, order.getStringExtra("orderid"));
        // The detail screen is built from the captured intent, so it receives exactly the extras
        // the row click sent.
        final OrderDetitalActivity detail = Robolectric.buildActivity(OrderDetitalActivity.class, order).setup().get();
        Wait.until("order detail", () -> "再次体验".equals(Orders.text(detail, R.id.btn_experience_again)));
        detail.findViewById(R.id.btn_experience_again).performClick();
        // The venue id reaches NewFacilityDetitalActivity as a string extra.
        assertEquals("4", Wait.started(NewFacilityDetitalActivity.class).getStringExtra("venueId"));
    }

    @Test
    public void noReviewsAndUnknownSessionSayNoReviews() {
        // An unknown token makes the screen show the same toast it shows for an empty list.
        SPUtils.put(RuntimeEnvironment.getApplication(), "token", "no-such-token");
        Robolectric.buildActivity(MyAssessActivity.class).setup();
        Wait.until("no reviews", () -> "您暂无评价".equals(ShadowToast.getTextOfLatestToast()));
    }
}

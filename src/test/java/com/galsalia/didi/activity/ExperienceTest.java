/*
 * Robolectric tests for trial classes, run over a reset StubBackend and the seed token.
 * orderFromTrialPage builds a trial details page, fires its ExperienceDetails handler through
 * PageBridge, and returns the order screen built from the intent that handler starts. The tests
 * follow that screen to the payment page and read the stored mvp_orders row through order. Sharing
 * is checked through fields of the share screen read by reflection. The list test reads names from
 * the rows after the header.
 */
package com.galsalia.didi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.booking.ShapeFangShiActivity;
import com.galsalia.didi.activity.dingdan.ExperienceDingDanActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.custom.AmountView;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Trial classes: the list filtered by crowd (ExperienceActivity, api/service source 1), and
 * ordering one from its page's "ExperienceDetails" call (ExperienceDingDanActivity,
 * api/order/orderinfo + confirmOrder) up to the payment page, where a free one completes
 * (api/Pay/freeadmission); and sharing a trial page (ShapeFangShiActivity, api/Bookingdetails/share).
 */
@RunWith(RobolectricTestRunner.class)
public class ExperienceTest {

    /**
     * The second account's mobile, used to log in as a member other than the seed token's.
     */
    private static final String MOBILE_2 = "13900139000";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
    }

    private static List<String> names(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Index 0 is the crowd filter header, so an adapter count of 3 gives two names and a count
        // of 2 gives one.
        for (int i = 1; i < list.getAdapter().getItemCount(); i++) {
            out.add(((TextView) PageBridge.row(list, i).findViewById(R.id.name_item)).getText().toString());
        }
        return out;
    }

    private static JsonObject order(String orderSn) {
        return StubBackend.row("mvp_orders", "order_sn", orderSn);
    }

    /** The trial page asks for an order of the class: type 1, its id, prompt 0 (order directly). */
    private static ExperienceDingDanActivity orderFromTrialPage(String id) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsActivity.class)
                .putExtra("source", "1").putExtra("id", id);
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        PageBridge.callHandler(page.findViewById(R.id.experiece_webview), "ExperienceDetails",
                "{\"type\":\"1\",\"id\":\"" + id + "\",\"prompt\":\"0\"}");
        Wait.until("order screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        // The intent's target is checked before building, so a wrong next screen fails here rather
        // than during setup.
        Intent toOrder = shadowOf(page).getNextStartedActivity();
        assertEquals(ExperienceDingDanActivity.class.getName(), toOrder.getComponent().getClassName());
        return Robolectric.buildActivity(ExperienceDingDanActivity.class, toOrder).setup().get();
    }

    @Test
    public void aTrialPageIsShared() {
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("source", "1").putExtra("id", "1");
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        page.findViewById(R.id.experiece_detsils_shape).performClick();
        // Wait.started hands back the intent of the ShapeFangShiActivity start, and the share
        // screen is built from it.
        ShapeFangShiActivity share = Robolectric.buildActivity(ShapeFangShiActivity.class, Wait.started(ShapeFangShiActivity.class)).setup().get();
        View button = share.findViewById(R.id.shape_share);
        // The button's enabled state is taken as the sign that the share content has loaded.
        Wait.until("share content", button::isEnabled);
        // title and url are fields of the screen, read by reflection. The url carries source 1, id
        // 1 and sharing=1 for this page.
        assertEquals("高尔夫体验课", ReflectionHelpers.getField(share, "title"));
        assertEquals("https://www.sportsbooking.example/api/Bookingdetails/experiencethedetails?source=1&id=1&sharing=1",
                ReflectionHelpers.getField(share, "url"));
        button.performClick();
        // Pressing share ends the share screen.
        assertTrue(share.isFinishing());
    }

    @Test
    public void trialListFiltersByCrowdAndOpensATrialPage() {
        Intent intent = new Intent(app, ExperienceActivity.class).putExtra("tiyan", "1");
        ExperienceActivity trials = Robolectric.buildActivity(ExperienceActivity.class, intent).setup().get();
        RecyclerView list = trials.findViewById(R.id.swipe_target);
        Wait.until("trials", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        assertEquals("[体验课·高尔夫体验课, 体验课·少儿网球体验课]", names(list).toString());

        // The teenager button sits in the header row. Filtering leaves one trial, a count of 2.
        PageBridge.row(list, 0).findViewById(R.id.teenager).performClick();
        Wait.until("children's", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("[体验课·少儿网球体验课]", names(list).toString());

        // Row 1 is now the children's tennis trial, so the details open with source 1 and id 2.
        PageBridge.row(list, 1).performClick();
        Intent details = shadowOf(trials).getNextStartedActivity();
        assertEquals(DetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("1", details.getStringExtra("source"));
        assertEquals("2", details.getStringExtra("id"));
    }

    @Test
    public void aFreeTrialIsOrderedAndCompletesWithoutPayment() throws Exception {
        // Logs in as the second account, because the seed account already holds the free golf
        // trial and would be refused, as the last test shows.
        PageBridge.loginAs(MOBILE_2, "654321");
        ExperienceDingDanActivity order = orderFromTrialPage("1");
        TextView name = order.findViewById(R.id.experience_order_name);
        Wait.until("order info", () -> "高尔夫体验课".equals(name.getText().toString()));
        assertEquals("¥ 0", ((TextView) order.findViewById(R.id.experience_order_price)).getText().toString());
        order.findViewById(R.id.exprience_order_sure_btn).performClick();
        Wait.until("confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());
        // Right after confirmation, the stored order has status 1.
        assertEquals("1", order(toPay.getStringExtra("order_sn")).get("status").getAsString());

        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, toPay).setup().get();
        TextView shown = pay.findViewById(R.id.pay_price);
        Wait.until("pay info", () -> "¥ 0".equals(shown.getText().toString()));
        // A zero total goes the free-admission way: the screen starts ShowContentActivity with id
        // 1, and the row moves to status 2 with sum_price 0.
        pay.findViewById(R.id.pay_btn).performClick();
        Wait.until("free order done", () -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent home = shadowOf(pay).getNextStartedActivity();
        assertEquals(ShowContentActivity.class.getName(), home.getComponent().getClassName());
        assertEquals(1, home.getIntExtra("id", 0));
        JsonObject done = order(toPay.getStringExtra("order_sn"));
        assertEquals("2", done.get("status").getAsString());
        assertEquals("0", done.get("sum_price").getAsString());
    }

    @Test
    public void aPaidTrialCountsHeadsAndTheFreeOneIsOncePerUser() throws Exception {
        // No login change here: this runs as the seed account, which lets the second half meet the
        // once-per-user rule.
        ExperienceDingDanActivity order = orderFromTrialPage("2");
        TextView total = order.findViewById(R.id.exprience_order_num);
        // 49.00 is the total for one person as first shown.
        Wait.until("order info", () -> "49.00".equals(total.getText().toString()));
        ((AmountView) order.findViewById(R.id.experience_order_number)).getChildAt(2).performClick();
        // Clicking child 2 of the AmountView raises the head count from 1 to 2. The total is
        // redrawn as 2 × 49 = 98, now without decimals.
        assertEquals("98", total.getText().toString());
        order.findViewById(R.id.exprience_order_sure_btn).performClick();
        Wait.until("confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(order).getNextStartedActivity();
        // The total reaches the payment page as the priceSum extra, and the stored row keeps num 2
        // and sum_price 98.
        assertEquals("98", toPay.getStringExtra("priceSum"));
        JsonObject row = order(toPay.getStringExtra("order_sn"));
        assertNotNull(row);
        assertEquals("2", row.get("num").getAsString());
        assertEquals("98", row.get("sum_price").getAsString());

        // the seeded member already holds the free golf trial: a second one is refused
        ExperienceDingDanActivity again = orderFromTrialPage("1");
        // First waits for the orderinfo request for s_id=1 to be logged, then for Wait.replies,
        // before the views are read.
        Wait.until("refused", () -> StubBackend.requests().stream().anyMatch(r -> r.contains("api/order/orderinfo") && r.contains("s_id=1")));
        Wait.replies();
        // The refusal shows the ll_do_request layout and hides the whole order layout.
        assertEquals(View.VISIBLE, again.findViewById(R.id.ll_do_request_experience_dingdan).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.ll_all_experience_dingdan).getVisibility());
    }
}

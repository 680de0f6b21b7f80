/*
 * Robolectric tests for the course screens, each starting from a reset StubBackend and its seed
 * token. The first follows the category list into one category's classes and then to a class's
 * details intent. The order test starts on a course details page and fires the page's curriculum
 * handler through PageBridge to reach the order screen. It then checks the totals on screen, in
 * StubBackend's mvp_orders row and on the payment page. The last test uses a refused token to
 * check the logout path.
 */
package com.galsalia.didi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.course.CourseDetailsActivity;
import com.galsalia.didi.activity.dingdan.CourseDingDanActivity;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Courses: the categories (CourseActivity, api/service source 2), one category's classes
 * (CourseDetailsActivity, api/service source 2 + cid), and ordering a course with the VIP card
 * added from its page's "curriculum" call (CourseDingDanActivity, api/order/orderinfo +
 * confirmOrder).
 */
@RunWith(RobolectricTestRunner.class)
public class CourseTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
    }

    @Test
    public void categoriesListTheirCoursesAndOpenTheCategory() {
        Intent intent = new Intent(app, CourseActivity.class).putExtra("kengcheng", "2");
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        RecyclerView list = courses.findViewById(R.id.swipe_target);
        // Two category rows, each holding its own nested RecyclerView of courses; the golf row's
        // nested list is checked below.
        Wait.until("categories", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        assertEquals("高尔夫", ((TextView) PageBridge.row(list, 0).findViewById(R.id.home_title)).getText().toString());
        assertEquals("网球", ((TextView) PageBridge.row(list, 1).findViewById(R.id.home_title)).getText().toString());
        RecyclerView golf = PageBridge.row(list, 0).findViewById(R.id.home_two_recyc);
        assertEquals(2, golf.getAdapter().getItemCount());

        // The ttv view in the golf row opens the category with cid 1.
        PageBridge.row(list, 0).findViewById(R.id.ttv).performClick();
        Intent toCategory = shadowOf(courses).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), toCategory.getComponent().getClassName());
        assertEquals("1", toCategory.getStringExtra("cid"));

        CourseDetailsActivity category = Robolectric.buildActivity(CourseDetailsActivity.class, toCategory).setup().get();
        RecyclerView classes = category.findViewById(R.id.swipe_target);
        // Three items, read as rows 0 to 2. Row 2 holds the youth golf class, and clicking it
        // opens details with source 2 and id 2.
        Wait.until("classes", () -> classes.getAdapter() != null && classes.getAdapter().getItemCount() == 3);
        assertEquals("高尔夫", ((TextView) category.findViewById(R.id.class_details_top_title_tv)).getText().toString());
        assertEquals("高尔夫·青少年高尔夫班", ((TextView) PageBridge.row(classes, 2)
                .findViewById(R.id.class_details_item_jianshao)).getText().toString());
        PageBridge.row(classes, 2).performClick();
        Intent details = shadowOf(category).getNextStartedActivity();
        assertEquals("2", details.getStringExtra("source"));
        assertEquals("2", details.getStringExtra("id"));
    }

    /** The course page's "curriculum" call for a course → its order screen. */
    private static CourseDingDanActivity orderScreen(DetailsActivity page, String id) throws Exception {
        // The payload names type 2, the course id and prompt 0. The handler answers by starting
        // the order screen, which is then built from that recorded intent.
        PageBridge.callHandler(page.findViewById(R.id.coursedetails_webview), "curriculum",
                "{\"type\":\"2\",\"id\":\"" + id + "\",\"prompt\":\"0\"}");
        Wait.until("order screen", () -> shadowOf(page).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(CourseDingDanActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
    }

    @Test
    public void aNonMemberOrdersACourseWithTheVipCardAdded() throws Exception {
        // Switches the session to a second account before the details page is opened.
        PageBridge.loginAs("13900139000", "654321");
        Intent intent = new Intent(app, DetailsActivity.class).putExtra("source", "2").putExtra("id", "1");
        DetailsActivity page = Robolectric.buildActivity(DetailsActivity.class, intent).setup().get();
        CourseDingDanActivity order = orderScreen(page, "1");
        TextView name = order.findViewById(R.id.course_place_order_back_field_name);
        Wait.until("order info", () -> "高尔夫成人入门班".equals(name.getText().toString()));
        assertEquals("立减300元", ((TextView) order.findViewById(R.id.youhui_money)).getText().toString());
        TextView total = order.findViewById(R.id.course_place_order_price_sum);
        // Before the card box is ticked, the total is the course price alone, 1999.
        assertEquals("1999", total.getText().toString());

        ((CheckBox) order.findViewById(R.id.course_place_order_img_sure)).setChecked(true);
        // Ticking the box updates the total at once. The figures fit 1999 plus the card's 365 less
        // the 300 reduction shown above, giving 2064.
        assertEquals("2064", total.getText().toString());
        order.findViewById(R.id.course_place_order_order_sure_but).performClick();
        Wait.until("confirmed", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent toPay = shadowOf(order).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());
        // The stored order is found in mvp_orders by the order_sn extra handed to the payment
        // page.
        JsonObject row = StubBackend.row("mvp_orders", "order_sn", toPay.getStringExtra("order_sn"));
        assertNotNull(row);
        // buy 1 records that the card was bought with this order and card_price holds its 365;
        // status 1 is the state right after confirmation.
        assertEquals("1", row.get("buy").getAsString());
        assertEquals("2064", row.get("sum_price").getAsString());
        assertEquals("365", row.get("card_price").getAsString());
        assertEquals("1", row.get("status").getAsString());

        PayMentActivity pay = Robolectric.buildActivity(PayMentActivity.class, toPay).setup().get();
        TextView shown = pay.findViewById(R.id.pay_price);
        // The payment page loads its own info, and the price it shows must equal the order total.
        Wait.until("pay info", () -> "¥ 2064".equals(shown.getText().toString()));

        // the next order screen's box is unchecked, so no card is bought with it
        CourseDingDanActivity next = orderScreen(page, "2");
        TextView nextTotal = next.findViewById(R.id.course_place_order_price_sum);
        // 2599 is the second course's total with the box left unticked, and its stored row has buy
        // 0.
        Wait.until("next order info", () -> "2599".equals(nextTotal.getText().toString()));
        next.findViewById(R.id.course_place_order_order_sure_but).performClick();
        Wait.until("next confirmed", () -> shadowOf(next).peekNextStartedActivity() != null);
        JsonObject nextRow = StubBackend.row("mvp_orders", "order_sn", shadowOf(next).getNextStartedActivity().getStringExtra("order_sn"));
        assertEquals("0", nextRow.get("buy").getAsString());
        assertEquals("2599", nextRow.get("sum_price").getAsString());
    }

    @Test
    public void anExpiredSessionLogsOutOfTheCategories() {
        // The token is replaced before the screen is built, so the screen's first request is the
        // one that is refused.
        SPUtil.put(app, "token", "expired-token");
        Intent intent = new Intent(app, CourseActivity.class).putExtra("kengcheng", "2");
        CourseActivity courses = Robolectric.buildActivity(CourseActivity.class, intent).setup().get();
        Wait.until("logged out", courses::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(courses).getNextStartedActivity().getComponent().getClassName());
        // The default passed is true, so a missing key would fail the check; only a stored false
        // passes.
        assertEquals(false, SPUtil.get(app, "logging", true));
    }
}

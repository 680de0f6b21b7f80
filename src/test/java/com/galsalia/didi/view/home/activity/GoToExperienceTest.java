/*
 * Drives the experience-booking screen against StubBackend: each test opens GoToExperience with
 * vid and sid extras, waits for the day strip to get an adapter, picks a day, then inspects the
 * time-slot rows and the Intent the screen starts. The helpers build on one another: open builds
 * the activity, row idles the main looper around a scroll so the wanted position has a laid-out
 * view, and tomorrow combines both to click the second day. setUp clears backend state and stores
 * isNumber as "1" before every test, so each test starts from the same store.
 */
package com.galsalia.didi.view.home.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;
import com.galsalia.didi.view.pay.Orders;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Book an experience slot (GoToExperience + GoToExperiencePresent, api/Venue/scheduleIOS2): pick a
 * day and a time slot of a venue service and go on to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class GoToExperienceTest {

    /**
     * Application context used by setUp for preference writes.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Reset before the preference write so rows and bookings from an earlier test cannot
        // change slot counts or request checks here.
        StubBackend.reset();
        SPUtils.put(app, "isNumber", "1");
    }

    /**
     * Runs the full create/start/resume lifecycle and returns before any reply arrives, so callers
     * wait for the day-strip adapter before reading rows.
     */
    private static GoToExperience open(String vid, String sid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoToExperience.class)
                .putExtra("vid", vid).putExtra("sid", sid);
        return Robolectric.buildActivity(GoToExperience.class, intent).setup().get();
    }

    /**
     * The first idle lets pending layout settle, scrollToPosition asks for the row, and the second
     * idle runs the layout pass that the scroll requests; without it findViewByPosition returns
     * null for rows off screen, such as position 5 in the full-slot test.
     */
    private static View row(GoToExperience a, int listId, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Casts to TextView, so a wrong id fails with an exception rather than returning empty text.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Opens the service and picks tomorrow in the day strip. */
    private static GoToExperience tomorrow(String vid, String sid) {
        GoToExperience a = open(vid, sid);
        Wait.until("days", () -> ((RecyclerView) a.findViewById(R.id.rv_tittl_bar)).getAdapter() != null);
        // Position 1 of the day strip is the day after today; the first test checks that row 0 is
        // today.
        row(a, R.id.rv_tittl_bar, 1).performClick();
        return a;
    }

    @Test
    public void pickTomorrowsSlotAndGoOnToTheOrder() {
        // a place taken on the day after tomorrow leaves the places shown as they were
        Calendar later = Calendar.getInstance();
        // Two days ahead keeps the booked date out of the tomorrow view checked below; Orders.day
        // gets Calendar's DAY_OF_WEEK for that date, where 1 is Sunday and 7 is Saturday.
        later.add(Calendar.DAY_OF_MONTH, 2);
        Orders.login();
        Orders.post("api/Order/scheduling", "order_id", Orders.create("source", "2", "veId", "1", "seId", "4", "scId", "1",
                "time", Orders.day(later.get(Calendar.DAY_OF_WEEK)) + " 09:00", "use_balance", "0", "z_price", "0.00"));
        GoToExperience experience = open("1", "4");
        Wait.until("days", () -> ((RecyclerView) experience.findViewById(R.id.rv_tittl_bar)).getAdapter() != null);
        // Searched from the window's decor view because the title is not inside either list.
        assertEquals("体验课", text(experience.getWindow().getDecorView(), R.id.tv_title_name));
        Calendar day = Calendar.getInstance();
        // MM-dd pads both parts to two digits, so the fifth of March shows as 03-05.
        assertEquals(new SimpleDateFormat("MM-dd", Locale.CHINA).format(day.getTime()),
                text(row(experience, R.id.rv_tittl_bar, 0), R.id.tv_play_experoencr));
        // DAY_OF_WEEK runs from 1 for Sunday, so subtracting 1 indexes the seven-character string;
        // a Wednesday gives 4, index 3, the fourth character.
        assertEquals("星期" + "日一二三四五六".charAt(day.get(Calendar.DAY_OF_WEEK) - 1),
                text(row(experience, R.id.rv_tittl_bar, 0), R.id.tv_weak));

        row(experience, R.id.rv_tittl_bar, 1).performClick();
        // Moves the expected date to match the clicked row; Calendar.add rolls over month and year
        // ends, so the time_1 check below still holds on the last day of a month.
        day.add(Calendar.DAY_OF_MONTH, 1);
        View slot = row(experience, R.id.rv_experience, 0);
        assertEquals("09:00", text(slot, R.id.tv_time));
        assertEquals("4", text(slot, R.id.tv_residual));
        assertEquals("免费", text(slot, R.id.tv_member_price));
        assertEquals("60分钟", text(slot, R.id.tv_time_length));
        assertEquals("预定", text(slot, R.id.bt_Predetermined));
        // A slot with places left and the booking label starts the order screen when clicked.
        slot.performClick();

        // Pops the most recent queued start; null would mean the click started nothing.
        Intent order = shadowOf(experience).getNextStartedActivity();
        assertEquals(BuyDaWeiActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("1", order.getStringExtra("vid"));
        assertEquals("4", order.getStringExtra("sid"));
        assertEquals("1", order.getStringExtra("scId"));
        // time_1 joins tomorrow's full yyyy-MM-dd date with the slot time, so it carries the year
        // that the MM-dd strip leaves out.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 09:00",
                order.getStringExtra("time_1"));
        assertEquals("chanpin", order.getStringExtra("style"));
        assertEquals("0.00", order.getStringExtra("price"));
        assertEquals("2", order.getStringExtra("source"));
    }

    @Test
    public void fullSlotsFreeServicesOnLaterDaysAndUnknownServicesCannotBeBooked() {
        GoToExperience paid = tomorrow("1", "4");
        // Row 5 is the last slot loaded here, 20:30, with no places left; its click must not start
        // the order screen.
        View full = row(paid, R.id.rv_experience, 5);
        assertEquals("20:30", text(full, R.id.tv_time));
        assertEquals("已抢完", text(full, R.id.bt_Predetermined));
        full.performClick();
        assertNull(shadowOf(paid).getNextStartedActivity());

        // Venue 4 with service 10 shows its first slot under a different label, and that click
        // also starts nothing.
        GoToExperience free = tomorrow("4", "10");
        View slot = row(free, R.id.rv_experience, 0);
        assertEquals("未开抢", text(slot, R.id.bt_Predetermined));
        slot.performClick();
        assertNull(shadowOf(free).getNextStartedActivity());

        // Service id 99 is not a known service; the screen reports a load failure only through a
        // toast, so the returned activity is not kept.
        open("1", "99");
        Wait.until("failed", () -> "页面加载失败，请刷新重试".equals(ShadowToast.getTextOfLatestToast()));
    }
}

/*
 * Drives the court booking screen under Robolectric, with StubBackend supplying the venue, the
 * days and the prices. setUp resets that backend and stores a logged-in member before each test.
 * Each test opens venue 1 through open(), picks rows through row(), fills the contact fields and
 * presses buy. The first test follows a member to the order screen and checks every extra the
 * order intent carries. The second test presses buy under each guard in turn: the people limits,
 * the contact checks and the time check, and then a logged-out session. The expected prices depend
 * on whether the chosen day falls on a weekend.
 */
package com.galsalia.didi.view.sports;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.pay.BuyFacilityActivity;
import com.galsalia.didi.view.sports.activity.FacilityFragmentActivity;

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
 * Court booking (FacilityFragmentActivity + FacilityFragmentPresenter, api/Venue/play): pick a day,
 * a start time and the number of people, enter a contact and go on to the court order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class CourtBookingTest {

    /**
     * Application context that setUp and the non-member test use to write the login and member
     * flags.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the backend before each test, so one test's bookings and requests never show up
        // in the next.
        StubBackend.reset();
        // With the login flag set, pressing buy runs the booking checks instead of opening the
        // login screen.
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", true);
        // "1" marks the user as a member. The non-member test overwrites this before calling
        // open(), because the price label is asserted right after the screen opens.
        SPUtils.put(app, "isNumber", "1");
    }

    /**
     * Builds the activity through setup(), so it is created, started and resumed, and then polls
     * until the day list has an adapter. Only the day list is known to be bound when this returns.
     */
    private static FacilityFragmentActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FacilityFragmentActivity.class)
                .putExtra("vid", "1");
        FacilityFragmentActivity court = Robolectric.buildActivity(FacilityFragmentActivity.class, intent).setup().get();
        Wait.until("days", () -> ((RecyclerView) court.findViewById(R.id.rv_day)).getAdapter() != null);
        return court;
    }

    /**
     * Idles the main looper before and after the scroll so that adapter updates and layout have
     * run. Without this, findViewByPosition returns null for a row that has not been laid out yet,
     * and the click fails.
     */
    private static View row(FacilityFragmentActivity a, int listId, int position) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = a.findViewById(listId);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(FacilityFragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void contact(FacilityFragmentActivity a, String name, String phone) {
        ((EditText) a.findViewById(R.id.et_name)).setText(name);
        ((EditText) a.findViewById(R.id.et_phone)).setText(phone);
    }

    /**
     * Saturday and Sunday count as weekend here, using the Calendar's own time zone. This picks
     * which price pair a test expects: 100.00/120.00 on a weekday and 130.00/150.00 on a weekend.
     */
    private static boolean weekend(Calendar c) {
        int d = c.get(Calendar.DAY_OF_WEEK);
        return d == Calendar.SATURDAY || d == Calendar.SUNDAY;
    }

    @Test
    public void pickDayTimeAndPeopleThenContinueToTheCourtOrder() {
        FacilityFragmentActivity court = open();
        // The day two days from now must match row 2 of the day list clicked below. Both the
        // expected date and the expected weekday are derived from it.
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, 2);
        boolean holiday = weekend(day);

        row(court, R.id.rv_day, 2).performClick();
        row(court, R.id.rv_play_am, 6).performClick();   // 09:00
        // Raises the people count from the preselected 1 to 2, which is the "peoples" extra
        // checked on the order.
        court.findViewById(R.id.tv_add).performClick();
        assertEquals("Di-Card尊享价", text(court, R.id.tv_up));
        // The upper price is shown without a currency sign and the lower one with ¥. The order
        // extras checked further down carry neither.
        assertEquals(holiday ? "130.00" : "100.00", text(court, R.id.tv_up_price));
        assertEquals(holiday ? "¥150.00" : "¥120.00", text(court, R.id.tv_down_price));
        contact(court, "王先生", "13800138000");
        court.findViewById(R.id.btn_buy).performClick();

        // Takes the one intent recorded by the buy click. A second call would return the next
        // intent, or null if there is none.
        Intent order = shadowOf(court).getNextStartedActivity();
        assertEquals(BuyFacilityActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("朝阳高尔夫练习场", order.getStringExtra("venueName"));
        assertEquals("2", order.getStringExtra("peoples"));
        assertEquals(holiday ? "130.00" : "100.00", order.getStringExtra("numberPrice"));
        assertEquals(holiday ? "150.00" : "120.00", order.getStringExtra("price"));
        // The time extra is the chosen day in yyyy-MM-dd format plus the 09:00 slot from row 6 of
        // the morning list.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(day.getTime()) + " 09:00",
                order.getStringExtra("time"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so substring(d - 1, d) picks a single
        // character. For example, Wednesday is 4, which gives substring(3, 4), the fourth
        // character of the string.
        assertEquals("日一二三四五六".substring(day.get(Calendar.DAY_OF_WEEK) - 1, day.get(Calendar.DAY_OF_WEEK)),
                order.getStringExtra("week"));
        assertEquals("王先生", order.getStringExtra("username"));
        assertEquals("13800138000", order.getStringExtra("mobile"));
        // The venue id passes unchanged from open()'s "vid" extra through to the order.
        assertEquals("1", order.getStringExtra("vid"));
    }

    @Test
    public void buyChecksPeopleLimitsAndNonMemberPricesInTheirOrder() {
        // Marks the user as a non-member before the screen opens, so the non-member label and
        // prices are shown.
        SPUtils.put(app, "isNumber", "0");
        FacilityFragmentActivity court = open();
        assertEquals("非会员价", text(court, R.id.tv_up));

        // The count starts at 1, so decreasing it is refused with a toast.
        court.findViewById(R.id.tv_jian).performClick();
        assertEquals("请至少添加1人！", ShadowToast.getTextOfLatestToast());
        // 98 clicks take the count from 1 to 99. The extra click below is refused and the count
        // stays at 99.
        for (int i = 1; i < 99; i++) {
            court.findViewById(R.id.tv_add).performClick();
        }
        court.findViewById(R.id.tv_add).performClick();
        assertEquals("最多可以添加99人！", ShadowToast.getTextOfLatestToast());
        assertEquals("99", text(court, R.id.tv_number));

        // Each case holds a name, a phone and the toast expected. The empty name is checked first
        // and a phone starting with 12 second; neither case may start an activity.
        String[][] cases = {
                {"", "13800138000", "请输入联系人和手机号预定"},
                {"王先生", "12800138000", "请输入正确的的手机号"},
        };
        for (String[] c : cases) {
            contact(court, c[0], c[1]);
            court.findViewById(R.id.btn_buy).performClick();
            // The assertion message names the name and phone of the failing case.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(court).getNextStartedActivity());
        }

        // today at 06:00 (the preselected time): refused once it is past, a warning before
        contact(court, "王先生", "13800138000");
        court.findViewById(R.id.btn_buy).performClick();
        // The preselected slot is today at 06:00, so the outcome follows the wall clock. From
        // 06:00 on the booking is refused; before that, a short-notice warning is shown and the
        // order still opens at today's non-member price.
        if (Calendar.getInstance().get(Calendar.HOUR_OF_DAY) >= 6) {
            assertEquals("您选择的时间不正确，请重新选择", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(court).getNextStartedActivity());
        } else {
            assertEquals("温馨提示：您的订场预留时间较短，可能导致订场失败，为保证您能成功预订，请尽量提前24小时！",
                    ShadowToast.getTextOfLatestToast());
            assertEquals(weekend(Calendar.getInstance()) ? "150.00" : "120.00",
                    shadowOf(court).getNextStartedActivity().getStringExtra("price"));
        }

        // The login flag is cleared, and a fresh screen is opened to read it. Buy is pressed with
        // empty contact fields, so opening the login screen shows that the login check runs before
        // the contact checks.
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", false);
        FacilityFragmentActivity loggedOut = open();
        loggedOut.findViewById(R.id.btn_buy).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(loggedOut).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Robolectric tests of booking a lesson with a course card, from picking a day, venue and time
 * through the review screen to the state screen's answer. setUp logs in and opens the home list
 * once so the card exists. openWithCard passes that card's s_id and id to the booking screen. pick
 * drives the calendar and the two popups, and reviewAndConfirm confirms and builds the state
 * screen. Every state screen is recorded in polling so the After method can stop its thread.
 * Results are checked in the mvp_reservations and mvp_mycourses tables.
 */
package com.galsalia.didi.activity;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.reservationinformation.ReservationActivity;
import com.galsalia.didi.activity.reservationinformation.ReservationStateActivity;
import com.galsalia.didi.activity.reservationinformation.ReservationSuccessActivity;
import com.galsalia.didi.calendar.CustomDate;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Booking a lesson with a course card: day, venue and time (GoSubscirubActivity), the review
 * (ReservationActivity, api/Mycourse/information) and the venue's answer (ReservationStateActivity:
 * booked with a code, or full with other times to re-book; cancelling).
 */
@RunWith(RobolectricTestRunner.class)
public class GoSubscirubActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        // the course card of the seeded paid course order is made at the first list
        Robolectric.buildActivity(ShowContentActivity.class).setup().get().findViewById(R.id.ll_yueke).performClick();
        // Waits for the card table to be non-empty. card() throws an AssertionError when no card
        // has the expected course name.
        Wait.until("cards made", () -> StubBackend.table("mvp_mycourses").size() > 0);
    }

    private static JsonObject card() {
        JsonObject card = StubBackend.row("mvp_mycourses", "name", "高尔夫成人入门班");
        if (card == null) {
            throw new AssertionError("no course card");
        }
        return card;
    }

    private static JsonObject reservation() {
        // Reads the first reservation row. Each test that calls this confirms exactly one booking
        // after the reset.
        return StubBackend.table("mvp_reservations").get(0).getAsJsonObject();
    }

    private static String tomorrow() {
        // Calendar.MONTH counts from 0, hence the +1. %02d pads month and day to two digits,
        // matching the date prefix of the review's time extra.
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        return String.format("%d-%02d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH));
    }

    /** The day the calendar reports when a marked day is tapped. */
    private static CustomDate day(String ymd) throws Exception {
        String[] p = ymd.split("-");
        // The (year, month, day) int constructor is reached by reflection and made accessible. The
        // month is passed 1-based, as tomorrow() writes it.
        Constructor<CustomDate> c = CustomDate.class.getDeclaredConstructor(int.class, int.class, int.class);
        c.setAccessible(true);
        return c.newInstance(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }

    private static View popup() {
        // The application's latest popup window is laid out first so its rows can be found and
        // clicked by their text.
        PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = w.getContentView();
        MvpSession.layOut(content);
        return content;
    }

    /** The screen's lists as they arrive from the server (venues, then the venue's times). */
    private static Object field(GoSubscirubActivity go, String name) throws Exception {
        // Reads a declared field by name. pick waits for result and then venueViewresult to turn
        // non-null.
        java.lang.reflect.Field f = GoSubscirubActivity.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(go);
    }

    private GoSubscirubActivity openWithCard() {
        // tag 1 plus the card's s_id and id open the booking screen for that card.
        JsonObject card = card();
        Intent intent = new Intent(app, GoSubscirubActivity.class).putExtra("tag", 1)
                .putExtra("s_id", card.get("s_id").getAsString()).putExtra("id", card.get("id").getAsString());
        return Robolectric.buildActivity(GoSubscirubActivity.class, intent).setup().get();
    }

    /** Picks day, venue and time on the booking screen and returns the review screen's intent. */
    private Intent pick(GoSubscirubActivity go, String venue, String time) throws Exception {
        // clickDate is called directly with tomorrow's date instead of tapping a calendar cell.
        go.clickDate(day(tomorrow()));
        Wait.until("venues of the day", () -> field(go, "result") != null);
        // The venue label opens its popup only once a day is set, and the time label only once a
        // venue is set; venueNeedsADayAndTimeNeedsAVenue covers the refusals.
        go.findViewById(R.id.choose_booking_tv).performClick();
        MvpSession.clickText(popup(), venue);
        Wait.until("times of the venue", () -> field(go, "venueViewresult") != null);
        final TextView timeLabel = go.findViewById(R.id.choose_time_tv);
        timeLabel.performClick();
        MvpSession.clickText(popup(), time);
        assertEquals(time, timeLabel.getText().toString());
        go.findViewById(R.id.sure).performClick();
        // Returns the next started intent, expected to be the review screen, without checking it
        // here.
        return shadowOf(go).getNextStartedActivity();
    }

    private ReservationStateActivity reviewAndConfirm(Intent review) {
        final ReservationActivity confirm = Robolectric.buildActivity(ReservationActivity.class, review).setup().get();
        final TextView title = confirm.findViewById(R.id.tv_title_reservation);
        Wait.until("review shows", () -> "高尔夫成人入门班".equals(title.getText().toString()));
        confirm.findViewById(R.id.btn_confirm_reservation).performClick();
        Intent state = shadowOf(confirm).getNextStartedActivity();
        // The state screen is handed the reservation's number from the stored row.
        assertEquals(reservation().get("number").getAsString(), state.getStringExtra("number"));
        ReservationStateActivity screen = Robolectric.buildActivity(ReservationStateActivity.class, state).setup().get();
        // Registered before returning, so endPolling stops the thread even when the test fails
        // afterwards.
        polling.add(screen);
        return screen;
    }

    private final List<ReservationStateActivity> polling = new ArrayList<>();

    /** The state screen polls on a thread of its own; it is ended here so no poll reaches the next test. */
    @After
    public void endPolling() throws Exception {
        for (ReservationStateActivity screen : polling) {
            java.lang.reflect.Field flag = ReservationStateActivity.class.getDeclaredField("pushthread");
            flag.setAccessible(true);
            // The field named pushthread is set false before the thread held in the field named
            // thread is interrupted. The join waits at most 10 seconds, so a poller that does not
            // end cannot block the run forever.
            flag.setBoolean(screen, false);
            java.lang.reflect.Field thread = ReservationStateActivity.class.getDeclaredField("thread");
            thread.setAccessible(true);
            Thread poller = (Thread) thread.get(screen);
            poller.interrupt();
            poller.join(10000);
        }
    }

    @Test
    public void bookALessonWithACourseCardAndGetItsCode() throws Exception {
        GoSubscirubActivity go = openWithCard();
        pick(go, "朝阳高尔夫练习场", "09:00");
        // confirm pressed again (back from the review) gives the same day and time
        go.findViewById(R.id.sure).performClick();
        Intent review = shadowOf(go).getNextStartedActivity();
        assertEquals(ReservationActivity.class.getName(), review.getComponent().getClassName());
        // The time extra joins tomorrow's date and the picked slot, and v_id 1 is the id sent for
        // 朝阳高尔夫练习场.
        assertEquals(tomorrow() + " 09:00", review.getStringExtra("time"));
        assertEquals("1", review.getStringExtra("v_id"));

        final ReservationStateActivity state = reviewAndConfirm(review);
        final View booked = state.findViewById(R.id.ll_reservation_success);
        Wait.until("venue answers", () -> booked.getVisibility() == View.VISIBLE);
        assertEquals(reservation().get("verify").getAsString(),
                ((TextView) state.findViewById(R.id.tv_verification_code)).getText().toString());
        Wait.until("details show", () -> "朝阳高尔夫练习场".equals(
                ((TextView) state.findViewById(R.id.tv_place_two_reservation_state)).getText().toString()));
        // After the booking, the card's stauts is 3 and its hour count is 7. The cancel test
        // brings them back to 1 and 8.
        assertEquals("3", card().get("stauts").getAsString());
        assertEquals("7", card().get("hour").getAsString());
    }

    @Test
    public void aFullTimeRecommendsOthersAndReBookingOneSucceeds() throws Exception {
        // 16:00 at this venue is answered as full: the card's stauts becomes 5, and the state
        // screen shows the full layout with recommended times.
        final ReservationStateActivity state = reviewAndConfirm(pick(openWithCard(), "朝阳高尔夫练习场", "16:00"));
        final View full = state.findViewById(R.id.ll_reservation_full);
        Wait.until("venue is full", () -> full.getVisibility() == View.VISIBLE);
        assertEquals("试试我们推荐的时间段", ((TextView) state.findViewById(R.id.tv_three_reservation_full)).getText().toString());
        assertEquals("5", card().get("stauts").getAsString());

        // The recommended times come up as a popup. It is fetched again after each tap, while the
        // button is taken from the view fetched first.
        View times = popup();
        // an afternoon time, then a morning one: the one tapped last is booked
        MvpSession.clickText(times, "14:00");
        MvpSession.clickText(popup(), "09:00");
        times.findViewById(R.id.btn_again_request).performClick();
        Intent success = Wait.started(ReservationSuccessActivity.class);
        JsonObject r = reservation();
        // Re-booking updates the same reservation to state 2 with the time tapped last, and its
        // verify code is passed to the success screen.
        assertEquals("2", r.get("state").getAsString());
        assertEquals(tomorrow() + " 09:00", r.get("time").getAsString());
        assertEquals(r.get("verify").getAsInt(), success.getIntExtra("verify", 0));
    }

    @Test
    public void cancellingABookedLessonGivesItBackToTheCard() throws Exception {
        final ReservationStateActivity state = reviewAndConfirm(pick(openWithCard(), "海淀绿茵高尔夫俱乐部", "15:00"));
        final View booked = state.findViewById(R.id.ll_reservation_success);
        Wait.until("venue answers", () -> booked.getVisibility() == View.VISIBLE);
        // Earlier starts are cleared, so the start found next is the one caused by the cancel.
        shadowOf(state).clearNextStartedActivities();
        state.findViewById(R.id.btn_cancel_reservation_state).performClick();
        // The cancel asks for confirmation in a dialog, and its Continue button goes ahead.
        ShadowDialog.getLatestDialog().findViewById(R.id.Continue).performClick();
        Wait.started(ShowContentActivity.class);
        // Reservation state 3 marks the cancel, and the card is back at stauts 1 with 8 hours.
        assertEquals("3", reservation().get("state").getAsString());
        assertEquals("1", card().get("stauts").getAsString());
        assertEquals("8", card().get("hour").getAsString());
    }

    @Test
    public void venueNeedsADayAndTimeNeedsAVenue() throws Exception {
        GoSubscirubActivity go = openWithCard();
        shadowOf(go).clearNextStartedActivities();
        // Without a day the venue label only shows a toast, and without a venue the time label
        // shows one too; no screen starts.
        go.findViewById(R.id.choose_booking_tv).performClick();
        assertEquals("请选择日期", ShadowToast.getTextOfLatestToast());
        go.findViewById(R.id.choose_time_tv).performClick();
        assertEquals("请选择场馆", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(go).getNextStartedActivity());
        // No venue request was logged, while a detailstime request was.
        assertFalse(StubBackend.requests().toString().contains("api/Mycourse/venue "));
        assertTrue(StubBackend.requests().toString().contains("api/Mycourse/detailstime"));
    }
}

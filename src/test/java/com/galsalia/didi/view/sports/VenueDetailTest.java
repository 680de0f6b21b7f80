/*
 * Tests the venue detail screen for venues 1 and 2: the header fields, the dial action, the
 * service rows leading to their booking screens, and the reviews tab. The helpers are static and
 * package-private so other tests can reuse them; SelfPracticeTest imports text(). Both pager pages
 * use the same list id, so list() tells them apart by adapter type and returns null until a page
 * is bound, which the tests poll through Wait.until. setUp stores a logged-in session; the last
 * test clears it before opening venue 2.
 */
package com.galsalia.didi.view.sports;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.home.activity.GoToExperience;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.sports.activity.FacilityFragmentActivity;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;
import com.galsalia.didi.view.sports.activity.SelectCoachActivity;
import com.galsalia.didi.view.sports.activity.SelectExerciseActivity;
import com.galsalia.didi.view.sports.adapter.FacilityServiceAdapter;
import com.galsalia.didi.view.sports.adapter.UserAssessAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The venue detail (NewFacilityDetitalActivity + NewFacilityDetitalPresenter,
 * api/Venue/new_venueDetails1 and new_venueDetails2): the venue, its services leading to their
 * booking screens, and its reviews.
 */
@RunWith(RobolectricTestRunner.class)
public class VenueDetailTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", true);
    }

    /**
     * Returns once the activity is resumed, without waiting for the detail replies.
     */
    static NewFacilityDetitalActivity open(String venueId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewFacilityDetitalActivity.class)
                .putExtra("venueId", venueId);
        return Robolectric.buildActivity(NewFacilityDetitalActivity.class, intent).setup().get();
    }

    /** The list of one pager page, told apart by its adapter (both pages use the id lv_service). */
    static RecyclerView list(View root, Class<?> adapterType) {
        // Searches only the direct children of the pager. A page it has not created yet is absent,
        // and isInstance(null) is false, so a list without an adapter is skipped.
        ViewGroup pager = root.findViewById(R.id.vp_state_layout);
        for (int i = 0; i < pager.getChildCount(); i++) {
            RecyclerView rv = pager.getChildAt(i).findViewById(R.id.lv_service);
            if (rv != null && adapterType.isInstance(rv.getAdapter())) {
                return rv;
            }
        }
        return null;
    }

    /**
     * Idles the main looper so the list is laid out before the row is read.
     */
    static View row(RecyclerView list, int position) {
        ShadowLooper.idleMainLooper();
        return list.getLayoutManager().findViewByPosition(position);
    }

    static void selectTab(View root, int index) {
        // The first child of the strip container holds the tab views. Index 1 is the reviews tab
        // in these tests.
        ViewGroup strip = (ViewGroup) ((ViewGroup) root.findViewById(R.id.pst_state_viewpager)).getChildAt(0);
        strip.getChildAt(index).performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void venueShowsAndEachServiceOpensItsBookingScreen() {
        NewFacilityDetitalActivity venue = open("1");
        // The services list appearing is taken as the sign that the detail reply was handled, so
        // the header is checked after this wait.
        Wait.until("services", () -> list(venue.getWindow().getDecorView(), FacilityServiceAdapter.class) != null);
        assertEquals("朝阳高尔夫练习场", text(venue.getWindow().getDecorView(), R.id.tv_venue_name));
        assertEquals("010-65001234", text(venue.getWindow().getDecorView(), R.id.tv_phone));
        assertEquals("北京市朝阳区东三环北路8号", text(venue.getWindow().getDecorView(), R.id.tv_address));

        venue.findViewById(R.id.ll_call).performClick();
        Intent dial = shadowOf(venue).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:010-65001234", dial.getDataString());

        RecyclerView services = list(venue.getWindow().getDecorView(), FacilityServiceAdapter.class);
        assertEquals(4, services.getAdapter().getItemCount());
        // The screens and sids arrays are matched by row index: the first two services open their
        // screens without a sid, and the last two pass sids 3 and 4. Every row passes the venue id
        // as "vid".
        Class<?>[] screens = {FacilityFragmentActivity.class, SelectCoachActivity.class,
                SelectExerciseActivity.class, GoToExperience.class};
        String[] sids = {null, null, "3", "4"};
        for (int i = 0; i < screens.length; i++) {
            View item = row(services, i);
            item.performClick();
            Intent next = shadowOf(venue).getNextStartedActivity();
            // The assertion message is the row's style text, so a failure names the service.
            assertEquals(text(item, R.id.tv_style), screens[i].getName(), next.getComponent().getClassName());
            assertEquals("1", next.getStringExtra("vid"));
            assertEquals(sids[i], next.getStringExtra("sid"));
        }
    }

    @Test
    public void reviewsTabShowsCountAndNewestFirstWithAnonymousOnesUnnamed() {
        NewFacilityDetitalActivity venue = open("1");
        View root = venue.getWindow().getDecorView();
        Wait.until("services", () -> list(root, FacilityServiceAdapter.class) != null);
        // The reviews tab is selected before waiting for the reviews list.
        selectTab(root, 1);
        Wait.until("reviews", () -> list(root, UserAssessAdapter.class) != null);

        // The count is followed by a fixed label after a space.
        assertEquals("2 全部评价", text(root, R.id.tv_assess_count));
        RecyclerView reviews = list(root, UserAssessAdapter.class);
        View newest = row(reviews, 0);
        // The newest review is anonymous and shows a placeholder in place of a name. Its time is
        // shown to the minute.
        assertEquals("匿名用户", text(newest, R.id.tv_name));
        assertEquals("2018-03-16 11:40", text(newest, R.id.tv_comment_time));
        // The named reviewer's nickname is read from the backend's user data, so this check
        // follows the seed data.
        assertEquals(StubBackend.user("13900139000").get("nickname").getAsString(), text(row(reviews, 1), R.id.tv_name));
        assertEquals("打位干净，夜场灯光很好。", text(row(reviews, 1), R.id.tv_text));
    }

    @Test
    public void loggedOutServiceTapOpensLoginAndAVenueWithoutReviewsSaysSo() {
        // The login flag is cleared before opening, so the service taps below see a logged-out
        // session.
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", false);
        NewFacilityDetitalActivity venue = open("2");
        View root = venue.getWindow().getDecorView();
        Wait.until("services", () -> list(root, FacilityServiceAdapter.class) != null);
        // For a logged-out user, the first service tap opens the login screen instead of booking.
        row(list(root, FacilityServiceAdapter.class), 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(venue).getNextStartedActivity().getComponent().getClassName());

        selectTab(root, 1);
        // Venue 2 has no reviews. The reply brings a toast, no reviews list is bound, and the
        // screen stays open.
        Wait.until("no reviews", () -> "没有更多评价".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(list(root, UserAssessAdapter.class));
        assertFalse(venue.isFinishing());
    }
}

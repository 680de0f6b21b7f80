/*
 * Tests the courses tab of the home screen under Robolectric against the stub backend. coursesTab
 * builds the home activity and clicks its tab item; each test then waits for the list request to
 * fill the RecyclerView or to show the empty state. setUp resets the stub but logs no one in, so
 * each test picks its user: the seeded one, who has orders, or a token for another number with no
 * courses.
 */
package com.galsalia.didi.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.ExperienceActivity;
import com.galsalia.didi.activity.GoSubscirubActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "my courses" tab (CourseFragment, api/Mycourse/index): the cards of the paid course and
 * trial-class orders, and the empty state.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    private static ShowContentActivity coursesTab() {
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        home.findViewById(R.id.ll_yueke).performClick();
        // Runs what the tab click posted, so the fragment's views exist before the caller looks
        // them up.
        ShadowLooper.idleMainLooper();
        return home;
    }

    @Test
    public void paidOrdersShowAsCardsAndACardOpensLessonBooking() {
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        ShowContentActivity home = coursesTab();
        final RecyclerView list = home.findViewById(R.id.my_course_recyc);
        // Checks both the adapter and the child count, because rows appear only after the adapter
        // is set and the list has been laid out.
        Wait.until("cards show", () -> list.getAdapter() != null && list.getChildCount() > 0);
        // the paid course (8 lessons) and the free trial class; the booked venue makes no card
        assertNotNull(MvpSession.findText(list, "高尔夫・高尔夫成人入门班"));
        assertNotNull(MvpSession.findText(list, "剩余：8 课时"));
        assertNotNull(MvpSession.findText(list, "体验课・高尔夫体验课"));
        assertNotNull(MvpSession.findText(list, "剩余：1 人次"));
        // The first page of the list is requested with page=1.
        assertTrue(StubBackend.requests().stream().anyMatch(r -> r.contains("api/Mycourse/index") && r.contains("page=1")));

        JsonObject card = StubBackend.row("mvp_mycourses", "name", "高尔夫成人入门班");
        // Drops the Intents started so far, so the next one read is the card's.
        shadowOf(home).clearNextStartedActivities();
        View row = MvpSession.findText(list, "高尔夫・高尔夫成人入门班");
        // Climbs from the title text up to its card_go_order ancestor, which takes the click; it
        // ends in an exception if the text is outside such a card.
        while (row.getId() != R.id.card_go_order) {
            row = (View) row.getParent();
        }
        row.performClick();
        Intent book = shadowOf(home).getNextStartedActivity();
        assertEquals(GoSubscirubActivity.class.getName(), book.getComponent().getClassName());
        // id must match the course row's id in the stub table, and s_id is 1 for this course.
        assertEquals(card.get("id").getAsString(), book.getStringExtra("id"));
        assertEquals("1", book.getStringExtra("s_id"));
    }

    @Test
    public void userWithoutCoursesSeesTheEmptyStateThatLeadsToTrialClasses() {
        // Logs in as another number, whose course list is empty.
        MvpSession.login(app, MvpSession.token("13700137000", "112233"));
        ShowContentActivity home = coursesTab();
        final View empty = home.findViewById(R.id.course_null_pic);
        // The empty-state picture becomes visible once the empty response arrives.
        Wait.until("empty state", () -> empty.getVisibility() == View.VISIBLE);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.go_to_yueke).performClick();
        Intent trial = shadowOf(home).getNextStartedActivity();
        assertEquals(ExperienceActivity.class.getName(), trial.getComponent().getClassName());
        // The empty state opens the trial-class list with tiyan set to "1".
        assertEquals("1", trial.getStringExtra("tiyan"));
    }
}

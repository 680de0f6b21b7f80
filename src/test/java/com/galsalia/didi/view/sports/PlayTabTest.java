/*
 * Checks the play tab of the main shell. The sport categories come back as tabs, and each
 * category's GolfFragment lists its venues nearest first. GolfFragment is a child of PlayFragment,
 * so venueList() walks both fragment managers and matches the "c_id" argument. rows() returns -1
 * while a list is not ready, which lets Wait.until keep polling until the expected venue count
 * arrives. The second test drags the scroll view up from its bottom and expects a no-more-data
 * toast with no rows added.
 */
package com.galsalia.didi.view.sports;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.PlayFragment;
import com.galsalia.didi.view.sports.activity.NewFacilityDetitalActivity;
import com.galsalia.didi.view.sports.fragment.GolfFragment;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The play tab: sport categories as tabs (PlayFragment, api/Exercise/exerciseListdata) and the
 * venues of a category nearest first (GolfFragment, api/Exercise/exerciseList).
 */
@RunWith(RobolectricTestRunner.class)
public class PlayTabTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        // MainActivity.state is static, so it keeps its value across tests in the same JVM and is
        // set again before each build.
        MainActivity.state = 1;
    }

    /**
     * Package-private, so it can be reused. The generic findViewById infers TextView from the
     * return type.
     */
    static TextView text(View root, int id) {
        return root.findViewById(id);
    }

    /**
     * Keeps the last PlayFragment found. It returns only a GolfFragment whose "c_id" matches and
     * whose view exists; until that view exists the result is null.
     */
    private static RecyclerView venueList(MainActivity main, String categoryId) {
        PlayFragment play = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PlayFragment) {
                play = (PlayFragment) f;
            }
        }
        for (Fragment f : play.getChildFragmentManager().getFragments()) {
            if (f instanceof GolfFragment && categoryId.equals(f.getArguments().getString("c_id")) && f.getView() != null) {
                return f.getView().findViewById(R.id.lv_facility);
            }
        }
        return null;
    }

    /**
     * Returns -1 for a missing list or adapter, which differs from 0 for an empty list. For
     * example, a wait for 2 keeps polling while the value is -1.
     */
    private static int rows(RecyclerView list) {
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getItemCount();
    }

    @Test
    public void categoriesBecomeTabsAndATappedVenueOpensItsDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until("venues of the first category", () -> rows(venueList(main, "1")) == 2);

        // The first child of the tab strip holds one view per category, three here.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.pst_state_viewpager)).getChildAt(0);
        assertEquals(3, tabs.getChildCount());
        assertEquals("高尔夫", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("游泳", ((TextView) tabs.getChildAt(2)).getText().toString());

        RecyclerView golf = venueList(main, "1");
        // Lets the RecyclerView lay out its rows before findViewByPosition reads row 0.
        ShadowLooper.idleMainLooper();
        View first = golf.getLayoutManager().findViewByPosition(0);
        // nearest to the default position (Beijing centre) first
        assertEquals("朝阳高尔夫练习场", text(first, R.id.tv_facility_name).getText().toString());
        // The distance is shown with one decimal followed by "km".
        assertEquals("6.1km", text(first, R.id.tv_km).getText().toString());
        assertEquals("128人预定", text(first, R.id.tv_people_number).getText().toString());
        first.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(NewFacilityDetitalActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the venue's id as "venueId".
        assertEquals("1", detail.getStringExtra("venueId"));

        // Tapping the second tab shows category "2", whose list is expected to hold one venue.
        tabs.getChildAt(1).performClick();
        Wait.until("tennis venues", () -> rows(venueList(main, "2")) == 1);
    }

    @Test
    public void pullingUpPastTheLastVenueSaysThereAreNoMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Wait.until("venues of the first category", () -> rows(venueList(main, "1")) == 2);
        // Climbs the parent chain until it reaches the pull-to-refresh container that wraps the
        // venue list.
        ViewParent parent = venueList(main, "1").getParent();
        while (!(parent instanceof PullToRefreshScrollView)) {
            parent = parent.getParent();
        }
        PullToRefreshScrollView refresh = (PullToRefreshScrollView) parent;
        // Scrolls well past the content, so the inner view sits at its bottom, the position from
        // which a pull-up drag applies.
        refresh.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        // The gesture goes down at y 800, moves to 700 and then to 100, and lifts at 100: a
        // 700-pixel upward drag, with events 10 ms apart.
        float[] ys = {800, 700, 100, 100};
        for (int i = 0; i < actions.length; i++) {
            refresh.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, ys[i], 0));
        }
        Wait.until("no more", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // After the no-more-data toast the list still holds its 2 rows, so nothing was appended.
        assertEquals(2, rows(venueList(main, "1")));
    }
}

/*
 * Robolectric tests of ShowContentActivity's home screen against a stub backend, with the seeded
 * token stored in SPUtil before each activity is built. The first test waits for the home data to
 * show and for the static telephone field to be filled. It then counts the category and section
 * adapters and taps a category row that PageBridge has laid out, checking the booking intent. The
 * tab test reads which fragments the fragment manager reports as visible, before and after a back
 * key press. The last test stores an unknown token and expects the screen to finish toward
 * MainActivity with the session cleared.
 */
package com.galsalia.didi.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.member.MainActivity;
import com.galsalia.didi.fragment.CourseFragment;
import com.galsalia.didi.fragment.HomePageFragment;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;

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
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The other version's home (ShowContentActivity): the home tab (HomePageFragment,
 * api.php/Probe/probeList), the customer-service phone (api/index/commonality), tab switching
 * and the back key.
 */
@RunWith(RobolectricTestRunner.class)
public class ShowContentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // telephone is static, so it outlives the activity. If it were not cleared, a value left
        // by an earlier test would let the wait for the phone pass at once.
        ShowContentActivity.telephone = null;
        // The activity reads the token from SPUtil when it is built, so it has to be stored before
        // setup(); the logout test overwrites it.
        SPUtil.put(app, "token", StubBackend.SEED_TOKEN);
    }

    /**
     * Returns the first fragment of the given class, or null if none is added. A null result makes
     * the later isVisible() call throw.
     */
    private static Fragment fragment(ShowContentActivity home, Class<?> type) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        return null;
    }

    @Test
    public void homeTabShowsCategoriesSectionsAndServicePhoneAndOpensTheBookingList() {
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        // The default of false means this passes only if the activity itself wrote true for a
        // valid token.
        assertTrue((Boolean) SPUtil.get(app, "logging", false));
        View loaded = home.findViewById(R.id.success_data);
        Wait.until("home loaded", () -> loaded.getVisibility() == View.VISIBLE);
        Wait.until("phone loaded", () -> ShowContentActivity.telephone != null);
        assertEquals("4008001234", ShowContentActivity.telephone);

        RecyclerView kinds = home.findViewById(R.id.logo_recycle);
        // Three course categories, which fill the category list.
        assertEquals(3, kinds.getAdapter().getItemCount());
        // trial classes, then one section per course category (golf, tennis)
        RecyclerView sections = home.findViewById(R.id.home_recyc);
        // Three sections: the trial classes first, then one for each course category.
        assertEquals(3, sections.getAdapter().getItemCount());

        // laidOut measures the list on a 1080x1920 area so that the view holder for position 2
        // exists. Tapping it opens BookIngActivity with booking "3".
        PageBridge.laidOut(kinds).findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent booking = shadowOf(home).getNextStartedActivity();
        assertEquals(BookIngActivity.class.getName(), booking.getComponent().getClassName());
        assertEquals("3", booking.getStringExtra("booking"));
    }

    @Test
    public void tabsSwitchAndTheFirstBackReturnsHome() {
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        home.findViewById(R.id.ll_yueke).performClick();
        // Idling the main looper runs the pending fragment change before visibility is read.
        ShadowLooper.idleMainLooper();
        assertTrue(fragment(home, CourseFragment.class).isVisible());
        assertFalse(fragment(home, HomePageFragment.class).isVisible());

        // onKeyDown is called directly with a back-key down event, not dispatched through the
        // window.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertTrue(fragment(home, HomePageFragment.class).isVisible());
        assertFalse(fragment(home, CourseFragment.class).isVisible());
        // The first back press only returns to the home tab and shows the toast; the activity
        // stays open.
        assertFalse(home.isFinishing());
    }

    @Test
    public void anUnknownTokenLogsOutToThePhoneStep() {
        SPUtil.put(app, "token", "expired-token");
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        Wait.until("logged out", home::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", SPUtil.get(app, "token", ""));
        assertFalse((Boolean) SPUtil.get(app, "logging", true));
    }
}

/*
 * Tests the fans list screen against StubBackend. With the seeded token stored, the first test
 * waits for the count header and checks the fan's name in the grid. It then checks that tapping a
 * cell starts PersonStateActivity with that fan's id. Without a token, the second test checks that
 * the count row is hidden and the grid has no cells. setUp only resets the backend, so each test
 * sets up its own session.
 */
package com.galsalia.didi.view.my.fans;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.state.activity.PersonStateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My fans (MyFansActivity + FansPresenter, api/Personage/mypinkless). User 3 follows the seeded user 1. */
@RunWith(RobolectricTestRunner.class)
public class MyFansTest {

    /**
     * Application context used to write the token into SPUtils preferences.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    @Test
    public void fansAreListedAndOpenTheirSpace() {
        // The token must be stored before the activity is built, because the list request goes out
        // during setup.
        SPUtils.put(app, "token", StubBackend.SEED_TOKEN);
        MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        final TextView count = fans.findViewById(R.id.tv_like_number);
        // A count of one matches the single fan, user 3.
        Wait.until("fans", () -> "粉丝（1）".equals(count.getText().toString()));
        GridView grid = fans.findViewById(R.id.gv_fans);
        assertTrue(ScreenText.shows(grid, "网球小李"));

        // Tapping the only cell must start the fan's space with that fan's id, "3".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent space = shadowOf(fans).getNextStartedActivity();
        assertEquals(PersonStateActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("3", space.getStringExtra("id"));
    }

    @Test
    public void withoutASessionTheCountStaysHidden() {
        final MyFansActivity fans = Robolectric.buildActivity(MyFansActivity.class).setup().get();
        // Waiting for exactly one request first makes the visibility check reflect the answered
        // request, not just the first layout.
        Wait.until("answered", () -> StubBackend.requests().size() == 1);
        Wait.until("hidden", () -> fans.findViewById(R.id.rl_fansnumber).getVisibility() == View.GONE);
        // With no session the grid ends up with no cells.
        assertEquals(0, ((GridView) fans.findViewById(R.id.gv_fans)).getChildCount());
    }
}

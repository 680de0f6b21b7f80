/*
 * Tests the followed-users screen with the seeded token stored in setUp. The test waits for the
 * count header to show one entry and checks the followed user's name in the grid. It then checks
 * that tapping the first cell starts PersonStateActivity with id "2". The screen reuses the same
 * grid and count view ids as the fans screen.
 */
package com.galsalia.didi.view.my.follow;

import android.content.Context;
import android.content.Intent;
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

/** The users I follow (MyFollowActivity + FollowPresenter, api/Personage/myattentional). */
@RunWith(RobolectricTestRunner.class)
public class MyFollowTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // Every test here needs a session, and the list is requested as soon as the activity is
        // set up, so the token is stored first.
        SPUtils.put(app, "token", StubBackend.SEED_TOKEN);
    }

    @Test
    public void followedUsersAreListedAndOpenTheirSpace() {
        MyFollowActivity follows = Robolectric.buildActivity(MyFollowActivity.class).setup().get();
        final TextView count = follows.findViewById(R.id.tv_like_number);
        // A count of one means the response has been drawn into the header.
        Wait.until("follows", () -> "关注（1）".equals(count.getText().toString()));
        GridView grid = follows.findViewById(R.id.gv_fans);
        assertTrue(ScreenText.shows(grid, "挥杆达人"));

        // Position 0 is the only cell; its intent must carry user id "2".
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent space = shadowOf(follows).getNextStartedActivity();
        assertEquals(PersonStateActivity.class.getName(), space.getComponent().getClassName());
        assertEquals("2", space.getStringExtra("id"));
    }
}

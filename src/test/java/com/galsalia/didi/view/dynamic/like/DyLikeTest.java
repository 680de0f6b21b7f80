/*
 * Opens DyLikeActivity for post 1 against freshly reset StubBackend data. It waits for the liker
 * count header, then checks the order of names in the grid and that tapping a liker opens their
 * personal page.
 */
package com.galsalia.didi.view.dynamic.like;

import android.content.Intent;
import android.widget.GridView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.state.activity.PersonStateActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Who liked a post (DyLikeActivity + DyLikePresenter, api/dynamic/lovelist). */
@RunWith(RobolectricTestRunner.class)
public class DyLikeTest {

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    @Test
    public void likersAreListedLatestFirstAndOpenTheirSpace() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DyLikeActivity.class).putExtra("id", "1");
        final DyLikeActivity likers = Robolectric.buildActivity(DyLikeActivity.class, intent).setup().get();
        final TextView count = likers.findViewById(R.id.tv_like_number);
        // The header is set only once the list arrives, so it serves as the wait condition; seed
        // post 1 has two likers.
        Wait.until("likers", () -> "喜欢（2）".equals(count.getText().toString()));

        GridView grid = likers.findViewById(R.id.gv_fans);
        List<String> names = ScreenText.of(grid);
        // Latest first: user 3's name comes before user 1's, so grid row 0 is user 3.
        assertEquals(Arrays.asList("网球小李", "球友小王"), names);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        Intent space = shadowOf(likers).getNextStartedActivity();
        assertEquals(PersonStateActivity.class.getName(), space.getComponent().getClassName());
        // The personal page receives the liker's user id as a string extra.
        assertEquals("3", space.getStringExtra("id"));
    }
}

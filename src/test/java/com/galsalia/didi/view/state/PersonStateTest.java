/*
 * Tests another user's space, opened as user 2 while seeded user 1 is logged in. open() waits
 * until the list has laid-out rows. The tests then check the profile counts, the follow button,
 * the posts and the tap into a post's detail. Likes and comments are checked in the StubBackend
 * tables through has(), which looks for a row whose two fields hold the given values as strings.
 */
package com.galsalia.didi.view.state;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.state.activity.PersonStateActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Another user's space (PersonStateActivity + MyStatePresenter.getOtherSpaceData,
 * api/Personage/mydynamic with id; rows: api/Personage/mydylove, api/Personage/mydyrepeater).
 * Seed user 2 (挥杆达人) has posts 1 and 4 and is followed by the seeded user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonStateTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        // Logs in user 1, so the follow state and the likes and comments written below belong to
        // u_id 1.
        MySession.seedUser();
    }

    private static PersonStateActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonStateActivity.class).putExtra("id", id);
        final PersonStateActivity space = Robolectric.buildActivity(PersonStateActivity.class, intent).setup().get();
        // getChildCount counts the rows laid out on screen, not the adapter's items, so a value
        // above 0 means rows are drawn.
        Wait.until("space shown", () -> ((ListView) space.findViewById(R.id.rl_state)).getChildCount() > 0);
        return space;
    }

    /**
     * Compares both fields through getAsString. With Gson, a number stored in the JSON still
     * matches its decimal text, such as "4".
     */
    private static boolean has(String table, String f1, String v1, String f2, String v2) {
        for (JsonElement e : StubBackend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (v1.equals(o.get(f1).getAsString()) && v2.equals(o.get(f2).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void spaceShowsProfileFollowStateAndPostsAndOpensAPost() {
        PersonStateActivity space = open("2");
        assertEquals("挥杆达人", ((TextView) space.findViewById(R.id.tv_me_name)).getText().toString());
        // User 2 has one fan (user 1) and follows nobody. The button reads as followed because the
        // viewer follows user 2.
        assertEquals("1", ((TextView) space.findViewById(R.id.tv_me_fansNumber)).getText().toString());
        assertEquals("0", ((TextView) space.findViewById(R.id.tv_me_followNumber)).getText().toString());
        assertEquals("已关注", ((TextView) space.findViewById(R.id.btn_me_edit)).getText().toString());
        ListView posts = space.findViewById(R.id.rl_state);
        assertEquals(2, posts.getAdapter().getCount());
        assertTrue(ScreenText.shows(posts.getChildAt(0), "今天在朝阳练习场打了两百球，手感不错！"));
        assertTrue(ScreenText.shows(posts.getChildAt(1), "新买的推杆到了。"));

        // Row 1 holds post 4, so clicking at position 1 opens the detail with id "4".
        posts.performItemClick(posts.getChildAt(1), 1, 0);
        Intent detail = shadowOf(space).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("4", detail.getStringExtra("id"));
    }

    @Test
    public void likingAndCommentingAPostOfTheSpaceAreKept() {
        PersonStateActivity space = open("2");
        ListView posts = space.findViewById(R.id.rl_state);
        // Liking post 4 in row 1 must add a row to post_likes for dynamic_id 4 and u_id 1.
        posts.getChildAt(1).findViewById(R.id.iv_like).performClick();
        Wait.until("like kept", () -> has("post_likes", "dynamic_id", "4", "u_id", "1"));
        ImageView liked = posts.getChildAt(0).findViewById(R.id.iv_like); // post 1, liked already
        liked.performClick();
        // Tapping a post that is already liked removes its row, and the icon switches to the
        // unliked drawable.
        Wait.until("like taken back", () -> !has("post_likes", "dynamic_id", "1", "u_id", "1"));
        assertEquals(R.drawable.state_detital_like_n, shadowOf(liked.getDrawable()).getCreatedFromResId());

        // The first tap opens the comment bar for post 4.
        posts.getChildAt(1).findViewById(R.id.iv_comment).performClick();
        posts.getChildAt(0).findViewById(R.id.iv_comment).performClick(); // the bar is open: post 1 now
        assertEquals(View.VISIBLE, space.findViewById(R.id.rl_dynamic).getVisibility());
        ((EditText) space.findViewById(R.id.et_comment)).setText("加油！");
        space.findViewById(R.id.ib_comment).performClick();
        // The comment is stored under dynamic_id 1, so the second tap moved the open bar to post 1
        // instead of closing it.
        Wait.until("comment kept", () -> has("comments", "dynamic_id", "1", "content", "加油！"));
        // The bar hides once the comment is sent.
        assertEquals(View.GONE, space.findViewById(R.id.rl_dynamic).getVisibility());
    }
}

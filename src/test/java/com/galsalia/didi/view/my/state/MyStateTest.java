/*
 * Tests the my-posts screen against StubBackend, reset and reseeded for every test. open builds
 * MyStateActivity and waits until its RecyclerView has a child, because the list fills only after
 * the stubbed request returns. Tests then click inside the first row and poll the stub tables
 * through has until the expected row appears or disappears, so each check reads the server state
 * rather than only the screen.
 */
package com.galsalia.didi.view.my.state;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.my.MySession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * My posts (MyStateActivity + MyStatePresenter, api/Personage/mydynamic; rows: mydylove,
 * mydyrepeater, deldynamic). The seeded user 1 has post 3, one fan (user 3) and follows user 2.
 */
@RunWith(RobolectricTestRunner.class)
public class MyStateTest {

    /**
     * Text of the seeded post 3, the seeded user's own post.
     */
    private static final String POST_3 = "第一次下场，紧张又兴奋。";

    @Before
    public void setUp() {
        StubBackend.reset();
        MySession.seedUser();
    }

    /**
     * A child count above zero means a row has been bound and attached, so callers' getChildAt(0)
     * returns a view.
     */
    private static MyStateActivity open() {
        final MyStateActivity mine = Robolectric.buildActivity(MyStateActivity.class).setup().get();
        Wait.until("my posts", () -> ((RecyclerView) mine.findViewById(R.id.rl_state)).getChildCount() > 0);
        return mine;
    }

    /**
     * Scans a stub table for a row where both fields exist and their string values match; a row
     * lacking either field is skipped rather than read. For example has("post_likes",
     * "dynamic_id", "3", "u_id", "1") is true only while user 1's like of post 3 is stored.
     */
    private static boolean has(String table, String f1, String v1, String f2, String v2) {
        for (JsonElement e : StubBackend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(f1) && v1.equals(o.get(f1).getAsString()) && o.has(f2) && v2.equals(o.get(f2).getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void myPostsShowWithMyCounts() {
        MyStateActivity mine = open();
        assertEquals("球友小王", ((TextView) mine.findViewById(R.id.tv_me_name)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_me_fansNumber)).getText().toString());
        assertEquals("1", ((TextView) mine.findViewById(R.id.tv_me_followNumber)).getText().toString());
        RecyclerView posts = mine.findViewById(R.id.rl_state);
        assertEquals(1, posts.getAdapter().getItemCount());
        assertTrue(ScreenText.shows(posts, POST_3));
    }

    @Test
    public void likingAndCommentingMyPostAreKept() {
        MyStateActivity mine = open();
        View row = ((RecyclerView) mine.findViewById(R.id.rl_state)).getChildAt(0);
        row.findViewById(R.id.iv_like).performClick();
        Wait.until("like kept", () -> has("post_likes", "dynamic_id", "3", "u_id", "1"));
        // After the like is stored, a fresh screen is opened so its first row reflects the server;
        // clicking the icon there takes the like back, and the icon then shows the not-liked
        // drawable.
        ImageView liked = ((RecyclerView) open().findViewById(R.id.rl_state)).getChildAt(0).findViewById(R.id.iv_like);
        liked.performClick();
        Wait.until("like taken back", () -> !has("post_likes", "dynamic_id", "3", "u_id", "1"));
        assertEquals(R.drawable.state_detital_like_n, shadowOf(liked.getDrawable()).getCreatedFromResId());

        // The comment goes through the first screen, whose row is still attached although a second
        // screen was opened.
        row.findViewById(R.id.iv_comment).performClick();
        ((EditText) mine.findViewById(R.id.et_comment)).setText("纪念一下");
        mine.findViewById(R.id.ib_comment).performClick();
        Wait.until("comment kept", () -> has("comments", "dynamic_id", "3", "content", "纪念一下"));
    }

    @Test
    public void deletingMyPostRemovesItFromTheStoreAndTheList() {
        MyStateActivity mine = open();
        RecyclerView posts = mine.findViewById(R.id.rl_state);
        posts.getChildAt(0).findViewById(R.id.tv_del).performClick();
        Wait.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        // Deleting post 3 removes the post row, and no like by user 2 on post 3 remains either.
        assertFalse(has("posts", "id", "3", "u_id", "1"));
        assertFalse(has("post_likes", "dynamic_id", "3", "u_id", "2"));
        // One second of main-looper time runs before the adapter is counted, so a delayed removal
        // from the list has happened.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(0, posts.getAdapter().getItemCount());
    }
}

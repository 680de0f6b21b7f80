/*
 * Tests the hot, latest and follow pages of the community tab in the main shell. openStateTab()
 * builds the shell, switches to the tab and clears the intents recorded so far. page() then finds
 * a page among the child fragments of the fragment tagged "tab3". posts() keeps only the four seed
 * post texts from everything a page shows, in screen order, so the order assertions compare seed
 * posts alone. The follow tests check suggested users, the follow icon, paging and the refresh
 * action, and read the follows table through follows().
 */
package com.galsalia.didi.view.state;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.dynamic.DynamicDetailActivity;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.state.fragment.FollowFragment;
import com.galsalia.didi.view.state.fragment.HotFragment;
import com.galsalia.didi.view.state.fragment.NewsFragment;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The community ("state") tab of the main shell: hot posts (api/dynamic/hoter), latest posts
 * (api/dynamic/lister) and the following feed with suggested users (api/dynamic/myattention,
 * api/dynamic/myattentionad).
 */
@RunWith(RobolectricTestRunner.class)
public class StateTabTest {

    /**
     * The four seed post texts, numbered by post id. The hot page opens id "1" for POST_1.
     */
    private static final String POST_1 = "今天在朝阳练习场打了两百球，手感不错！";
    private static final String POST_2 = "周末网球约起来，东城网球中心见。";
    private static final String POST_3 = "第一次下场，紧张又兴奋。";
    private static final String POST_4 = "新买的推杆到了。";

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // MainActivity.state is static, so it is set again before each build.
        MainActivity.state = 1;
    }

    private static MainActivity openStateTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cb_state).performClick();
        ShadowLooper.idleMainLooper();
        // The empty loop pops every intent recorded so far, so a later getNextStartedActivity sees
        // only intents started by the test.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up permission request
        }
        return main;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Fragment> T page(MainActivity main, Class<T> type) {
        // If no page of the type exists, it throws an AssertionError naming that type.
        Fragment state = main.getSupportFragmentManager().findFragmentByTag("tab3");
        for (Fragment f : state.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return (T) f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The post texts a page shows, in order. */
    private static List<String> posts(View page) {
        // retainAll keeps ScreenText's order and any repeated text, so the size checks count shown
        // texts rather than distinct posts.
        List<String> texts = ScreenText.of(page);
        texts.retainAll(Arrays.asList(POST_1, POST_2, POST_3, POST_4));
        return texts;
    }

    @Test
    public void hotPageListsMostLikedPostsFirstAndOpensAPost() {
        MainActivity main = openStateTab();
        final View hot = page(main, HotFragment.class).getView();
        Wait.until("hot posts", () -> posts(hot).size() == 4);
        // seed likes: posts 1 and 3 two each, post 2 one, post 4 none; equal ones newest first
        assertEquals(Arrays.asList(POST_1, POST_3, POST_2, POST_4), posts(hot));
        // A like count of 2 is visible somewhere on the hot page.
        assertTrue(ScreenText.shows(hot, "2"));

        RecyclerView list = hot.findViewById(R.id.rl_state_hot);
        // findViewHolderForAdapterPosition returns a holder only for a row that has been laid out.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(DynamicDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void latestPageListsNewestPostsFirst() {
        MainActivity main = openStateTab();
        final View news = page(main, NewsFragment.class).getView();
        Wait.until("latest posts", () -> posts(news).size() == 4);
        // The latest page is expected in seed order, posts 1 to 4.
        assertEquals(Arrays.asList(POST_1, POST_2, POST_3, POST_4), posts(news));
    }

    @Test
    public void followPageShowsFollowedUsersPostsAndFollowsASuggestedUser() {
        // Logs in user 1 before the shell opens, so the follow page loads that user's follows.
        MySession.seedUser();
        MainActivity main = openStateTab();
        final View follow = page(main, FollowFragment.class).getView();
        Wait.until("followed posts", () -> posts(follow).size() == 2);
        // Only the posts of the user that user 1 follows are shown: posts 1 and 4.
        assertEquals(Arrays.asList(POST_1, POST_4), posts(follow));

        GridView users = follow.findViewById(R.id.gv_follow_user);
        assertEquals(1, users.getAdapter().getCount());
        View user = users.getChildAt(0);
        assertTrue(ScreenText.shows(user, "网球小李"));
        ImageView icon = user.findViewById(R.id.iv_add_foolow);
        // Before the follow, the icon uses state_follow_icon_s; after it, state_follow_icon.
        assertEquals(R.drawable.state_follow_icon_s, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick();
        // Waits for a follows row from user 1 to user 3. The 500 ms idle after it lets delayed UI
        // updates run.
        Wait.until("follow kept", () -> follows("1", "3"));
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.state_follow_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        icon.performClick(); // the stand-in keeps a follow, and the icon shows what it answered
        // Waits for the second tap's reply before the looper is idled, so the icon is checked
        // after that reply.
        Wait.replies();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.state_follow_icon, shadowOf(icon.getDrawable()).getCreatedFromResId());
        assertTrue(follows("1", "3"));

        PullToRefreshScrollView sv = follow.findViewById(R.id.sv);
        // Uses the same bottom scroll and 700-pixel upward drag as the play tab test, which asks
        // for page 2.
        sv.getRefreshableView().scrollTo(0, 100000);
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            sv.onTouchEvent(MotionEvent.obtain(t, t + 10 * i, actions[i], 100, new float[]{800, 700, 100, 100}[i], 0));
        }
        // A "p=2" request must appear in the request log, and the footer must show its pull-up
        // label again.
        Wait.until("page 2 answered", () -> StubBackend.requests().toString().contains("p=2")
                && ScreenText.shows(follow, "上拉加载更多"));
        follow.findViewById(R.id.tv_follow_refresh).performClick(); // 换一批
        // After the refresh, the post list shows posts 1, 2 and 4, and the suggested users list is
        // empty, so both lists were renewed.
        Wait.until("both lists renewed", () -> posts(follow).equals(Arrays.asList(POST_1, POST_2, POST_4))
                && users.getAdapter().getCount() == 0);
    }

    @Test
    public void loggedOutFollowPageShowsNoFollowsAndFollowIconAsksToLogIn() {
        // No user is seeded, so the follow page is loaded logged out.
        MainActivity main = openStateTab();
        final View follow = page(main, FollowFragment.class).getView();
        final GridView users = follow.findViewById(R.id.gv_follow_user);
        Wait.until("suggested users", () -> users.getAdapter() != null && users.getChildCount() == 3);
        // With no follows, the empty placeholder is visible, no seed post is shown, and the
        // suggestions still list 3 users.
        assertEquals(View.VISIBLE, follow.findViewById(R.id.rl_none_follow).getVisibility());
        assertTrue(posts(follow).isEmpty());

        users.getChildAt(0).findViewById(R.id.iv_add_foolow).performClick();
        Intent login = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // Tapping a follow icon opens the login screen, and no myattentionad request appears in
        // the log.
        assertFalse(StubBackend.requests().toString().contains("myattentionad"));
    }

    /**
     * Scans the follows table for a row from uid to toUid, comparing both ids as strings.
     */
    private static boolean follows(String uid, String toUid) {
        for (JsonElement e : StubBackend.table("follows")) {
            if (uid.equals(e.getAsJsonObject().get("u_id").getAsString())
                    && toUid.equals(e.getAsJsonObject().get("to_u_id").getAsString())) {
                return true;
            }
        }
        return false;
    }
}

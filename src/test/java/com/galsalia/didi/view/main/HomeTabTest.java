/*
 * Exercises the home tab of MainActivity: articles and competitions loaded from StubBackend,
 * opening each, the banner, and pull-down and pull-up refresh. openHomeTab must run first in each
 * test; it switches to the tab2 fragment, waits until all four article titles show, and drains
 * start-up intents so that later getNextStartedActivity calls see only intents from the test's own
 * taps. Titles are compared through ScreenText filtered to TITLES, so order and count matter but
 * other row text does not. setUp resets the store and MainActivity's static state before every
 * test.
 */
package com.galsalia.didi.view.main;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.home.activity.ArticleDetitalActivity;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.my.competition.CompetionDetailActivity;
import com.google.gson.JsonElement;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home ("time") tab of the main shell (HomeFragment + VpHomeListener, api/dynamic/listshow1):
 * banners, competitions and articles from the store; opening each.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * Expected article titles in display order; titles() keeps only these strings from the list's
     * text.
     */
    private static final List<String> TITLES = Arrays.asList(
            "新手如何选择第一支球杆", "挥杆节奏的三个要点", "网球正手击球常见错误", "冬季游泳注意事项");

    @Before
    public void setUp() {
        StubBackend.reset();
        // Static state survives between tests, so it is reset here.
        MainActivity.state = 1;
    }

    private static View openHomeTab(MainActivity main) {
        main.findViewById(R.id.cb_time).performClick();
        ShadowLooper.idleMainLooper();
        final View home = main.getSupportFragmentManager().findFragmentByTag("tab2").getView();
        Wait.until("articles", () -> titles(home).size() == 4);
        // Each call pops one intent, so the loop runs until the queue is empty.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the start-up permission request
        }
        return home;
    }

    private static List<String> titles(View home) {
        // retainAll keeps order and repeats, so a duplicated title would make the size check fail.
        List<String> texts = ScreenText.of(home.findViewById(R.id.lv_home_diditime));
        texts.retainAll(TITLES);
        return texts;
    }

    @Test
    public void homeTabListsArticlesNewestFirstWithTheirLikesAndTheCompetitions() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHomeTab(main);
        // Equality with the list checks order as well as content.
        assertEquals(TITLES, titles(home));
        RecyclerView articles = home.findViewById(R.id.lv_home_diditime);
        // shows searches all text in the item, so row 1 must show 2 somewhere.
        assertTrue(ScreenText.shows(articles.findViewHolderForAdapterPosition(1).itemView, "2"));
        // The viewpager id names a RecyclerView of competitions, as the competition test shows.
        assertTrue(ScreenText.shows(home.findViewById(R.id.viewpager), "3月28日 朝阳高尔夫练习场"));
    }

    @Test
    public void tappingAnArticleOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHomeTab(main);
        RecyclerView articles = home.findViewById(R.id.lv_home_diditime);
        // Row 1 is the second title; its intent must carry id 2, that title and isLove 0.
        articles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(ArticleDetitalActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("2", article.getStringExtra("id"));
        assertEquals("挥杆节奏的三个要点", article.getStringExtra("title"));
        assertEquals("0", article.getStringExtra("isLove"));
    }

    @Test
    public void pullingDownShowsTheListAsTheServerHasItNow() {
        // Seeds a session before main is built, so the like below is made by a user.
        MySession.seedUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHomeTab(main);
        final RecyclerView articles = home.findViewById(R.id.lv_home_diditime);
        articles.findViewHolderForAdapterPosition(0).itemView.performClick();
        ArticleDetitalActivity article = Robolectric.buildActivity(ArticleDetitalActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        article.findViewById(R.id.ib_like).performClick();
        // Four entries in article_likes means the like tap reached the store.
        Wait.until("liked", () -> StubBackend.table("article_likes").size() == 4);

        ((PullToRefreshScrollView) home.findViewById(R.id.sv_refresh)).setRefreshing();
        Wait.until("row 1 shows the like", () -> ScreenText.shows(articles.findViewHolderForAdapterPosition(0).itemView, "2"));
    }

    @Test
    public void tappingTheBannerOpensItsPageAndCountsTheTap() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHomeTab(main);
        ViewGroup banners = (ViewGroup) home.findViewById(R.id.vp_home_viewpager);
        ViewPager pager = null;
        // Takes the last ViewPager among the container's children; pager stays null if none is
        // found.
        for (int i = 0; i < banners.getChildCount(); i++) {
            if (banners.getChildAt(i) instanceof ViewPager) {
                pager = (ViewPager) banners.getChildAt(i);
            }
        }
        Intent page = null;
        // Children are tried in turn because which page is clickable is not known; the loop stops
        // at the first click that starts an activity.
        for (int i = 0; i < pager.getChildCount() && page == null; i++) {
            pager.getChildAt(i).performClick();
            page = shadowOf(main).getNextStartedActivity();
        }
        assertEquals(H5LoadActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("https://www.golf-service.example/index.php/Home/Login/byDicardPackt", page.getStringExtra("url"));
        // Polls the statistics table for id 1 and passes once its count is 1; a missing row keeps
        // the wait going.
        Wait.until("tap counted", () -> {
            for (JsonElement e : StubBackend.table("statistics")) {
                if ("1".equals(e.getAsJsonObject().get("id").getAsString())) {
                    return e.getAsJsonObject().get("count").getAsInt() == 1;
                }
            }
            return false;
        });
    }

    @Test
    public void tappingACompetitionOpensIt() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View home = openHomeTab(main);
        RecyclerView competitions = home.findViewById(R.id.viewpager);
        // Position 0 is the first competition, sent with its id, title and rule.
        competitions.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent race = shadowOf(main).getNextStartedActivity();
        assertEquals(CompetionDetailActivity.class.getName(), race.getComponent().getClassName());
        assertEquals("1", race.getStringExtra("id"));
        assertEquals("三月高尔夫月赛", race.getStringExtra("title"));
        assertEquals("18洞比杆赛，限30人", race.getStringExtra("rule"));
    }

    @Test
    public void pullingUpPastTheLastArticleSaysThereIsNoMore() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final View home = openHomeTab(main);
        PullToRefreshScrollView scroll = home.findViewById(R.id.sv_refresh);
        // Scrolls by the content height so the scroll view sits at its bottom, where a further
        // upward drag counts as a pull-up.
        scroll.getRefreshableView().scrollTo(0, scroll.getRefreshableView().getChildAt(0).getHeight());
        long t = SystemClock.uptimeMillis();
        // A drag from y 600 through 550 to 100, steps 10 ms apart, moves 500 pixels upward, which
        // the view reads as a pull-up to load more.
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 600, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 550, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 10, 100, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 10, 100, 0));
        Wait.until("no more", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // Titles are unchanged, so the extra load added nothing.
        assertEquals(TITLES, titles(home));
    }
}

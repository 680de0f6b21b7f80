/*
 * Tests for the monthly competitions list and a competition's page with its sign-up button. The
 * detail helper opens a page for a given id, waits until the stub has received a
 * month_lisai_detail request, then idles the main looper so the posted response is applied. The
 * tests check three button states: "已报名" with no action, "截止报名" for a closed competition, and a
 * click that starts either BuyDaWeiActivity or LoginActivity depending on the session. The list
 * screen, opened from the me tab or directly, shows one row or an empty view.
 */
package com.galsalia.didi.view.my.competition;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * My monthly competitions (MyCompetitionActivity, api/Pcentre/pcentre category 10003) and a
 * competition's page with its sign-up button (CompetionDetailActivity, api/dynamic/month_lisai_detail).
 */
@RunWith(RobolectricTestRunner.class)
public class CompetitionTest {

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * Only id is read by these tests; title, rule and logo are filler extras so the page finds
     * each extra it reads.
     */
    private static CompetionDetailActivity detail(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CompetionDetailActivity.class)
                .putExtra("id", id).putExtra("title", "t").putExtra("rule", "r").putExtra("logo", "l");
        final CompetionDetailActivity page = Robolectric.buildActivity(CompetionDetailActivity.class, intent).setup().get();
        // The request log is searched as a string, so any request containing month_lisai_detail
        // ends the wait.
        Wait.until("state loads", () -> StubBackend.requests().toString().contains("month_lisai_detail"));
        // Runs whatever the response posted to the main thread, so the button shows its final
        // state when the helper returns.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        return page;
    }

    private static Button apply(CompetionDetailActivity page) {
        return page.findViewById(R.id.bt_apply);
    }

    @Test
    public void myCompetitionsListSignUpAndOpenItsSignedUpPage() {
        MySession.seedUser();
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.rl_my_month_race).performClick();
        Intent toList = shadowOf(me.getActivity()).getNextStartedActivity();
        MyCompetitionActivity list = Robolectric.buildActivity(MyCompetitionActivity.class, toList).setup().get();
        final ListView lv = list.findViewById(R.id.lv_competion);
        // The seeded member has exactly one competition.
        Wait.until("list loads", () -> lv.getAdapter().getCount() == 1);
        // getView with a null convertView builds the row directly, so no layout pass is needed.
        View row = lv.getAdapter().getView(0, null, lv);
        assertEquals("三月高尔夫月赛", ((TextView) row.findViewById(R.id.tv_competion_title)).getText().toString());
        lv.performItemClick(row, 0, 0);
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        // The list passes the item's id and rule on to the detail page.
        assertEquals("1", toDetail.getStringExtra("id"));
        assertEquals("18洞比杆赛，限30人", toDetail.getStringExtra("rule"));

        final CompetionDetailActivity page = Robolectric.buildActivity(CompetionDetailActivity.class, toDetail).setup().get();
        // The seeded member is already signed up, so the button reads "已报名".
        Wait.until("signed up", () -> "已报名".equals(apply(page).getText().toString()));
        // Each call removes one queued intent, so the empty loop drains everything onCreate
        // started; the next check then sees only what the click starts.
        while (shadowOf(page).getNextStartedActivity() != null) {
            // drops what onCreate started (the permission request)
        }
        apply(page).performClick();
        // Clicking a button that reads "已报名" starts no activity.
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void openCompetitionHandsOnToOrderConfirmationAsSourceThree() {
        MySession.seedUser();
        final CompetionDetailActivity page = detail("2");
        // The click listener is set only after the response arrives, so the test waits for it
        // before clicking.
        Wait.until("button ready", () -> shadowOf(apply(page)).getOnClickListener() != null);
        assertEquals(View.VISIBLE, apply(page).getVisibility());
        apply(page).performClick();
        Intent order = shadowOf(page).getNextStartedActivity();
        assertEquals(BuyDaWeiActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("2", order.getStringExtra("yid"));
        // The order gets the competition id as yid, "3" as vid, the start time, an empty style and
        // "3" as source.
        assertEquals("3", order.getStringExtra("vid"));
        assertEquals("2018-04-15 14:00", order.getStringExtra("time"));
        assertEquals("", order.getStringExtra("style"));
        assertEquals("3", order.getStringExtra("source"));
    }

    @Test
    public void closedCompetitionLoggedOutSignUpAndNoCompetitions() {
        // No session is set: competition 1 shows "截止报名".
        final CompetionDetailActivity closed = detail("1");
        Wait.until("closed", () -> "截止报名".equals(apply(closed).getText().toString()));

        final CompetionDetailActivity open = detail("2");
        Wait.until("button ready", () -> shadowOf(apply(open)).getOnClickListener() != null);
        // Without a session, clicking an open competition leads to LoginActivity instead of the
        // order screen.
        apply(open).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(open).getNextStartedActivity().getComponent().getClassName());

        // This account has no competitions, so the list hides itself and shows no_more.
        MySession.loginAs("13900139000", "654321");
        MyCompetitionActivity list = Robolectric.buildActivity(MyCompetitionActivity.class).setup().get();
        final View noMore = list.findViewById(R.id.no_more);
        Wait.until("empty", () -> noMore.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.findViewById(R.id.lv_competion).getVisibility());
    }
}

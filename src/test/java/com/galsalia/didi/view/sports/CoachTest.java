/*
 * Robolectric tests of a venue's coach list and a coach's detail screen, run against a fresh stub
 * store with a logged-in member. The list test builds item views straight from the adapter and
 * taps one. The detail tests open a coach through openCoach, which waits for the packages list.
 * List, row, text and tab helpers shared from VenueDetailTest then read the packages and reviews.
 * Later steps rely on the preference changes made earlier in the same test, so the order of steps
 * within each test matters.
 */
package com.galsalia.didi.view.sports;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;
import com.galsalia.didi.view.pay.BuyDiCardActivity;
import com.galsalia.didi.view.sports.activity.NewCoachDetitalActivity;
import com.galsalia.didi.view.sports.activity.SelectCoachActivity;
import com.galsalia.didi.view.sports.adapter.CoachServicesAdapter;
import com.galsalia.didi.view.sports.adapter.UserCoachAssessAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static com.galsalia.didi.view.sports.VenueDetailTest.list;
import static com.galsalia.didi.view.sports.VenueDetailTest.row;
import static com.galsalia.didi.view.sports.VenueDetailTest.selectTab;
import static com.galsalia.didi.view.sports.VenueDetailTest.text;

/**
 * A venue's coaches (SelectCoachActivity, api/Venue/new_tao_class) and a coach's detail with his
 * packages and reviews (NewCoachDetitalActivity + CoachServicePresenter, api/Venue/new_coach_detail1
 * and new_coach_detail2).
 */
@RunWith(RobolectricTestRunner.class)
public class CoachTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // Only the login flag and the member flag are set; unlike the pay tests, no token is
        // written.
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", true);
        SPUtils.put(app, "isNumber", "1");
    }

    private static NewCoachDetitalActivity openCoach(String venueId, String coachId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewCoachDetitalActivity.class)
                .putExtra("id", venueId).putExtra("coach_id", coachId);
        NewCoachDetitalActivity coach = Robolectric.buildActivity(NewCoachDetitalActivity.class, intent).setup().get();
        // The packages list is built from the server reply, so waiting for it keeps the assertions
        // from running on an empty screen.
        Wait.until("coach", () -> list(coach.getWindow().getDecorView(), CoachServicesAdapter.class) != null);
        return coach;
    }

    @Test
    public void venueCoachesAreListedAndATapOpensTheCoach() {
        Intent intent = new Intent(app, SelectCoachActivity.class).putExtra("vid", "1");
        SelectCoachActivity select = Robolectric.buildActivity(SelectCoachActivity.class, intent).setup().get();
        ListView coaches = select.findViewById(R.id.lv_coach);
        // The adapter is attached only once the coach reply arrives, so a null adapter means it is
        // still loading.
        Wait.until("coaches", () -> coaches.getAdapter() != null);

        assertEquals(2, coaches.getAdapter().getCount());
        // getView builds the row directly from the adapter, so the list needs no layout pass.
        View second = coaches.getAdapter().getView(1, null, coaches);
        assertEquals("刘教练", text(second, R.id.tv_item_coach_name));
        assertEquals("青少年培训专家。", text(second, R.id.tv_item_coach_intro));
        coaches.performItemClick(second, 1, 1);

        Intent detail = shadowOf(select).getNextStartedActivity();
        assertEquals(NewCoachDetitalActivity.class.getName(), detail.getComponent().getClassName());
        // The second row carries coach id "2", and the venue id "1" passes through from the vid
        // extra.
        assertEquals("2", detail.getStringExtra("coach_id"));
        assertEquals("1", detail.getStringExtra("id"));
    }

    @Test
    public void coachShowsHisPackagesAndAMemberGoesOnToTheOrder() {
        NewCoachDetitalActivity coach = openCoach("1", "1");
        View root = coach.getWindow().getDecorView();
        assertEquals("张教练", text(root, R.id.tv_name));
        // These four numbers are the seeded coach's stats, copied as strings into their fields.
        assertEquals("5", text(root, R.id.tv_good));
        assertEquals("320", text(root, R.id.tv_people));
        assertEquals("10", text(root, R.id.tv_year));

        View pack = row(list(root, CoachServicesAdapter.class), 0);
        assertEquals("十节套课", text(pack, R.id.tv_style));
        assertEquals("10课时", text(pack, R.id.tv_time));
        pack.performClick();

        Intent order = shadowOf(coach).getNextStartedActivity();
        assertEquals(BuyDaWeiActivity.class.getName(), order.getComponent().getClassName());
        // Worked extras for the "十节套课" package: 10 lessons go out as number "10", with price
        // 1600.00, source "4" and an empty style, plus the coach's name and id and the venue id.
        assertEquals("2", order.getStringExtra("sid"));
        assertEquals("10", order.getStringExtra("number"));
        assertEquals("张教练", order.getStringExtra("coach_name"));
        assertEquals("1", order.getStringExtra("cid"));
        assertEquals("1", order.getStringExtra("vid"));
        assertEquals("4", order.getStringExtra("source"));
        assertEquals("1600.00", order.getStringExtra("price"));
        assertEquals("", order.getStringExtra("style"));
    }

    @Test
    public void nonMemberIsSentToBuyTheCardLoggedOutToLoginAndReviewsShow() {
        // As a non-member, the package tap is refused with a toast and opens the card purchase
        // screen instead of an order.
        SPUtils.put(app, "isNumber", "0");
        NewCoachDetitalActivity coach = openCoach("1", "1");
        View root = coach.getWindow().getDecorView();
        row(list(root, CoachServicesAdapter.class), 0).performClick();
        assertEquals("您不是Di卡会员，请购买！", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyDiCardActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());

        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", false);
        // isNumber is still "0" here, yet login opens, so the login check comes before the member
        // check.
        row(list(root, CoachServicesAdapter.class), 0).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(coach).getNextStartedActivity().getComponent().getClassName());

        // Tab 1 is the reviews tab, which loads on demand, hence the wait for its list.
        selectTab(root, 1);
        Wait.until("reviews", () -> list(root, UserCoachAssessAdapter.class) != null);
        // The count label joins the total to the text, so one seeded review reads "1 全部评价".
        assertEquals("1 全部评价", text(root, R.id.tv_assess_count));
        RecyclerView reviews = list(root, UserCoachAssessAdapter.class);
        assertEquals("张教练讲解耐心，挥杆进步明显。", text(row(reviews, 0), R.id.tv_text));

        // a coach with no packages and no reviews
        NewCoachDetitalActivity other = openCoach("3", "3");
        // Coach 3 at venue 3 has no packages and no reviews in the seed.
        View otherRoot = other.getWindow().getDecorView();
        // An empty package list still gets an adapter, just with zero items.
        assertEquals(0, list(otherRoot, CoachServicesAdapter.class).getAdapter().getItemCount());
        selectTab(otherRoot, 1);
        Wait.until("no reviews", () -> "没有更多评价".equals(ShadowToast.getTextOfLatestToast()));
        // With no reviews, only the "没有更多评价" toast appears and no review list is built.
        assertNull(list(otherRoot, UserCoachAssessAdapter.class));
    }
}

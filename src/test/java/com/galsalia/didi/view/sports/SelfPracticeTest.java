/*
 * Tests the list of self-practice packages, opened with a service id "sid" and a venue id "vid".
 * setUp resets the backend and marks the user as a member; the non-member test overwrites that
 * flag before opening the screen. open() does not wait, so each test waits itself, either for the
 * package count or for the loading dialog to close. Tapping a package either starts the order
 * screen or, for a non-member, starts the card purchase screen.
 */
package com.galsalia.didi.view.sports;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;
import com.galsalia.didi.view.pay.BuyDiCardActivity;
import com.galsalia.didi.view.sports.activity.SelectExerciseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.galsalia.didi.view.sports.VenueDetailTest.text;

/**
 * Self-practice packages of a venue (SelectExerciseActivity + SelectExercisePresenter,
 * api/Venue/zzlx); a member goes on to the order screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SelfPracticeTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        SPUtils.put(app, "isNumber", "1");
    }

    /**
     * Returns as soon as the activity is resumed, before any reply, so callers must wait for the
     * list.
     */
    private static SelectExerciseActivity open(String sid, String vid) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectExerciseActivity.class)
                .putExtra("sid", sid).putExtra("vid", vid);
        return Robolectric.buildActivity(SelectExerciseActivity.class, intent).setup().get();
    }

    private static RecyclerView packages(SelectExerciseActivity a) {
        return a.findViewById(R.id.exercise_list);
    }

    /**
     * Idles the main looper so the list lays out before the row is looked up.
     */
    private static View row(SelectExerciseActivity a, int position) {
        ShadowLooper.idleMainLooper();
        return packages(a).getLayoutManager().findViewByPosition(position);
    }

    @Test
    public void packagesAreListedAndAMemberGoesOnToTheOrder() {
        SelectExerciseActivity practice = open("3", "1");
        Wait.until("packages", () -> packages(practice).getAdapter().getItemCount() == 2);

        View first = row(practice, 0);
        assertEquals("自主练习三次卡", text(first, R.id.tv_title));
        assertEquals("3次", text(first, R.id.tv_count));
        // The list shows the price with ¥ and two decimals. The order extra at the end carries it
        // without the sign.
        assertEquals("¥240.00", text(first, R.id.tv_price));
        // Taps the second package of service 3.
        row(practice, 1).performClick();

        Intent order = shadowOf(practice).getNextStartedActivity();
        assertEquals(BuyDaWeiActivity.class.getName(), order.getComponent().getClassName());
        // The order's "sid" is the tapped package's own id, not the service id 3 the screen was
        // opened with.
        assertEquals("32", order.getStringExtra("sid"));
        assertEquals("1", order.getStringExtra("vid"));
        assertEquals("720.00", order.getStringExtra("price"));
        // The order also passes a fixed source value along with the package.
        assertEquals("6", order.getStringExtra("source"));
    }

    @Test
    public void nonMemberIsSentToBuyTheCardAndAServiceWithoutPackagesListsNone() {
        SPUtils.put(app, "isNumber", "0");
        SelectExerciseActivity practice = open("3", "1");
        Wait.until("packages", () -> packages(practice).getAdapter().getItemCount() == 2);
        row(practice, 0).performClick();
        // A non-member who taps a package gets a toast and is sent to buy the card.
        assertEquals("您不是Di卡会员，请购买！", ShadowToast.getTextOfLatestToast());
        assertEquals(BuyDiCardActivity.class.getName(), shadowOf(practice).getNextStartedActivity().getComponent().getClassName());

        // Service 1 has no packages, so there is no count to wait for.
        SelectExerciseActivity none = open("1", "1");
        // The latest dialog right after opening is taken as the loading dialog. Its closing marks
        // the reply as handled, after which the empty count can be checked.
        Dialog loading = ShadowDialog.getLatestDialog();
        Wait.until("reply", () -> !loading.isShowing());
        assertEquals(0, packages(none).getAdapter().getItemCount());
    }
}

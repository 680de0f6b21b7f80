/*
 * Robolectric tests of the me tab in MainActivity, run against a stub backend that is reset before
 * each test. Each test first sets up a session through MySession: either a seeded token, or a real
 * login through LoginActivity for accounts without one. It then opens the tab with
 * MySession.meTab, which waits until the name no longer reads "未登录". Checks cover view text,
 * visibility, the badge drawable, shared preferences, the intents that clicks start, and the rows
 * the stub backend stores.
 */
package com.galsalia.didi.view.main;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.Picker;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.my.clear.ClearActivity;
import com.galsalia.didi.view.my.competition.MyCompetitionActivity;
import com.galsalia.didi.view.my.dicard.DiCardInfoActivity;
import com.galsalia.didi.view.my.dicard.MyDiCardActivity;
import com.galsalia.didi.view.my.edit.MyEditActivity;
import com.galsalia.didi.view.my.notify.MyNotifyActivity;
import com.galsalia.didi.view.my.setting.MySettingActivity;
import com.galsalia.didi.view.my.wallet.WalletMyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The me tab (MeFragment + MyPresenter, api/Personage/dynamic and api/Personage/updateimgurl). */
@RunWith(RobolectricTestRunner.class)
public class MeFragmentTest {

    /**
     * Application context, used to read the shared preferences the tab writes while it loads the
     * profile.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Gives each test the same backend state; the upload test counts the rows in me_uploads
        // and expects exactly one.
        StubBackend.reset();
        // MainActivity.state and isNormalLogin are static, so they keep their values from one test
        // to the next in the same JVM; setting both here gives every test the same start.
        MainActivity.state = 1;
        MainActivity.isNormalLogin = false;
    }

    /**
     * Casts without checking, so an id that is not a TextView fails with ClassCastException
     * instead of a failed assertion.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsCountsMemberCardBalanceAndUnreadBadge() {
        // The seeded member has one fan, one follow and one post, and each count is written as
        // number, two spaces, label; the balance is shown with two decimals.
        MySession.seedUser();
        View root = MySession.meTab().getView();
        assertEquals("球友小王", text(root, R.id.tv_me_name));
        assertEquals("1  粉丝", text(root, R.id.btn_me_fans));
        assertEquals("1  关注", text(root, R.id.btn_me_attention));
        assertEquals("1  动态", text(root, R.id.btn_me_dynamic));
        assertEquals("200.00", text(root, R.id.tv_money_number));
        assertEquals("有效期: 2030-12-31", text(root, R.id.my_card_over_time));
        // For this member the card row shows while the buy-card row and the administrator row stay
        // hidden.
        assertEquals(View.VISIBLE, root.findViewById(R.id.rl_my_di_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.ll_buy_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.my_administrator).getVisibility());
        // The Robolectric shadow records which resource a drawable was built from, so the unread
        // badge is identified by resource id rather than by its pixels.
        assertEquals(R.drawable.me_notify_n,
                shadowOf(((ImageButton) root.findViewById(R.id.ib_notify)).getDrawable()).getCreatedFromResId());
        // Loading the profile also stores the member's card number under "dicard" in shared
        // preferences.
        assertEquals("DD20180001", SharedPreferencesUtil.getInstance(app).getString("dicard", ""));
    }

    @Test
    public void administratorWithoutCardSeesBuyCardAndWriteOffRows() {
        // This account has no seeded token, so it logs in for real; being an administrator without
        // a card, it gets the buy-card and administrator rows instead of the card row.
        MySession.loginAs("13700137000", "112233");
        View root = MySession.meTab().getView();
        assertEquals("网球小李", text(root, R.id.tv_me_name));
        assertEquals(View.VISIBLE, root.findViewById(R.id.ll_buy_card).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.rl_my_di_card).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.my_administrator).getVisibility());
    }

    @Test
    public void entriesOpenTheirScreensWithTheirExtras() {
        MySession.seedUser();
        MeFragment me = MySession.meTab();
        View root = me.getView();
        // Each pair is a clickable view id and the activity class its click must start.
        Object[][] entries = {
                {R.id.civ_me_head, MyEditActivity.class},
                {R.id.tv_me_setting, MySettingActivity.class},
                {R.id.ib_ne_notify, MyNotifyActivity.class},
                {R.id.rl_my_di_card, MyDiCardActivity.class},
                {R.id.ll_buy_card, DiCardInfoActivity.class},
                {R.id.rl_my_month_race, MyCompetitionActivity.class},
                {R.id.rl_my_write_off, ClearActivity.class},
                {R.id.rl_my_wallet, WalletMyActivity.class},
        };
        for (Object[] e : entries) {
            root.findViewById((Integer) e[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass sees only what
            // its own click started; a click that starts nothing gives null, and the next line
            // then throws.
            Intent started = shadowOf(me.getActivity()).getNextStartedActivity();
            assertEquals(((Class<?>) e[1]).getName(), started.getComponent().getClassName());
            // Only three of the screens get their extras checked; notify_count is four counts
            // joined by commas.
            if (e[1] == MyEditActivity.class) {
                assertEquals("球友小王", started.getStringExtra("name"));
            } else if (e[1] == MySettingActivity.class) {
                assertEquals("球友小王", started.getStringExtra("my_name"));
                assertTrue(started.getStringExtra("my_icon").endsWith("head_1.jpg"));
            } else if (e[1] == MyNotifyActivity.class) {
                assertEquals("1,0,0,1", started.getStringExtra("notify_count"));
            }
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker decodes and crops the picture for real
    public void pickedBackgroundIsUploadedAndKeptForTheAccount() throws Exception {
        MySession.seedUser();
        MeFragment me = MySession.meTab();
        // The current background URL is kept so the wait below can notice when it changes.
        String before = StubBackend.user(StubBackend.SEED_MOBILE).get("bg_imgurl").getAsString();
        // The picture is queued first, then the click opens the picker, and pickFirst hands that
        // picture back to the activity.
        Picker.putPicture("background.jpg");
        me.getView().findViewById(R.id.iv_my_bg).performClick();
        Picker.pickFirst(me.getActivity());
        // The upload runs asynchronously, so the test polls until the stored URL differs from the
        // one kept above.
        Wait.until("background stored", () -> !before.equals(
                StubBackend.user(StubBackend.SEED_MOBILE).get("bg_imgurl").getAsString()));
        assertNotEquals("", StubBackend.user(StubBackend.SEED_MOBILE).get("bg_imgurl").getAsString());
        // Exactly one row in me_uploads shows that a single pick caused a single upload.
        assertEquals(1, StubBackend.table("me_uploads").size());
    }
}

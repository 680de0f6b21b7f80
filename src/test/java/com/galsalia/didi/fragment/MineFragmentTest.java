/*
 * Robolectric tests of the mine tab. Each logs in, opens the tab through mineTab and waits for the
 * profile reply to fill the header. Native graphics mode gives real text measurement, so
 * cardRowReads can check colour contrast and whether the card-date line fits in its row. The
 * member test clicks each row, checks which screen the home activity starts, and dials customer
 * service. The non-member test checks the card offer and that log-out clears the session
 * preferences.
 */
package com.galsalia.didi.fragment;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.OrderlistActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.activity.UserInfoActivity;
import com.galsalia.didi.activity.VipDiCardActivity;
import com.galsalia.didi.activity.dingdan.BuyVipCardActivity;
import com.galsalia.didi.activity.member.WelcomeGuideActivity;
import com.galsalia.didi.activity.myself.About_UsActivity;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The "mine" tab of the other version (MineFragment, api/Account): profile, VIP card state, the
 * rows to orders, profile, about and customer service, and log-out.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text measures, for the card row's fit
public class MineFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * The idle after the click runs the tab switch so the fragment exists and its requests are
     * out; callers still have to wait for the replies.
     */
    private static ShowContentActivity mineTab() {
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        home.findViewById(R.id.ll_myself).performClick();
        ShadowLooper.idleMainLooper();
        return home;
    }

    /**
     * Consumes the oldest queued started intent; if nothing was started it is null and the call
     * fails with a NullPointerException, failing the test.
     */
    private static String next(ShowContentActivity home) {
        return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
    }

    /** WCAG contrast ratio of two colours. */
    private static double contrast(int a, int b) {
        // Relative luminance runs from 0 to 1, and the 0.05 offset keeps black from dividing by
        // zero. White on black gives 1.05 / 0.05 = 21, and two equal colours give 1.
        double la = Color.luminance(a) + 0.05, lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /** The card row's texts read on the row, the button's on its fill, and both lines fit in the row. */
    private static void cardRowReads(ShowContentActivity home) {
        ViewGroup row = home.findViewById(R.id.look_over);
        // The casts assume a plain ColorDrawable on the row and a single-colour GradientDrawable
        // on the button; any other background fails with ClassCastException.
        int rowColour = ((ColorDrawable) row.getBackground()).getColor();
        for (int id : new int[]{R.id.vip_tv, R.id.yes_no_vip_text}) {
            // 4.5 is the WCAG AA minimum contrast for normal-size text.
            assertTrue(contrast(((TextView) home.findViewById(id)).getCurrentTextColor(), rowColour) >= 4.5);
        }
        TextView button = home.findViewById(R.id.yes_no_vip_btn);
        int fill = ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
        assertTrue(contrast(button.getCurrentTextColor(), fill) >= 4.5);
        TextView date = home.findViewById(R.id.yes_no_vip_text);
        View lines = (View) date.getParent();
        // There are three checks. The date view must be tall enough for all its laid-out lines and
        // end inside its parent. The parent must end above the row's bottom padding. Text that
        // wraps to more lines than the row allows fails one of them.
        assertTrue(date.getHeight() >= date.getLayout().getHeight() && date.getBottom() <= lines.getHeight()
                && lines.getBottom() <= row.getHeight() - row.getPaddingBottom());
    }

    @Test
    public void memberSeesProfileAndCardDateAndRowsOpenTheirScreens() {
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        final ShowContentActivity home = mineTab();
        final TextView name = home.findViewById(R.id.mine_user_name);
        Wait.until("profile shows", () -> "球友小王".equals(name.getText().toString()));
        assertEquals("200.00", ((TextView) home.findViewById(R.id.mine_user_balance_price)).getText().toString());
        assertEquals("有效期至: 2030-12-31", ((TextView) home.findViewById(R.id.yes_no_vip_text)).getText().toString());
        assertEquals("立即续费", ((TextView) home.findViewById(R.id.yes_no_vip_btn)).getText().toString());
        // Runs the layout that the new texts requested, so cardRowReads measures the filled-in row
        // rather than the earlier one.
        ShadowLooper.idleMainLooper();
        cardRowReads(home);
        // Clears the tab-switch and earlier intents so each next() below returns only what the
        // following click started.
        shadowOf(home).clearNextStartedActivities();

        home.findViewById(R.id.yes_no_vip_btn).performClick();
        assertEquals(BuyVipCardActivity.class.getName(), next(home));
        home.findViewById(R.id.look_over).performClick();
        Intent card = shadowOf(home).getNextStartedActivity();
        assertEquals(VipDiCardActivity.class.getName(), card.getComponent().getClassName());
        // The card screen gets membership as a string extra: "1" here, "0" in the non-member test.
        assertEquals("1", card.getStringExtra("is_vip"));
        home.findViewById(R.id.user_myorder).performClick();
        assertEquals(OrderlistActivity.class.getName(), next(home));
        home.findViewById(R.id.rl_start_person).performClick();
        assertEquals(UserInfoActivity.class.getName(), next(home));
        home.findViewById(R.id.user_about_us).performClick();
        assertEquals(About_UsActivity.class.getName(), next(home));

        // customer service: the number the stand-in gives, split 3-3-rest, then dialled
        Wait.until("service phone", () -> ShowContentActivity.telephone != null);
        String tel = ShowContentActivity.telephone;
        // With the permission granted, the dial button starts the call directly instead of asking
        // for permission.
        shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE);
        home.findViewById(R.id.user_customerService).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(MvpSession.findText(dialog.getWindow().getDecorView(),
                tel.substring(0, 3) + "—" + tel.substring(3, 6) + "—" + tel.substring(6)));
        MvpSession.clickText(dialog.getWindow().getDecorView(), "拨打");
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent carries the bare digits, without the separators the dialog shows.
        assertEquals("tel:" + tel, call.getDataString());
    }

    @Test
    public void nonMemberIsOfferedTheCardAndLogOutEndsTheSession() {
        // token() sends a real log-in request for a second seeded account, which is not a card
        // member, before the screen opens.
        MvpSession.login(app, MvpSession.token("13900139000", "654321"));
        final ShowContentActivity home = mineTab();
        final TextView name = home.findViewById(R.id.mine_user_name);
        Wait.until("profile shows", () -> "挥杆达人".equals(name.getText().toString()));
        ShadowLooper.idleMainLooper();
        cardRowReads(home);
        shadowOf(home).clearNextStartedActivities();
        home.findViewById(R.id.yes_no_vip_btn).performClick();
        Intent offer = shadowOf(home).getNextStartedActivity();
        assertEquals(VipDiCardActivity.class.getName(), offer.getComponent().getClassName());
        assertEquals("0", offer.getStringExtra("is_vip"));

        home.findViewById(R.id.write_off_btn).performClick();
        assertEquals(WelcomeGuideActivity.class.getName(), next(home));
        // Log-out both starts the welcome screen and finishes the home screen.
        assertTrue(home.isFinishing());
        assertEquals("", SPUtil.get(app, "token", ""));
        // The default of true means a missing "logging" key fails here too, so the key must be
        // written as false, not just removed.
        assertFalse((Boolean) SPUtil.get(app, "logging", true));
    }
}

/*
 * Tests for the Di card screens. A non-member goes from the me tab through the card intro to
 * activation, after which the stub marks them as a member and links the card to them. Empty or
 * unknown numbers are refused, and the dicards table keeps its one row. The seeded member's card
 * page shows the number and end date and offers renewal.
 */
package com.galsalia.didi.view.my.dicard;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.pay.BuyDiCardActivity;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Di card: intro and activation by card number (DiCardInfoActivity, ActivateDicardActivity,
 * api/Personage/activate) and my card with its renewal (MyDiCardActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class DiCardTest {

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * Types the number and clicks without waiting, so callers wait for the toast themselves; the
     * page is returned so calls can be chained.
     */
    private static ActivateDicardActivity activate(ActivateDicardActivity page, String number) {
        ((EditText) page.findViewById(R.id.et_dicar_num)).setText(number);
        page.findViewById(R.id.btn_activate).performClick();
        return page;
    }

    @Test
    public void nonMemberActivatesSoldCardAndBecomesMember() {
        // This account is not a member, so the me tab shows the buy-card row.
        MySession.loginAs("13900139000", "654321");
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.ll_buy_card).performClick();
        Intent toInfo = shadowOf(me.getActivity()).getNextStartedActivity();
        DiCardInfoActivity info = Robolectric.buildActivity(DiCardInfoActivity.class, toInfo).setup().get();
        info.findViewById(R.id.btn_buy_di_card).performClick();
        // The buy button opens BuyDiCardActivity; the activation link, clicked next, opens
        // ActivateDicardActivity.
        assertEquals(BuyDiCardActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        info.findViewById(R.id.tv_activation_di_card).performClick();
        Intent toActivate = shadowOf(info).getNextStartedActivity();

        ActivateDicardActivity page = Robolectric.buildActivity(ActivateDicardActivity.class, toActivate).setup().get();
        // DD20180002 is a card number the stub knows that is not yet linked to a user.
        activate(page, "DD20180002");
        Wait.until("activated", () -> "激活成功".equals(ShadowToast.getTextOfLatestToast()));
        // After activation the screen returns to MainActivity.
        Intent home = shadowOf(page).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP is tested as a single bit, so any other flags on the intent do
        // not matter.
        assertTrue((home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Activation sets is_member to "1" and links the card to user id "2".
        assertEquals("1", StubBackend.user("13900139000").get("is_member").getAsString());
        JsonObject card = StubBackend.row("dicards", "u_id", "2");
        assertEquals("DD20180002", card.get("car_no").getAsString());
    }

    @Test
    public void emptyAndUnknownCardNumbersAreRefused() {
        MySession.seedUser();
        ActivateDicardActivity page = Robolectric.buildActivity(ActivateDicardActivity.class).setup().get();
        // A number made of spaces only counts as empty and is refused with a toast.
        activate(page, "  ");
        assertEquals("Di卡号不能为空", ShadowToast.getTextOfLatestToast());
        // An unknown number brings back a server-side refusal, and the page stays open.
        activate(page, "DD29999999");
        Wait.until("unknown", () -> "Di卡号不存在，请核对后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        // The dicards table still holds only its one row, so the failed attempts added nothing.
        assertEquals(1, StubBackend.table("dicards").size());
    }

    @Test
    public void myCardShowsNumberAndEndDateAndOffersRenewal() {
        MySession.seedUser();
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.rl_my_di_card).performClick();
        Intent toCard = shadowOf(me.getActivity()).getNextStartedActivity();
        MyDiCardActivity card = Robolectric.buildActivity(MyDiCardActivity.class, toCard).setup().get();
        assertEquals("有效期: 2030-12-31", ((TextView) card.findViewById(R.id.di_card_date)).getText().toString());
        // The number is shown split into groups with two spaces, so only the start is compared.
        assertTrue(((TextView) card.findViewById(R.id.di_card_number)).getText().toString().startsWith("DD20  1800"));
        TextView renew = card.findViewById(R.id.btn_buy_di_card);
        assertEquals("立即续费", renew.getText().toString());
        // The renewal button opens the same BuyDiCardActivity as the purchase on the intro screen.
        renew.performClick();
        assertEquals(BuyDiCardActivity.class.getName(), shadowOf(card).getNextStartedActivity().getComponent().getClassName());
    }
}

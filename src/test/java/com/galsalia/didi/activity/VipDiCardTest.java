/*
 * Tests of the VIP card screen against a stub backend. setUp resets the stub and logs in the
 * second seeded account through the password login, so its token is stored before each test.
 * open() builds the card page with an is_vip extra. Each test captures the intent the current
 * screen starts and builds the next activity from it. Buying stops at the payment page, with the
 * new order checked in mvp_orders and the user still not a member. Activating a card number turns
 * the user into a member, which the home screen's tab and the card page then show. An empty number
 * or an already used one is refused, and the session is kept.
 */
package com.galsalia.didi.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.dingdan.BuyVipCardActivity;
import com.galsalia.didi.activity.pay.ActivitionVipActivity;
import com.galsalia.didi.activity.pay.PayMentActivity;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.utils.SPUtil;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The VIP card page (VipDiCardActivity, api/Bookingdetails/introduce): buying the card
 * (BuyVipCardActivity, api/Bookingdetails/dicard + api/order/confirmOrder → payment page) and
 * activating a card number (ActivitionVipActivity, api/Account/actCard).
 */
@RunWith(RobolectricTestRunner.class)
public class VipDiCardTest {

    /**
     * The account logged in by setUp; its is_member flag is read back from the stub by this
     * number.
     */
    private static final String MOBILE_2 = "13900139000";
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        // PageBridge.loginAs goes through LoginUserActivity, so the stored token is the one the
        // stub issued to this account.
        PageBridge.loginAs(MOBILE_2, "654321");
    }

    /**
     * is_vip is passed as a string, "0" for a non-member.
     */
    private static VipDiCardActivity open(String isVip) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipDiCardActivity.class).putExtra("is_vip", isVip);
        return Robolectric.buildActivity(VipDiCardActivity.class, intent).setup().get();
    }

    @Test
    public void aNonMemberBuysTheCardUpToThePaymentPage() {
        VipDiCardActivity card = open("0");
        // The WebView loads nothing in Robolectric; the shadow only records the URL it was asked
        // to load.
        assertEquals("https://www.sportsbooking.example/api/Bookingdetails/introduce",
                shadowOf((WebView) card.findViewById(R.id.vip_card_webview)).getLastLoadedUrl());
        card.findViewById(R.id.dicard_btn).performClick();
        Intent toBuy = shadowOf(card).getNextStartedActivity();
        // Robolectric does not launch the next screen itself, so the captured intent is used to
        // build it.
        BuyVipCardActivity buy = Robolectric.buildActivity(BuyVipCardActivity.class, toBuy).setup().get();
        TextView name = buy.findViewById(R.id.vip_card_order_name);
        Wait.until("card order", () -> "超级会员卡".equals(name.getText().toString()));
        // The total shows the card price of 365, which later appears as priceSum and as sum_price.
        assertEquals("¥ 365", ((TextView) buy.findViewById(R.id.exprience_order_zongjian)).getText().toString());
        buy.findViewById(R.id.vip_card_order_sure_btn).performClick();
        Wait.until("confirmed", buy::isFinishing);

        Intent toPay = shadowOf(buy).getNextStartedActivity();
        assertEquals(PayMentActivity.class.getName(), toPay.getComponent().getClassName());
        assertEquals("365", toPay.getStringExtra("priceSum"));
        // The order just confirmed is the last row of mvp_orders.
        JsonObject row = StubBackend.table("mvp_orders").get(StubBackend.table("mvp_orders").size() - 1).getAsJsonObject();
        assertEquals(toPay.getStringExtra("order_sn"), row.get("order_sn").getAsString());
        assertEquals("4", row.get("source").getAsString());
        assertEquals("365", row.get("sum_price").getAsString());
        // Source "4" marks a card order, and status "1" is unpaid.
        assertEquals("1", row.get("status").getAsString());
        // Confirming an order without paying leaves is_member at "0".
        assertEquals("0", StubBackend.user(MOBILE_2).get("is_member").getAsString());
    }

    @Test
    public void aCardNumberMakesTheUserAMember() {
        VipDiCardActivity card = open("0");
        card.findViewById(R.id.jiuhuo_card_vip).performClick();
        ActivitionVipActivity activate = Robolectric.buildActivity(ActivitionVipActivity.class,
                shadowOf(card).getNextStartedActivity()).setup().get();
        ((EditText) activate.findViewById(R.id.activition_card_number)).setText("VIP20180001");
        activate.findViewById(R.id.activition_btn).performClick();
        Wait.until("activated", activate::isFinishing);
        assertEquals("激活成功", ShadowToast.getTextOfLatestToast());
        // Activation sets is_member to "1" on the stub's user row.
        assertEquals("1", StubBackend.user(MOBILE_2).get("is_member").getAsString());

        // the 我的 tab shows the card and opens the card page as a member's: neither buying nor activating
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        home.findViewById(R.id.ll_myself).performClick();
        Wait.until("card shown", () -> "立即续费".equals(((TextView) home.findViewById(R.id.yes_no_vip_btn)).getText().toString()));
        home.findViewById(R.id.look_over).performClick();
        // The card page is built from the VipDiCardActivity intent that Wait.started returns.
        VipDiCardActivity member = Robolectric.buildActivity(VipDiCardActivity.class, Wait.started(VipDiCardActivity.class)).setup().get();
        // For a member, both the buy button and the activate entry are hidden.
        assertEquals(View.GONE, member.findViewById(R.id.dicard_btn).getVisibility());
        assertEquals(View.GONE, member.findViewById(R.id.jiuhuo_card_vip).getVisibility());
    }

    @Test
    public void activationRefusesAnEmptyOrUsedNumber() {
        // Built with no intent; the login from setUp supplies the token.
        ActivitionVipActivity activate = Robolectric.buildActivity(ActivitionVipActivity.class).setup().get();
        // An empty number is refused on the spot with a toast, so no wait is needed.
        activate.findViewById(R.id.activition_btn).performClick();
        assertEquals("请输入会员卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) activate.findViewById(R.id.activition_card_number)).setText("VIP20180002");
        activate.findViewById(R.id.activition_btn).performClick();
        // The refusal of VIP20180002 comes from the backend reply, so the test waits for its
        // toast.
        Wait.until("refused", () -> "该会员卡已被激活".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activate.isFinishing());
        assertEquals("0", StubBackend.user(MOBILE_2).get("is_member").getAsString());
        // A refused number keeps the stored token, unlike the unknown-token case, which logs out.
        assertTrue(SPUtil.get(RuntimeEnvironment.getApplication(), "token", "").toString().length() > 0);
    }
}

/*
 * Tests for verifying an order by voucher number on ClearActivity. The verify helper types a
 * number, clicks the button, waits until the screen finishes and returns the intent it started.
 * orderStatus and verifications then read the stub's orders and me_verifications tables to check
 * what the request changed. An administrator succeeds and the order's status changes. An empty
 * number is refused on the screen itself, and a non-administrator gets a failed result with the
 * order left as it was.
 */
package com.galsalia.didi.view.my.clear;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.galsalia.didi.R;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verify (核销) an order by its voucher number (ClearActivity + ClearPresenter, api/Cancel/cancel). */
@RunWith(RobolectricTestRunner.class)
public class ClearTest {

    /**
     * Both tests use this voucher, so both read the same order row.
     */
    private static final String VOUCHER = "201803180002";

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    /**
     * A session must already be in place; waiting for isFinishing makes sure the result screen has
     * been started before the intent is read.
     */
    private static Intent verify(String number) {
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class).setup().get();
        ((EditText) clear.findViewById(R.id.et_clear_input)).setText(number);
        clear.findViewById(R.id.btn_cancel_clear).performClick();
        Wait.until("result opens", clear::isFinishing);
        return shadowOf(clear).getNextStartedActivity();
    }

    private static String orderStatus(String number) {
        // row gives null when no order has this number, so orderStatus returns null instead of
        // throwing.
        JsonObject o = StubBackend.row("orders", "number", number);
        return o == null ? null : o.get("status").getAsString();
    }

    /**
     * Counts the rows in me_verifications whose number matches; one successful verification of
     * VOUCHER gives 1.
     */
    private static int verifications(String number) {
        int n = 0;
        for (JsonElement e : StubBackend.table("me_verifications")) {
            n += number.equals(e.getAsJsonObject().get("number").getAsString()) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void administratorVerifiesVoucherAndOrderAwaitsReview() {
        MySession.loginAs("13700137000", "112233");
        Intent result = verify(VOUCHER);
        assertEquals(ClearResultActivity.class.getName(), result.getComponent().getClassName());
        ClearResultActivity shown = Robolectric.buildActivity(ClearResultActivity.class, result).setup().get();
        assertEquals(View.VISIBLE, shown.findViewById(R.id.rl_success).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.rl_fail).getVisibility());
        // A successful verification moves the order's status to "8"; in the refused case it stays
        // "2".
        assertEquals("8", orderStatus(VOUCHER));
        assertEquals(1, verifications(VOUCHER));
        // The acknowledge button closes the result screen.
        shown.findViewById(R.id.btn_know).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void emptyNumberAndNonAdministratorAreRefused() {
        // No session exists yet: the empty number is rejected with a toast, and the screen stays
        // open.
        ClearActivity clear = Robolectric.buildActivity(ClearActivity.class).setup().get();
        clear.findViewById(R.id.btn_cancel_clear).performClick();
        assertEquals("核销券号不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(clear.isFinishing());

        MySession.seedUser();
        // The default is true, so a missing extra fails the assertion and only an explicit false
        // passes.
        assertFalse(verify(VOUCHER).getBooleanExtra("success", true));
        assertEquals("您没有核销权限", ShadowToast.getTextOfLatestToast());
        // After the refusal the order still has status "2".
        assertEquals("2", orderStatus(VOUCHER));
    }
}

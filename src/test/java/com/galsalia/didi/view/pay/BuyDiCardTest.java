/*
 * Tests buying the card after Orders.login: the page waits for the balance, the balance is applied
 * to the 365.00 price, an invitation number is typed and the order is confirmed. The PayActivity
 * intent and the order the stub created are then checked field by field.
 */
package com.galsalia.didi.view.pay;

import android.content.Intent;
import android.widget.EditText;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Buy the Di-card (BuyDiCardActivity: api/Order/orderDuca, createOrderiteration source 1). */
@RunWith(RobolectricTestRunner.class)
public class BuyDiCardTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    @Test
    public void cardOrderWithPartOfThePriceFromTheBalance() {
        final BuyDiCardActivity a = Robolectric.buildActivity(BuyDiCardActivity.class).setup().get();
        // The balance arrives through a stubbed request, so the test waits until it is shown.
        Wait.until("balance", () -> "¥ 200.00".equals(Orders.text(a, R.id.tv_balance_show)));
        assertEquals("¥ 365.00 确认支付", Orders.text(a, R.id.tv_ok));

        // Applying the balance: 365.00 − 200.00 = 165.00 left to pay; the order keeps the full
        // price, the part still to pay as reality_price and the balance part as balance_price.
        a.findViewById(R.id.rl_balance_show).performClick();
        assertEquals("- ¥ 200.00", Orders.text(a, R.id.tv_balance_price));
        assertEquals("¥ 165.00 确认支付", Orders.text(a, R.id.tv_ok));
        ((EditText) a.findViewById(R.id.et_code)).setText("13900139000");
        a.findViewById(R.id.tv_ok).performClick();

        // peek leaves the intent queued for the read below.
        Wait.until("pay screen", () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("1", pay.getStringExtra("dicard"));
        String number = pay.getStringExtra("orderid");
        assertEquals("1", Orders.field(number, "source"));
        assertEquals("365.00", Orders.field(number, "price"));
        assertEquals("165.00", Orders.field(number, "reality_price"));
        assertEquals("200.00", Orders.field(number, "balance_price"));
        assertEquals("13900139000", Orders.field(number, "invitation"));
    }
}

/*
 * Robolectric test of the pay result screen's two exits, chosen only by the "dicard" extra. With
 * "1", the button opens the card page in the web screen with dicard 1, and the page url ends in
 * the seeded token; with "0", the back arrow goes to the main screen with clear-top set. The
 * screen finishes in both cases.
 */
package com.galsalia.didi.view.pay;

import android.content.Context;
import android.content.Intent;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pay result (PayResultActivity): a card order opens the card page, any other goes home. */
@RunWith(RobolectricTestRunner.class)
public class PayResultTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Only the session is set up; the store is not reset, since the test reads no order rows.
        Orders.login();
    }

    @Test
    public void cardOrderOpensTheCardPageOtherOrdersGoHome() {
        PayResultActivity card = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(app, PayResultActivity.class).putExtra("dicard", "1")).setup().get();
        card.findViewById(R.id.btn_know).performClick();
        Intent page = shadowOf(card).getNextStartedActivity();
        assertEquals(H5LoadActivity.class.getName(), page.getComponent().getClassName());
        // The token at the end of the path ties the card page to the logged-in session.
        assertTrue(page.getStringExtra("url").endsWith("/index.php/Home/Login/byDicardPackt/token/" + StubBackend.SEED_TOKEN));
        assertEquals(1, page.getIntExtra("dicard", 0));
        assertEquals("1", SPUtils.get(app, "isNumber", ""));
        assertTrue(card.isFinishing());

        PayResultActivity other = Robolectric.buildActivity(PayResultActivity.class,
                new Intent(app, PayResultActivity.class).putExtra("dicard", "0")).setup().get();
        other.findViewById(R.id.iv_my_back).performClick();
        Intent home = shadowOf(other).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // Masking with the flag checks only clear-top, whatever other flags the intent carries.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        assertTrue(other.isFinishing());
    }
}

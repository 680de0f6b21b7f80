/*
 * Drives H5LoadActivity under Robolectric. Each test builds the activity from an intent with the
 * page URL and optional "back" and "dicard" extras. It then checks what the WebView's shadow
 * loaded, what the "android" bridge does when its methods are invoked reflectively, and how back
 * presses and link clicks are handled. Started activities are read from the activity shadow's
 * queue, so each getNextStartedActivity call consumes one intent.
 */
package com.galsalia.didi.view;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.PageBridge;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.wallet.WalletMyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Web page host (H5LoadActivity): loads the page it is given, its JS bridge "android" and its back
 * rules. A WebView loads nothing here, so the bridge is called as the page's script would call it.
 */
@RunWith(RobolectricTestRunner.class)
public class H5LoadTest {

    /**
     * Same path shape as the page RegisterTest expects after registering; here it is only compared
     * whole against the last loaded URL.
     */
    private static final String PAGE = "https://www.golf-service.example/index.php/Home/Login/packetRegister/token/t1";

    @Before
    public void setUp() {
        // Static fields persist across tests in the same JVM, so setting them here gives every
        // test the same starting state.
        MainActivity.isNormalLogin = false;
        MainActivity.state = 1;
    }

    /**
     * Extras are added only when non-null, so a test can leave an extra absent rather than set to
     * some value. setup() runs create, start and resume, so the page load has already been
     * requested when this returns.
     */
    private static H5LoadActivity open(String back, Integer dicard) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), H5LoadActivity.class).putExtra("url", PAGE);
        if (back != null) {
            intent.putExtra("back", back);
        }
        if (dicard != null) {
            intent.putExtra("dicard", dicard);
        }
        return Robolectric.buildActivity(H5LoadActivity.class, intent).setup().get();
    }

    /**
     * The WebView's shadow is where Robolectric records loaded URLs, registered JS interfaces and
     * history calls instead of rendering anything.
     */
    private static ShadowWebView web(H5LoadActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webview));
    }

    /**
     * Calls window.android.<method>(args) as the page's script would: only a public method marked
     * {@link JavascriptInterface} is reachable, and it runs on the WebView's bridge thread, not the
     * main one.
     */
    private static void js(H5LoadActivity page, String method, String... args) throws Exception {
        // Takes the object registered under the name the page script uses; the assertNotNull below
        // fails when no matching method exists.
        Object bridge = web(page).getJavascriptInterface("android");
        Method target = null;
        // getMethods returns only public methods, inherited ones included. Matching by name,
        // argument count and the annotation mirrors which methods a page could reach. If several
        // match, the last one found wins.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method) && m.getParameterTypes().length == args.length
                    && m.isAnnotationPresent(JavascriptInterface.class)) {
                target = m;
            }
        }
        assertNotNull("window.android." + method, target);
        // The String array is cast to Object[] so each string becomes its own argument rather than
        // one array argument.
        PageBridge.onBridgeThread("window.android." + method, target, bridge, (Object[]) args);
    }

    @Test
    public void loadsGivenPageWhoseCloseCallFinishesIt() throws Exception {
        H5LoadActivity page = open(null, null);
        assertEquals(PAGE, web(page).getLastLoadedUrl());
        assertTrue(((WebView) page.findViewById(R.id.webview)).getSettings().getJavaScriptEnabled());

        // With neither extra set, the bridge's finish closes the page and starts nothing. Compare
        // afterCard below, where dicard=1 turns the same call into a return to MainActivity.
        js(page, "finish");
        assertTrue(page.isFinishing());
        assertNull(shadowOf(page).getNextStartedActivity());
    }

    @Test
    public void bridgeOpensWalletDialsAndShares() throws Exception {
        H5LoadActivity page = open(null, null);
        // The number reaches the dialer as a tel: URI and is not called directly, so ACTION_DIAL
        // is expected.
        js(page, "call", "4008001234");
        Intent dial = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // Sharing starts no activity of its own here, so the queue must be empty and the page
        // still open before hidew is checked.
        js(page, "share");
        assertNull(shadowOf(page).getNextStartedActivity());
        assertFalse(page.isFinishing());

        // hidew passes its argument on as the int extra dicard: "1" becomes 1 on the wallet
        // intent, and the host finishes itself.
        js(page, "hidew", "1");
        Intent wallet = shadowOf(page).getNextStartedActivity();
        assertEquals(WalletMyActivity.class.getName(), wallet.getComponent().getClassName());
        assertEquals(1, wallet.getIntExtra("dicard", -1));
        assertTrue(page.isFinishing());
    }

    @Test
    public void backRulesCloseOrReturnToMain() throws Exception {
        // With back="1" and dicard=1, the top-bar back button simply closes the page.
        H5LoadActivity fromWallet = open("1", 1);
        fromWallet.findViewById(R.id.iv_my_back).performClick();
        assertTrue(fromWallet.isFinishing());

        // dicard alone makes the script's finish call start MainActivity and keep this page open.
        H5LoadActivity afterCard = open(null, 1);
        js(afterCard, "finish");
        assertFalse(afterCard.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(afterCard).getNextStartedActivity().getComponent().getClassName());

        H5LoadActivity plain = open(null, null);
        // A plain page with no WebView history: the back key closes it.
        plain.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(plain.isFinishing());
    }

    @Test
    public void onlyBankLinksAreFollowedAndBackKeyFirstGoesBackInThePage() {
        H5LoadActivity page = open(null, null);
        WebView webView = page.findViewById(R.id.webview);
        // A return of true means the client handled the URL itself. Since the last loaded URL
        // stays PAGE, a non-bank link is not followed.
        assertTrue(web(page).getWebViewClient().shouldOverrideUrlLoading(webView, "https://www.other.example/x"));
        assertEquals(PAGE, web(page).getLastLoadedUrl());

        String bank = "https://mims.icbc.com.cn/card/apply";
        // A bank link is loaded into the same WebView.
        web(page).getWebViewClient().shouldOverrideUrlLoading(webView, bank);
        assertEquals(bank, web(page).getLastLoadedUrl());
        // a real WebView now holds both pages in its history; this one loads nothing, so say so
        web(page).pushEntryToHistory(PAGE);
        web(page).pushEntryToHistory(bank);

        // With two history entries, back steps one page back inside the WebView (exactly one
        // goBack call) and the activity stays open.
        page.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, web(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
    }
}

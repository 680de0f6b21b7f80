/*
 * Robolectric tests of the launch path: the splash screen, the first-run guide, and the four tabs
 * of the main screen. setUp resets the store and also the static fields of MainActivity, because
 * statics keep their values from one test to the next. startSplash runs the splash's timed step
 * and returns the screen it moved to. visibleTab finds the single shown fragment in the main
 * container. The guide's "isFirst" flag decides whether a later splash goes to the guide or to
 * main.
 */
package com.galsalia.didi.view.splash;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.HomeFragment;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.main.PlayFragment;
import com.galsalia.didi.view.main.StateFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program's start: the launcher, the first-run guide and the main shell's four tabs.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        // State 1 is the play tab (see the mapping in fourTabsSwitch), and isNormalLogin is later
        // asserted to turn true, so both start from known values.
        MainActivity.state = 1;
        MainActivity.isNormalLogin = false;
    }

    private Intent startSplash() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // This advances the clock two seconds so the splash's timed step runs; after that, the
        // splash must have finished and started its next screen.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        assertTrue(splash.isFinishing());
        return shadowOf(splash).getNextStartedActivity();
    }

    @Test
    public void firstRunShowsGuideWhoseGoOpensMainAndSecondStartGoesStraightToMain() {
        Intent next = startSplash();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());

        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class, next).setup().get();
        TextView tvNext = guide.findViewById(R.id.tv_next);
        // Three taps on Next reach the last guide page, where the button reads "Go".
        for (int i = 0; i < 3; i++) {
            tvNext.performClick();
            ShadowLooper.idleMainLooper();
        }
        assertEquals("Go", tvNext.getText().toString());
        tvNext.performClick();
        Intent main = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        // Leaving through "Go" clears isFirst, which is why the second splash goes straight to
        // main.
        assertFalse(SharedPreferencesUtil.getInstance(guide).getBoolean("isFirst", true));

        next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void skipInGuideGoesBackToSplash() {
        WelcomeActivity guide = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        guide.findViewById(R.id.tv_jump).performClick();
        Intent next = shadowOf(guide).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), next.getComponent().getClassName());
        // Skipping clears isFirst too, but it returns to the splash rather than to main.
        assertFalse(SharedPreferencesUtil.getInstance(guide).getBoolean("isFirst", true));
    }

    /**
     * Counts only fragments in the fl_main container that are added and not hidden, and fails if
     * two show at once; returns null when none does.
     */
    private Fragment visibleTab(MainActivity main) {
        Fragment shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden() && f.getId() == R.id.fl_main) {
                assertTrue("one tab at a time", shown == null);
                shown = f;
            }
        }
        return shown;
    }

    @Test
    public void fourTabsSwitch() {
        // Logged in, so the Me tab shows its fragment instead of redirecting to login.
        SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).putBoolean("isLogin", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(visibleTab(main) instanceof PlayFragment);

        int[] tabs = {R.id.cb_time, R.id.cb_state, R.id.cb_me, R.id.cb_play};
        Class<?>[] shown = {HomeFragment.class, StateFragment.class, MeFragment.class, PlayFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            assertTrue(shown[i].getSimpleName(), shown[i].isInstance(visibleTab(main)));
            assertTrue(((CheckBox) main.findViewById(tabs[i])).isChecked());
            // Worked mapping: cb_time gives 2, cb_state 3 and cb_me 4, and cb_play (i = 3) gives
            // 1, the same state setUp starts from.
            assertEquals(i == 3 ? 1 : i + 2, MainActivity.state);
        }
    }

    @Test
    public void aRestoredMainKeepsOnePlayTab() {
        // recreate rebuilds the activity as after a restore, when the fragment manager brings back
        // the old fragments, so a second play tab would show up in the count.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().recreate().get();
        ShadowLooper.idleMainLooper();
        int plays = 0;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            plays += tab instanceof PlayFragment ? 1 : 0;
        }
        assertEquals(1, plays);
    }

    @Test
    public void meTabWhenLoggedOutOpensLogin() {
        // Nothing set isLogin here, so the Me tap goes to login, marks isNormalLogin, and leaves
        // the play tab showing.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cb_me).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(MainActivity.isNormalLogin);
        assertTrue(visibleTab(main) instanceof PlayFragment);
    }
}

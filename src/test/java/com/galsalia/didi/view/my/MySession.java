package com.galsalia.didi.view.my;

import android.content.Context;
import android.widget.EditText;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.main.MeFragment;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Test support for the me-tab screens: a logged-in session and the me tab itself. */
public final class MySession {

    private MySession() {
    }

    /** The seeded member (user 1) is logged in, as after LoginActivity. */
    public static void seedUser() {
        Context app = RuntimeEnvironment.getApplication();
        SPUtils.put(app, "token", StubBackend.SEED_TOKEN);
        SharedPreferencesUtil.getInstance(app).putBoolean("isLogin", true);
    }

    /** Logs in through LoginActivity (for the seeded accounts that have no token yet). */
    public static void loginAs(String mobile, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(mobile);
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        login.findViewById(R.id.btn_register).performClick();
        Wait.until("login closes", login::isFinishing);
    }

    /** Opens the me tab of MainActivity and waits for the profile to load. */
    public static MeFragment meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.cb_me).performClick();
        ShadowLooper.idleMainLooper();
        final MeFragment me = (MeFragment) main.getSupportFragmentManager().findFragmentByTag("tab4");
        final android.widget.TextView name = me.getView().findViewById(R.id.tv_me_name);
        Wait.until("profile loads", () -> !"未登录".equals(name.getText().toString()));
        return me;
    }
}

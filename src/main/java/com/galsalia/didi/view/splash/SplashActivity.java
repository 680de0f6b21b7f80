/*
 * Shows a full-screen splash and posts openRunnable with a 1.5 second delay; openRunnable reads
 * the isFirst flag, opens either the guide page or the main screen, and finishes the splash.
 */
package com.galsalia.didi.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.view.main.MainActivity;

/**
 * 启动页：短暂显示后，根据 WelcomeActivity 写入的 isFirst 标记决定打开引导页还是首页。
 */
public class SplashActivity extends BaseActivity implements ISplash {

    /**
     * 启动页停留时间（毫秒）
     */
    private static final long SPLASH_DELAY = 1500;
    /**
     * Created with the activity on the main thread, so the posted runnable runs on that thread's
     * looper.
     */
    private Handler handler = new Handler();
    private Runnable openRunnable = new Runnable() {
        @Override
        public void run() {
            openActivity();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //全屏设置
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        handler.postDelayed(openRunnable, SPLASH_DELAY);
    }

    /**
     * 第一次打开进入引导页，之后进入首页；WelcomeActivity 跳过或完成引导时把 isFirst 置为 false。
     */
    @Override
    public void openActivity() {
        // The default of true means a missing flag, as on a fresh install, leads to the guide
        // page.
        boolean isFirst = SharedPreferencesUtil.getInstance(this).getBoolean("isFirst", true);
        if (isFirst) {
            startActivity(new Intent(this, WelcomeActivity.class));
        } else {
            startActivity(new Intent(this, MainActivity.class));
        }
        // finish removes the splash, so Back from the next screen does not return to it.
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 启动页被提前关闭时不再跳转
        handler.removeCallbacks(openRunnable);
    }
}

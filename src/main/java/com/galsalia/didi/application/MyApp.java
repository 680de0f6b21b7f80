/*
 * Application class that configures share platforms, debug flags and a WeChat API handle when the
 * process starts, and keeps itself in a static field. The instance block runs when the object is
 * built, before onCreate.
 */
package com.galsalia.didi.application;

import android.app.Application;

import com.pingplusplus.android.Pingpp;
import com.galsalia.didi.utils.LogUtils;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.socialize.Config;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

public class MyApp extends Application {

    private static MyApp instance;

    public static IWXAPI mWxApi;    //微信登录，LoginActivity使用

    {
        // 各个平台的配置，建议放在全局Application或者程序入口
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setSinaWeibo("YOUR_SINA_APP_KEY", "YOUR_SINA_APP_SECRET", "http://sns.whalecloud.com/sina2/callback");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    /**
     * Returns null until onCreate has run.
     */
    public static MyApp getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.instance = this;
        // Debug output is switched on for logging, sharing and Ping++ payment.
        LogUtils.isDebug = true;
        UMShareAPI.get(this);//友盟分享
        Config.DEBUG = true;
        Pingpp.DEBUG = true;//ping++支付
        // Creates the handle, then registers the app with the same id.
        mWxApi = WXAPIFactory.createWXAPI(this, "YOUR_WEIXIN_APP_ID");
        mWxApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

}

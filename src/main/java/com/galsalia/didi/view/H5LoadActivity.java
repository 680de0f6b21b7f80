/*
 * Shows a web page in a full-screen WebView and links the page to native screens. initView reads
 * the URL, back flag and dicard flag from the launching Intent, loads the page, and registers a
 * JavaScript bridge named "android" through which the page can close the screen, share an invite
 * link, open the wallet or place a call. The back button, the toolbar back icon and the page's
 * finish() all choose the exit the same way, from back, dicard and MainActivity.isNormalLogin. The
 * static instance field gives other code a handle to the live screen, and onDestroy clears it and
 * wipes WebView cache files.
 */
package com.galsalia.didi.view;

import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.MyWebChromeClient;
import com.galsalia.didi.presenter.JsAndroidImpl;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.wallet.WalletMyActivity;

import java.io.File;

public class H5LoadActivity extends BaseActivity {

    private TextView tv_load_error;
    private WebView mWebView;
    private String url = "";
    private ImageButton iv_my_back;
    private String back;
    private String token;
    /**
     * Set in initView and cleared in onDestroy only while it still points at this object, so
     * destroying an older screen does not null out a newer one.
     */
    public static H5LoadActivity instance = null;
    private int dicard; //1：返回时跳转到主界面

    private static final String APP_CACAHE_DIRNAME = "/webcache";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);//内容延伸到状态栏下
        setStatusBarDarkMode(false, this);
        setContentView(R.layout.activity_h5_load);
        // Runs before initView, so the shared MainActivity state is changed as soon as the screen
        // opens.
        if (MainActivity.isNormalLogin) {   //已登录时把state置为4
            MainActivity.state = 4;
        }
        setProcessDialog("正在加载中...");
        initView();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_my_back:   //返回键
                // Exit rule: back equal to "1" just closes; a logged-out user closes unless dicard
                // is 1; otherwise MainActivity is started and this screen stays in the stack. For
                // example, a logged-out launch with no dicard extra gets -1 and closes.
                if (!TextUtils.isEmpty(back) && "1".equals(back)) {
                    finish();
                } else if (!MainActivity.isNormalLogin && dicard != 1) {
                    finish();
                } else {
                    Intent intent = new Intent(H5LoadActivity.this, MainActivity.class);
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void changeEdit() {

    }

    protected void initView() {
        instance = this;
        tv_load_error = (TextView) findViewById(R.id.tv_load_error);
        iv_my_back = (ImageButton) findViewById(R.id.iv_my_back);
        iv_my_back.setOnClickListener(this);
        mWebView = (WebView) findViewById(R.id.webview);
        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setDomStorageEnabled(true);
        mWebSettings.setJavaScriptEnabled(true);

        // The same url is loaded again when the error text is tapped.
        url = getIntent().getExtras().getString("url");
        back = getIntent().getStringExtra("back");

        // -1 when the extra is missing, so only an explicit 1 forces the MainActivity exit.
        dicard = getIntent().getIntExtra("dicard", -1);
        // An empty string when no token is stored; share() puts it into the invite link.
        token = (String) SPUtils.get(H5LoadActivity.this, "token", "");

        LLog.e("url  ==  " + url);
        mWebView.loadUrl(url);  //加载网页
        mWebView.setWebChromeClient(new MyWebChromeClient());
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Only URLs containing one of these two prefixes are loaded into this view;
                // because true is always returned, the WebView does not navigate on its own for
                // any other link.
                if (url.contains("https://mims.icbc.com.cn/")) {
                    view.loadUrl(url);
                } else if (url.contains("https://creditcard.cmbc.com.cn/")) {
                    view.loadUrl(url);
                }
                return true;
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Swaps the page for the error text, whose click listener below restores the view
                // and reloads url.
                tv_load_error.setVisibility(View.VISIBLE);
                view.setVisibility(View.GONE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog opened in onCreate.
                dismissPorcess();
            }
        });
        // Each method marked @JavascriptInterface can be called by page script as
        // window.android.name(...).
        mWebView.addJavascriptInterface(new JsAndroidImpl() {
            private String mUrl;

            @JavascriptInterface
            @Override
            public void finish() {
                // Same exit rule as the toolbar back icon, but it is called from page script.
                if (!TextUtils.isEmpty(back) && "1".equals(back)) {
                    H5LoadActivity.this.finish();
                } else if (!MainActivity.isNormalLogin && dicard != 1) {
                    H5LoadActivity.this.finish();
                } else {
                    Intent intent = new Intent(H5LoadActivity.this, MainActivity.class);
                    H5LoadActivity.this.startActivity(intent);
                }
            }

            @JavascriptInterface
            @Override
            public void share() {
                // The invite link ends with the token read in initView.
                mUrl = "https://www.app-host.example/index.php/Home/Login/inviteShear/token/" + token;
                showShare("滴滴打球管家", "我正体验轻奢运动呢，你也来吧！", mUrl);
            }

            @JavascriptInterface
            @Override
            public void hidew(String value) {
                LLog.e("--------------点击了跳转钱包按钮");
                Intent intent = new Intent(H5LoadActivity.this, WalletMyActivity.class);
                // Marks the wallet screen as opened from here; this screen is finished right
                // after, so the wallet does not return to it.
                intent.putExtra("dicard", 1);   //扔一个数据过去
                H5LoadActivity.this.startActivity(intent);
                H5LoadActivity.this.finish();
            }

            @JavascriptInterface
            public void call(String phone) {
                // The tel: prefix turns the raw number into a dial URI before callPhone uses it.
                callPhone("tel:" + phone);
            }
        }, "android");
        tv_load_error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_load_error.setVisibility(View.GONE);
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(url);  //加载网页
            }
        });
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        // Runs after super.onDestroy, so the cache is wiped after the activity has been torn down.
        clearWebViewCache();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Steps back through the WebView history first, and consumes the key so it does nothing
        // else.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
            mWebView.goBack(); //goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With no history left, the same exit rule as the back icon applies before the key is
            // passed to the superclass.
            if (!TextUtils.isEmpty(back) && "1".equals(back)) {
                finish();
            } else if (!MainActivity.isNormalLogin && dicard != 1) {
                finish();
            } else {
                Intent intent = new Intent(H5LoadActivity.this, MainActivity.class);
                startActivity(intent);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 清除WebView缓存
     */
    public void clearWebViewCache() {

        //清理Webview缓存数据库
        try {
            // Each database is removed by name from the app's database storage, and any exception
            // is only printed so that file cleanup still runs.
            deleteDatabase("webview.db");
            deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //WebView 缓存文件
        File appCacheDir = new File(getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME);
        File webviewCacheDir = new File(getCacheDir().getAbsolutePath() + "/webviewCache");
        //删除webview 缓存目录
        if (webviewCacheDir.exists()) {
            deleteFile(webviewCacheDir);
        }
        //删除webview 缓存 缓存目录
        if (appCacheDir.exists()) {
            deleteFile(appCacheDir);
        }
    }

    /**
     * 递归删除 文件/文件夹
     *
     * @param file
     */
    public void deleteFile(File file) {

        // Deletes children before their parent, because a directory can only be removed once it is
        // empty.
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // Runs for files as well; deleting a file that is already gone just returns false.
            file.delete();
        }
    }

    //分享
    private void showShare(final String nickName, final String r_content, final String mUrl) {
        OnekeyShare oks = new OnekeyShare();
        // Turns off single sign-on so platform authorization goes through the share SDK's own
        // flow.
        oks.disableSSOWhenAuthorize();//关闭sso授权

        oks.setTitle(r_content);    //显示的标题不可更改
        oks.setTitleUrl(mUrl);  //标题链接地址
        oks.setText("加入Di仔家族就送66.66现金红包，快来和Di仔们一起抢先体验赛场的魅力！");  //显示的内容不可更改

        oks.setImageUrl("http://www.app-media.example/Public/Uploads/Touxiang/2017-06-29/20170629162827.png");

        // The title link, content link and site link all use the same invite URL.
        oks.setUrl(mUrl);
        oks.setSite("滴滴打球管家");
        oks.setSiteUrl(mUrl);
        // 启动分享GUI
        oks.show(this);
    }
}

/*
 * Shows one monthly competition: a web page for the competition id, a share action, and an apply
 * button whose label and action follow detail data from CompetitionDetitalPresenter. onCreate
 * reads the id, title, logo and rule extras and starts the page load; every onResume rereads the
 * login flag and asks the presenter again, which answers through getComDetitalData. The
 * WebViewClient records the first loaded URL to decide when the apply button shows, and keeps
 * other navigation inside the same WebView. Back, from the header button or the key, steps through
 * page history before closing.
 */
package com.galsalia.didi.view.my.competition;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.galsalia.didi.R;
import com.galsalia.didi.base.BaseActivity;
import com.galsalia.didi.common.MyWebChromeClient;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.my.competition.CompetitionDetitalBean;
import com.galsalia.didi.presenter.my.competition.CompetitionDetitalPresenter;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.pay.BuyDaWeiActivity;

public class CompetionDetailActivity extends BaseActivity implements CompetitionDetitalPresenter.ComDetitalListener {
    private WebView webView;
    private String id;
    private String title;
    private String logo;
    private ImageButton iv_my_back;
    private ImageView state_detital_share;
    private String rule;
    /**
     * isFirst and firstUrl are set by the first onPageStarted call; every later page start is
     * compared against firstUrl.
     */
    private boolean isFirst = true;
    private String firstUrl;
    private CompetitionDetitalPresenter competitionDetitalPresenter;
    private Button bt_apply;
    private LinearLayout ll_share;
    /**
     * Login state read from shared preferences on each resume; the apply click checks it.
     */
    private boolean aBoolean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competion_detail);


        id = getIntent().getStringExtra("id");
        title = getIntent().getStringExtra("title");
        logo = getIntent().getStringExtra("logo");
        rule = getIntent().getStringExtra("rule");
        webView = (WebView) findViewById(R.id.webview);
        bt_apply = (Button) findViewById(R.id.bt_apply);
        iv_my_back = (ImageButton) findViewById(R.id.iv_my_back);
        state_detital_share = (ImageView) findViewById(R.id.state_detital_share);
        ll_share = (LinearLayout) findViewById(R.id.ll_share);
        ll_share.setOnClickListener(this);
        state_detital_share.setOnClickListener(this);
        iv_my_back.setOnClickListener(this);
        competitionDetitalPresenter = new CompetitionDetitalPresenter(this);
        // The loading dialog opened here is dismissed in onPageFinished.
        setProcessDialog("正在加载中...");
        initWeb();


    }

    private void initData() {
        competitionDetitalPresenter.getData(id, this);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the flag on each resume means that after returning from LoginActivity the apply
        // click sees the new login state, and the data request refreshes the button label each
        // time the screen returns.
        aBoolean = SharedPreferencesUtil.getInstance(this).getBoolean("isLogin", false);
        initData();
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_my_back:
                // The header back button mirrors the back key: it walks WebView history first and
                // closes only when there is none.
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.state_detital_share:
                // Share uses the title and rule from the launching intent as title and text, the
                // logo as image, and the same detail page address that the WebView loads.
                showShare(title, rule, logo, "https://www.booking-app.example/index.php/Home/Lisai/lisaiDetail/id/" + id);
                break;
        }
    }

    private void initWeb() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new MyWebChromeClient());

        webView.loadUrl("https://www.booking-app.example/index.php/Home/Lisai/lisaiDetail/id/" + id);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Runs after every finished page, not only the first, calling the page's own
                // hide() function and closing the loading dialog.
                webView.loadUrl("javascript:hide()");
                dismissPorcess();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                LLog.e(url);
                // Example: page A loads first, so firstUrl becomes A and the button is left as it
                // is; a link to B hides the button, and coming back to A shows it again.
                if (isFirst) {
                    isFirst = false;
                    firstUrl = url;
                } else {
                    if (url.equals(firstUrl)) {
                        bt_apply.setVisibility(View.VISIBLE);
                    } else {
                        bt_apply.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Any URL containing tel: goes to callPhone, the login page URL is dropped, and
                // all others load here. Returning true in all three cases means the WebView never
                // navigates on its own.
                if (url.contains("tel:")) {
                    callPhone(url);
                } else if (url.equals("https://www.booking-app.example/index.php/Home/Login/getLogin")) {
                    // 登录页不在此处加载
                } else {
                    view.loadUrl(url);
                }
                return true;
            }
        });
    }

    @Override
    public void getComDetitalData(final CompetitionDetitalBean.ResultBean result) {
        // The checks run in order: already enrolled, then registration closed (Js 0, Ks 1), then
        // ended (Js 1). Only the last branch attaches a click action; the one attached by an
        // earlier load (onResume reloads) is removed first.
        bt_apply.setOnClickListener(null);
        if (result.getL_order() == 1) {
            bt_apply.setText("已报名");
            bt_apply.setBackgroundColor(Color.parseColor("#CCCCCC"));
        } else if (result.getJs() == 0 && result.getKs() == 1) {
            bt_apply.setText("截止报名");
            bt_apply.setBackgroundColor(Color.parseColor("#CCCCCC"));

        } else if (result.getJs() == 1) {
            bt_apply.setText("比赛结束");
            bt_apply.setBackgroundColor(Color.parseColor("#CCCCCC"));

        } else {
            // The listener reads aBoolean at tap time, not when attached, so the latest login
            // state from onResume decides between booking and login.
            bt_apply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (aBoolean) {


                        Intent intent = new Intent(CompetionDetailActivity.this, BuyDaWeiActivity.class);
                        intent.putExtra("yid", result.getId());
                        intent.putExtra("vid", result.getV_id());
                        // The booking screen gets the ids from getId and getV_id, the match date
                        // and start time joined by one space, an empty style and source "3".
                        intent.putExtra("time", result.getMl_date() + " " + result.getS_time());
                        intent.putExtra("style", "");
                        intent.putExtra("source", "3");
                        startActivity(intent);

                    } else {
                        startActivity(new Intent(CompetionDetailActivity.this, LoginActivity.class));

                    }

                }
            });
        }
    }

    private void showShare(String nickName, String r_content, String imageUrl, String url) {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle(nickName);
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText(r_content);
        // imageUrl是图片的网络路径
        oks.setImageUrl(imageUrl);
        // 分享的链接
        oks.setUrl(url);
        // site是分享此内容的网站名称
        oks.setSite("滴滴打球管家");
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl("http://www.booking-site.example");

        // 启动分享GUI
        oks.show(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first walks the WebView history. Otherwise back calls finish(), and then
        // the default key handling still runs.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack(); // goBack()表示返回WebView的上一页面
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish(); // 结束当前页面
        }
        return super.onKeyDown(keyCode, event);
    }
}

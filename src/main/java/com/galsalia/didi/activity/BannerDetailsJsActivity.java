/*
 * Shows a home banner's web page in a full-screen web view, loading the intent's "url" with the
 * stored login token sent as a "token" request header. A chrome client hides the loading view once
 * progress reaches 100 and copies each page title into the header bar. The back key steps back
 * through the web history before it closes the screen.
 */
package com.galsalia.didi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.X5WebView;
import com.galsalia.didi.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

/*
首页轮播图详情
 */
public class BannerDetailsJsActivity extends AppCompatActivity {
    private X5WebView bannerWebview;
    private LinearLayout linger;
    private TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_details_js);
        ImageView back = (ImageView) findViewById(R.id.iv_back_banner);
        title = (TextView) findViewById(R.id.tv_title_banner);
        linger = (LinearLayout) findViewById(R.id.linger);
        bannerWebview = (X5WebView) findViewById(R.id.banner_webview);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The page gets the token as a header, like the other detail pages.
        String url = getIntent().getStringExtra("url");
        // With "" as the default, a user who has no stored token still loads the page, with an
        // empty token header.
        String token = (String) SPUtil.get(this, "token", "");
        Map<String, String> map = new HashMap<>();
        map.put("token", token);
        bannerWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress runs from 0 to 100, so the loading view goes away at 100 and shows
                // again when a later navigation starts below 100.
                linger.setVisibility(newProgress == 100 ? View.GONE : View.VISIBLE);
            }

            @Override
            public void onReceivedTitle(WebView view, String s) {
                super.onReceivedTitle(view, s);
                title.setText(s);
            }
        });
        // Without a "url" extra the view stays blank and only the back button works.
        if (url != null) {
            bannerWebview.loadUrl(url, map);
        }
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages opened inside the view, and the activity closes only when
        // no earlier page is left.
        if (bannerWebview.canGoBack()) {
            bannerWebview.goBack();
        } else {
            super.onBackPressed();
        }
    }
}

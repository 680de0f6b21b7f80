/*
 * Opens an activity's web page from the intent's "url" with JavaScript and DOM storage on, sending
 * the stored token as a "token" header. The intent's "title" is shown in the header bar. Links
 * tapped inside the page load in the same view.
 */
package com.galsalia.didi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
活动详情
 */
public class MessageDetailsActivity extends AppCompatActivity {

    @BindView(R.id.message_webview)
    WebView messageWebview;
    @BindView(R.id.iv_back_message_details)
    ImageView ivBackMessageDetails;
    @BindView(R.id.tv_title_message_details)
    TextView tvTitleMessageDetails;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_details);
        ButterKnife.bind(this);
        // url and title come from the activity row tapped in MessageFragment.
        String url = getIntent().getStringExtra("url");
        String title = getIntent().getStringExtra("title");
        // A missing "title" extra gives null, which leaves the header text empty.
        tvTitleMessageDetails.setText(title);
        ivBackMessageDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        WebSettings settings = messageWebview.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        messageWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links followed this way are loaded without headers, so only the first load
                // carries the token.
                view.loadUrl(url);
                return true;
            }
        });
        Map<String, String> map = new HashMap<>();
        map.put("token", (String) SPUtil.get(this, "token", ""));
        // Without a "url" the page stays blank.
        if (url != null) {
            messageWebview.loadUrl(url, map);
        }
    }
}

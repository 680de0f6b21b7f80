/*
 * Shows the user service agreement from DiDiInterFace.LOGIN_XIEYI in a plain web view, with a back
 * icon that closes the screen.
 */
package com.galsalia.didi.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.galsalia.didi.R;
import com.galsalia.didi.inter.DiDiInterFace;

import butterknife.BindView;
import butterknife.ButterKnife;

/*
用户服务协议
 */
public class LianXiActivity extends AppCompatActivity {

    @BindView(R.id.xieyi_back)
    ImageView xieyiBack;
    @BindView(R.id.xieyi_btn_webview)
    WebView xieyiBtnWebview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lian_xi);
        // The bound fields are null until this call, so it must come before the listeners below
        // are set.
        ButterKnife.bind(this);
        xieyiBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The agreement page is served by the backend; links stay in this view.
        xieyiBtnWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the link here and returning true keeps the system from handing it to an
                // outside browser.
                view.loadUrl(url);
                return true;
            }
        });
        xieyiBtnWebview.loadUrl(DiDiInterFace.LOGIN_XIEYI);
    }
}

/*
 * Shows the VIP card benefits page in a WebView, sending the saved login token as a request
 * header, and offers entries to buy or activate the card for users who are not VIPs. onCreate
 * reads the is_vip extra to decide which entries appear. getLoadWebview then configures the
 * WebView, starts loading, and installs clients that keep navigation inside it and show or hide a
 * loading layout based on page progress.
 */
package com.galsalia.didi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.dingdan.BuyVipCardActivity;
import com.galsalia.didi.activity.pay.ActivitionVipActivity;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.utils.SPUtil;

import java.util.HashMap;
import java.util.Map;

public class VipDiCardActivity extends AppCompatActivity {


    @BindView(R.id.vid_card_back)
    ImageView vidCardBack;
    @BindView(R.id.jiuhuo_card_vip)
    LinearLayout jiuhuoCardVip;
    @BindView(R.id.vip_card_webview)
    WebView vipCardWebview;
    @BindView(R.id.dicard_btn)
    RelativeLayout dicardBtn;
    /**
     * Loading layout, shown while page progress is below 100 and hidden at 100.
     */
    @BindView(R.id.linger)
    LinearLayout linger;
    private String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_di_card);
        ButterKnife.bind(this);
        // Expected to be "0" (not a VIP: the buy and activate entries are shown) or "1" (both
        // hidden); any other value leaves the visibility set in the layout.
        String is_vip = getIntent().getStringExtra("is_vip");
        if (is_vip.equals("0")){
            jiuhuoCardVip.setVisibility(View.VISIBLE);
            dicardBtn.setVisibility(View.VISIBLE);
        }else if (is_vip.equals("1")){
            dicardBtn.setVisibility(View.GONE);
            jiuhuoCardVip.setVisibility(View.GONE);
        }
        vidCardBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              VipDiCardActivity.this.finish();
            }
        });
        // Read before getLoadWebview, which puts it into the header map; when nothing is saved
        // under "token", the default given here is sent instead.
        token = (String) SPUtil.get(VipDiCardActivity.this,"token","");
        getLoadWebview(DiDiInterFace.VIP_EQUITY);

        dicardBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDiCardActivity.this, BuyVipCardActivity.class);
                startActivity(intent);
            }
        });
        jiuhuoCardVip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VipDiCardActivity.this, ActivitionVipActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * The token goes only with this first request, as the "token" header; pages reached later
     * through links are loaded by webViewClient without it.
     */
    public void getLoadWebview(String address) {
        Map<String, String> map=new HashMap<>();
        map.put("token", token);
        vipCardWebview.getSettings().setDomStorageEnabled(true);//允许使用DOM存储。
        final WebSettings webSettings = vipCardWebview.getSettings();
        webSettings.setJavaScriptEnabled(true);//启用JavaScript
        webSettings.setAllowFileAccess(true);//允许文件访问
        webSettings.setBuiltInZoomControls(true);//显示缩放按钮
        vipCardWebview.loadUrl(address,map);
        vipCardWebview.setWebViewClient(new webViewClient());
        vipCardWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Any value below 100 shows the layout again, so each new navigation shows it
                // until that page finishes.
                if (newProgress == 100) {// 网页加载完毕，隐藏加载布局
                    linger.setVisibility(View.GONE);
                } else {// 网页正在加载,显示加载布局
                    linger.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Loads each link in this same WebView and returns true to tell the WebView the navigation is
     * handled, so no outside browser is opened.
     */
    class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);// 跳转到指定的url
            return true;
        }
    }
}

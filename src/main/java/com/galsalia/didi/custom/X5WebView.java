/*
 * Configures the bridge WebView in both constructors and passes vertical scroll changes from
 * onScrollChanged to one optional listener. A wide viewport with overview mode makes pages laid
 * out for a wider screen fit the view width.
 */
package com.galsalia.didi.custom;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.github.lzyzsd.jsbridge.BridgeWebView;

/**
 * Detail-page WebView with the JS bridge. JavaScript and DOM storage are on, links open inside
 * the view, and scrolling is reported to the OnScrollListener (direction and current height).
 */
public class X5WebView extends BridgeWebView {
    private OnScrollListener mListener;

    public X5WebView(Context context) {
        super(context);
        initWebViewSettings();
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebViewSettings();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebViewSettings() {
        WebSettings webSetting = getSettings();
        webSetting.setJavaScriptEnabled(true);
        webSetting.setDomStorageEnabled(true);
        webSetting.setUseWideViewPort(true);
        webSetting.setLoadWithOverviewMode(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Each clicked link is loaded in this same view; returning true tells the WebView
                // the load was handled here.
                view.loadUrl(url);
                return true;
            }
        });
    }

    public void setListener(OnScrollListener listener) {
        this.mListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener != null) {
            // t grows when the content moves up under the finger, and that is reported as
            // onScrollUp. Equal values, as in a purely horizontal scroll, report no direction.
            if (t > oldt) {
                mListener.onScrollUp();
            } else if (t < oldt) {
                mListener.onScrollDown();
            }
            // Called on every scroll change, horizontal ones included, with the new top offset in
            // pixels.
            mListener.scrollHeight(t);
        }
    }

    public interface OnScrollListener {
        void onScrollUp();

        void onScrollDown();

        void scrollHeight(int h);
    }
}

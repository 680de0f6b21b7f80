/*
 * Stand-in for JsBridge (com.github.lzyzsd.jsbridge): a WebView whose page can call handlers
 * registered by name from Java. The page reaches them through the JavaScript object
 * window.WebViewJavascriptBridge (added with addJavascriptInterface):
 *   WebViewJavascriptBridge.callHandler('booking', '{"id":"12"}', 'onBookingAnswer')
 * runs the handler registered as "booking" on the main thread with that data; when the handler
 * answers through its CallBackFunction, the page's global function named by the third argument
 * (if not null or empty) is called with the answer as a string.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {

    /** Name of the JavaScript object the page calls. */
    public static final String JS_INTERFACE_NAME = "WebViewJavascriptBridge";

    private final Map<String, BridgeHandler> mMessageHandlers = new HashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    private void init() {
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new JavascriptBridge(), JS_INTERFACE_NAME);
    }

    /** The page's calls to handlerName go to handler. */
    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            mMessageHandlers.put(handlerName, handler);
        }
    }

    /** The object the page sees as window.WebViewJavascriptBridge. */
    public class JavascriptBridge {

        /**
         * Runs the handler registered as handlerName with data (on the main thread). Its answer,
         * if any, goes to the page's function callbackName (none when null or empty).
         */
        @JavascriptInterface
        public void callHandler(final String handlerName, final String data, final String callbackName) {
            mMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = mMessageHandlers.get(handlerName);
                    if (handler == null) {
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(final String answer) {
                            if (TextUtils.isEmpty(callbackName)) {
                                return;
                            }
                            mMainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    loadUrl("javascript:" + callbackName + "("
                                            + JSONObject.quote(answer == null ? "" : answer) + ");");
                                }
                            });
                        }
                    });
                }
            });
        }
    }
}

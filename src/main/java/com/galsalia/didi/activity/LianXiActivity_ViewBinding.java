/*
 * Fills LianXiActivity's back icon and WebView fields from a root view, which is the decor view by
 * default, and sets both back to null on unbind.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class LianXiActivity_ViewBinding implements Unbinder {
    private LianXiActivity target;

    @UiThread
    public LianXiActivity_ViewBinding(LianXiActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public LianXiActivity_ViewBinding(LianXiActivity target, View source) {
        this.target = target;

        target.xieyiBack = Utils.findRequiredViewAsType(source, R.id.xieyi_back, "field 'xieyiBack'", ImageView.class);
        // The WebView is found by id like any other view; it must be in the layout as a WebView or
        // binding throws.
        target.xieyiBtnWebview = Utils.findRequiredViewAsType(source, R.id.xieyi_btn_webview, "field 'xieyiBtnWebview'", WebView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LianXiActivity target = this.target;
        // A second unbind throws because target was nulled by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.xieyiBack = null;
        target.xieyiBtnWebview = null;
    }
}

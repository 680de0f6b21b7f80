/*
 * Binds MessageDetailsActivity's WebView, back icon and title text from a root view, which is the
 * window's decor view unless one is passed in. unbind clears all three fields so the activity no
 * longer holds them.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MessageDetailsActivity_ViewBinding implements Unbinder {
    private MessageDetailsActivity target;

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MessageDetailsActivity_ViewBinding(MessageDetailsActivity target, View source) {
        this.target = target;

        // The lookups run in this order, and the first id that is absent or has the wrong view
        // type throws, leaving the later fields unset.
        target.messageWebview = Utils.findRequiredViewAsType(source, R.id.message_webview, "field 'messageWebview'", WebView.class);
        target.ivBackMessageDetails = Utils.findRequiredViewAsType(source, R.id.iv_back_message_details, "field 'ivBackMessageDetails'", ImageView.class);
        target.tvTitleMessageDetails = Utils.findRequiredViewAsType(source, R.id.tv_title_message_details, "field 'tvTitleMessageDetails'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageDetailsActivity target = this.target;
        // Unbind is single-use: target is nulled before the fields, so a repeated call throws
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageWebview = null;
        target.ivBackMessageDetails = null;
        target.tvTitleMessageDetails = null;
    }
}

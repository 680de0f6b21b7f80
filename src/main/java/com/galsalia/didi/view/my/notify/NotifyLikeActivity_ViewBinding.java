/*
 * Connects NotifyLikeActivity's four view fields to views found under a given root, and clears
 * those fields again on unbind.
 */
package com.galsalia.didi.view.my.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

public class NotifyLikeActivity_ViewBinding<T extends NotifyLikeActivity> implements Unbinder {
    protected T target;

    @UiThread
    public NotifyLikeActivity_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup finds the view by id under source and casts it to the field's type. A
        // missing view fails here, and the error message names the field.
        target.rlNotifyLike = Utils.findRequiredViewAsType(source, R.id.rl_notify_like, "field 'rlNotifyLike'", RecyclerView.class);
        target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
        target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
        target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'sv_refresh'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one nulls target at its end.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlNotifyLike = null;
        target.ivMyBack = null;
        target.tvTitleName = null;
        target.sv_refresh = null;

        // Clearing target drops the reference to the activity and marks this binding as already
        // released.
        this.target = null;
    }
}

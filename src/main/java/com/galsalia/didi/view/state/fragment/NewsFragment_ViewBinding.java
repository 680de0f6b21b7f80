/*
 * Keeps the fragment it was built for and writes two views, found by id in the given root, into
 * that fragment's fields; unbind may run once, after which the target reference is dropped.
 */
package com.galsalia.didi.view.state.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

/**
 * Binds the two NewsFragment views by id and clears them again on unbind.
 */
public class NewsFragment_ViewBinding<T extends NewsFragment> implements Unbinder {
    protected T target;

    @UiThread
    public NewsFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rlStateNew = Utils.findRequiredViewAsType(source, R.id.rl_state_new, "field 'rlStateNew'", RecyclerView.class);
        target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind finds target already null and throws, so a repeated unbind shows up as
        // an error.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlStateNew = null;
        target.svRefresh = null;

        this.target = null;
    }
}

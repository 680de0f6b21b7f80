/*
 * Fills HotFragment's rlStateHot and svRefresh fields from the inflated layout, and clears them
 * again when the view goes away.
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

public class HotFragment_ViewBinding<T extends HotFragment> implements Unbinder {
    protected T target;

    @UiThread
    public HotFragment_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup matches both id and type, and fails with the named field when the view is
        // absent or of another type.
        target.rlStateHot = Utils.findRequiredViewAsType(source, R.id.rl_state_hot, "field 'rlStateHot'", RecyclerView.class);
        target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, since the first one nulls target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rlStateHot = null;
        target.svRefresh = null;

        this.target = null;
    }
}

/*
 * Binds OrderAllFragment's views. The constructor finds the list, the empty-state text and the
 * pull-to-refresh scroll view by id in the given root view and stores them in the fragment's
 * fields. unbind sets those fields to null and drops the target.
 */
package com.galsalia.didi.view.my.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

public class OrderAllFragment_ViewBinding<T extends OrderAllFragment> implements Unbinder {
    protected T target;

    @UiThread
    public OrderAllFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
        target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
        target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call throws, because the target was cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.rvOrderAll = null;
        target.noMore = null;
        target.svRefresh = null;

        this.target = null;
    }
}

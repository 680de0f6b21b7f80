/*
 * Binds the three views of CouponUsedFragment by id and clears them again on unbind. The
 * constructor uses ButterKnife's findRequiredViewAsType, which throws when a view is missing or
 * has another type. unbind nulls the fields and then the target, so a second call throws
 * IllegalStateException.
 */
package com.galsalia.didi.view.my.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

public class CouponUsedFragment_ViewBinding<T extends CouponUsedFragment> implements Unbinder {
    protected T target;

    @UiThread
    public CouponUsedFragment_ViewBinding(T target, View source) {
        this.target = target;

        target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
        target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
        target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling svRefresh is what lets getCoupon in the fragment ignore replies that arrive
        // after the view is destroyed.
        target.rvOrderAll = null;
        target.svRefresh = null;
        target.noMore = null;

        this.target = null;
    }
}

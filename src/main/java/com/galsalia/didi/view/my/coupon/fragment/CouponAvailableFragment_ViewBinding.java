/*
 * Binds CouponAvailableFragment's list, pull-to-refresh view and empty-text view by id from the
 * fragment's root view, and clears all three on unbind. A missing view, or one of another type,
 * makes the lookup throw with the field's name. unbind nulls target last, so calling it twice
 * throws IllegalStateException.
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

public class CouponAvailableFragment_ViewBinding<T extends CouponAvailableFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CouponAvailableFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderAll = null;
    target.svRefresh = null;
    target.noMore = null;

    this.target = null;
  }
}

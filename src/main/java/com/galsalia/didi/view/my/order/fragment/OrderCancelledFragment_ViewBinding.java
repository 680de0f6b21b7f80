/*
 * Finds the three view fields of OrderCancelledFragment by id under a root view and clears them
 * again. The constructor fails through findRequiredViewAsType if a view is missing or has the
 * wrong type. unbind nulls the fields and the target, so a second call throws
 * IllegalStateException.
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

public class OrderCancelledFragment_ViewBinding<T extends OrderCancelledFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderCancelledFragment_ViewBinding(T target, View source) {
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

    // Dropping the target is what makes the null check above reject repeated unbinds.
    this.target = null;
  }
}

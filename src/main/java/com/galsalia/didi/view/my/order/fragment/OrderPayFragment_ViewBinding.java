/*
 * Fills the fragment's three bound view fields from the inflated layout by id and type, and sets
 * them back to null on unbind.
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

public class OrderPayFragment_ViewBinding<T extends OrderPayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderPayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type; the quoted
    // field name is used in that error.
    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderAll = null;
    target.svRefresh = null;
    target.noMore = null;

    this.target = null;
  }
}

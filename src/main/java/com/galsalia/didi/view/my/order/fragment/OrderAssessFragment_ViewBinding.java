/*
 * Connects the fragment's three view fields to the views with matching ids when constructed, and
 * sets them back to null in unbind. The fragment creates this through ButterKnife.bind in
 * onCreateView and calls unbind in onDestroyView. findRequiredViewAsType throws if an id is
 * missing or the view has another type.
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

public class OrderAssessFragment_ViewBinding<T extends OrderAssessFragment> implements Unbinder {
  protected T target;

  @UiThread
  public OrderAssessFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call throws here rather than silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderAll = null;
    target.svRefresh = null;
    target.noMore = null;

    this.target = null;
  }
}

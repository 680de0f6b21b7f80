package com.galsalia.didi.view.pay.coupon.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

public class UnUseCouponFragment_ViewBinding<T extends UnUseCouponFragment> implements Unbinder {
  protected T target;

  @UiThread
  public UnUseCouponFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // This check makes a repeated unbind throw instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderAll = null;
    target.svRefresh = null;
    target.tvOk = null;
    target.noMore = null;

    // From here on the binding holds no reference to the fragment.
    this.target = null;
  }
}

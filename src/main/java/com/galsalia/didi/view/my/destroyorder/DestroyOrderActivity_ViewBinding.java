/*
 * Binds DestroyOrderActivity's view fields for ButterKnife. The constructor looks up each required
 * view by id in source and casts it to the field's type; a view that is missing or of the wrong
 * type fails at that point. unbind sets every bound field to null and drops the target.
 */
package com.galsalia.didi.view.my.destroyorder;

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

public class DestroyOrderActivity_ViewBinding<T extends DestroyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DestroyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.rvOrderAll = Utils.findRequiredViewAsType(source, R.id.rv_order_all, "field 'rvOrderAll'", RecyclerView.class);
    target.noMore = Utils.findRequiredViewAsType(source, R.id.no_more, "field 'noMore'", TextView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is set to null at the end of this method, so a second unbind fails here instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvOrderAll = null;
    target.noMore = null;
    target.svRefresh = null;
    target.ivBack = null;
    target.tvTitle = null;

    this.target = null;
  }
}

/*
 * Binds NotifyCommentActivity's RecyclerView, back button, title and pull-to-refresh scroll view
 * from a source view, and nulls them in unbind. Lookups fail with IllegalStateException naming the
 * field when a view is missing or of another class.
 */
package com.galsalia.didi.view.my.notify;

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

public class NotifyCommentActivity_ViewBinding<T extends NotifyCommentActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NotifyCommentActivity_ViewBinding(T target, View source) {
    this.target = target;

    // rv_notify_comment must exist in source and be a RecyclerView, or this throws.
    target.rvNotifyComment = Utils.findRequiredViewAsType(source, R.id.rv_notify_comment, "field 'rvNotifyComment'", RecyclerView.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The refresh view is bound as PullToRefreshScrollView to match the field's type.
    target.sv_refresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'sv_refresh'", PullToRefreshScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Throws if these bindings were already cleared by an earlier call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.rvNotifyComment = null;
    target.ivMyBack = null;
    target.tvTitleName = null;
    target.sv_refresh = null;

    // Nulling the target is what makes a later unbind call throw.
    this.target = null;
  }
}

/*
 * Binds the back button, title text and RecyclerView of MyAssessActivity from source in the
 * constructor and sets those three fields back to null in unbind.
 */
package com.galsalia.didi.view.my.assess;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MyAssessActivity_ViewBinding<T extends MyAssessActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyAssessActivity_ViewBinding(T target, View source) {
    this.target = target;

    // A missing view, or one of another class, makes findRequiredViewAsType throw
    // IllegalStateException naming the field in its message.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.rvAssess = Utils.findRequiredViewAsType(source, R.id.rv_assess, "field 'rvAssess'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.rvAssess = null;

    // Cleared last so later calls fail at the guard.
    this.target = null;
  }
}

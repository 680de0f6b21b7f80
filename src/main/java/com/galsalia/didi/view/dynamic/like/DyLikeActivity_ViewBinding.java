/*
 * Binds the four view fields of DyLikeActivity to views found in source by id. Each lookup fails
 * if the view is missing or has another type. unbind clears those fields and may run only once.
 */
package com.galsalia.didi.view.dynamic.like;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.util.MyGridView;

public class DyLikeActivity_ViewBinding<T extends DyLikeActivity> implements Unbinder {
  protected T target;

  @UiThread
  public DyLikeActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or of another class. The quoted field
    // name appears in that error message.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.gvFans = Utils.findRequiredViewAsType(source, R.id.gv_fans, "field 'gvFans'", MyGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.tvLikeNumber = null;
    target.gvFans = null;

    // Clearing target is what marks the bindings as released for the check above.
    this.target = null;
  }
}

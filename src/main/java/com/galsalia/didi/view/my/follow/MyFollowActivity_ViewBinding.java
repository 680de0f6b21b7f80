/*
 * Binds MyFollowActivity's five view fields by id from a source view and clears them on unbind.
 * Lookups throw on a missing or mistyped view, and the field name in each call ends up in that
 * error message.
 */
package com.galsalia.didi.view.my.follow;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.util.MyGridView;

public class MyFollowActivity_ViewBinding<T extends MyFollowActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyFollowActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Fails with IllegalStateException when R.id.iv_my_back is missing from source or is not an
    // ImageButton.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvLikeNumber = Utils.findRequiredViewAsType(source, R.id.tv_like_number, "field 'tvLikeNumber'", TextView.class);
    target.gvFans = Utils.findRequiredViewAsType(source, R.id.gv_fans, "field 'gvFans'", MyGridView.class);
    target.rlFansnumber = Utils.findRequiredViewAsType(source, R.id.rl_fansnumber, "field 'rlFansnumber'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Guards against unbinding twice; the second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.tvLikeNumber = null;
    target.gvFans = null;
    target.rlFansnumber = null;

    // Setting target to null lets the guard above detect a repeated unbind.
    this.target = null;
  }
}

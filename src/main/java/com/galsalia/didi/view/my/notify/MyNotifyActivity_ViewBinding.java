/*
 * Finds MyNotifyActivity's back button, four row layouts and four count labels in the source view
 * and stores them in the target's fields. unbind sets all nine fields back to null and drops the
 * target, and calling it a second time throws. Each lookup passes its field name so a failed find
 * or cast reports which field it was.
 */
package com.galsalia.didi.view.my.notify;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MyNotifyActivity_ViewBinding<T extends MyNotifyActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyNotifyActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if ib_back is missing or not an ImageButton.
    target.ibBack = Utils.findRequiredViewAsType(source, R.id.ib_back, "field 'ibBack'", ImageButton.class);
    target.rlNotify1 = Utils.findRequiredViewAsType(source, R.id.rl_notify1, "field 'rlNotify1'", RelativeLayout.class);
    target.rlNotify2 = Utils.findRequiredViewAsType(source, R.id.rl_notify2, "field 'rlNotify2'", RelativeLayout.class);
    target.rlNotify3 = Utils.findRequiredViewAsType(source, R.id.rl_notify3, "field 'rlNotify3'", RelativeLayout.class);
    target.rlNotify4 = Utils.findRequiredViewAsType(source, R.id.rl_notify4, "field 'rlNotify4'", RelativeLayout.class);
    // The count labels are bound as TextView, matching the fields initView writes to.
    target.tvNotify1Count = Utils.findRequiredViewAsType(source, R.id.tv_notify1_count, "field 'tvNotify1Count'", TextView.class);
    target.tvNotify2Count = Utils.findRequiredViewAsType(source, R.id.tv_notify2_count, "field 'tvNotify2Count'", TextView.class);
    target.tvNotify3Count = Utils.findRequiredViewAsType(source, R.id.tv_notify3_count, "field 'tvNotify3Count'", TextView.class);
    target.tvNotify4Count = Utils.findRequiredViewAsType(source, R.id.tv_notify4_count, "field 'tvNotify4Count'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is null only after a previous unbind, so this stops a double clear.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ibBack = null;
    target.rlNotify1 = null;
    target.rlNotify2 = null;
    target.rlNotify3 = null;
    target.rlNotify4 = null;
    target.tvNotify1Count = null;
    target.tvNotify2Count = null;
    target.tvNotify3Count = null;
    target.tvNotify4Count = null;

    // Cleared last, after every field, so the guard trips on any later call.
    this.target = null;
  }
}

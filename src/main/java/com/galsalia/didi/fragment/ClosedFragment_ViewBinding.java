/*
 * Binds the closed-orders fragment's empty-state button and layout by id, and clears them on
 * unbind. ClosedFragment's network callbacks treat orderCloseNull going null after unbind as the
 * sign that its view is gone. The constructor must come first; a second unbind throws
 * IllegalStateException.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ClosedFragment_ViewBinding implements Unbinder {
  private ClosedFragment target;

  @UiThread
  public ClosedFragment_ViewBinding(ClosedFragment target, View source) {
    this.target = target;

    target.allOrderGoCourseBtnThree = Utils.findRequiredViewAsType(source, R.id.all_order_goCourse_btn_three, "field 'allOrderGoCourseBtnThree'", Button.class);
    target.orderCloseNull = Utils.findRequiredViewAsType(source, R.id.order_close_null, "field 'orderCloseNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClosedFragment target = this.target;
    // Clearing target before the fields is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allOrderGoCourseBtnThree = null;
    target.orderCloseNull = null;
  }
}

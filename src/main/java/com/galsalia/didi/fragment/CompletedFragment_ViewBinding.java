/*
 * Binds the completed-orders fragment's empty-state button and layout by id, and clears them on
 * unbind. CompletedFragment's response handler treats orderCompleteNull going null as the sign
 * that its view is gone. The constructor must come first; a second unbind throws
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

public class CompletedFragment_ViewBinding implements Unbinder {
  private CompletedFragment target;

  @UiThread
  public CompletedFragment_ViewBinding(CompletedFragment target, View source) {
    this.target = target;

    target.allOrderGoCourseBtnFour = Utils.findRequiredViewAsType(source, R.id.all_order_goCourse_btn_four, "field 'allOrderGoCourseBtnFour'", Button.class);
    target.orderCompleteNull = Utils.findRequiredViewAsType(source, R.id.order_complete_null, "field 'orderCompleteNull'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CompletedFragment target = this.target;
    // Clearing target before the fields is what makes a repeated unbind fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.allOrderGoCourseBtnFour = null;
    target.orderCompleteNull = null;
  }
}

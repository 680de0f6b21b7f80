/*
 * Binds the fragment's logoRecycle field to the logo_recycle view on construction and clears it on
 * unbind. A second unbind throws because target is already null.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class HomePageFragment_ViewBinding implements Unbinder {
  private HomePageFragment target;

  @UiThread
  public HomePageFragment_ViewBinding(HomePageFragment target, View source) {
    this.target = target;

    // Throws an exception naming the field if the view is missing or is not a RecyclerView.
    target.logoRecycle = Utils.findRequiredViewAsType(source, R.id.logo_recycle, "field 'logoRecycle'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomePageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.logoRecycle = null;
  }
}

/*
 * Binds StateFragment's tab bar and pager fields to views found by id under a root view, failing
 * if either view is missing or has the wrong type, and sets both fields back to null on unbind.
 */
package com.galsalia.didi.view.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.util.tab.SlidingTabLayout;

public class StateFragment_ViewBinding<T extends StateFragment> implements Unbinder {
  protected T target;

  @UiThread
  public StateFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpStateLayout = Utils.findRequiredViewAsType(source, R.id.vp_state_layout, "field 'vpStateLayout'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws, so each binding can be released only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pstStateViewpager = null;
    target.vpStateLayout = null;

    this.target = null;
  }
}

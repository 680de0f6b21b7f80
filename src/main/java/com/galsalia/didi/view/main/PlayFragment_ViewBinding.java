/*
 * Serves PlayFragment using the same two ids that StateFragment binds. The constructor runs both
 * lookups once, and unbind also drops the reference to the fragment.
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

/**
 * ButterKnife binding for PlayFragment: finds the tab layout and the pager by id and clears both
 * on unbind.
 */
public class PlayFragment_ViewBinding<T extends PlayFragment> implements Unbinder {
  protected T target;

  @UiThread
  public PlayFragment_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if pst_state_viewpager is missing or is not a SlidingTabLayout.
    target.tab = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'tab'", SlidingTabLayout.class);
    target.vpStateLayout = Utils.findRequiredViewAsType(source, R.id.vp_state_layout, "field 'vpStateLayout'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tab = null;
    target.vpStateLayout = null;

    this.target = null;
  }
}

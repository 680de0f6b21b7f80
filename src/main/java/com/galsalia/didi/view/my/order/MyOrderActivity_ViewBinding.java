/*
 * Binds the order screen's sliding tab strip, view pager, back button and title text into the
 * target activity, and nulls them again on unbind.
 */
package com.galsalia.didi.view.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.util.tab.SlidingTabLayout;

public class MyOrderActivity_ViewBinding<T extends MyOrderActivity> implements Unbinder {
  protected T target;

  @UiThread
  public MyOrderActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if its id is missing from source or the view is not of the given class,
    // so the layout must hold all four views.
    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpOrder = Utils.findRequiredViewAsType(source, R.id.vp_order, "field 'vpOrder'", ViewPager.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pstStateViewpager = null;
    target.vpOrder = null;
    target.ivMyBack = null;
    target.tv_title_name = null;

    // Clearing target marks the binding as released, and a later unbind throws.
    this.target = null;
  }
}

/*
 * Connects SelectCoupon's four @BindView fields to their views. The constructor looks each id up
 * in source, and findRequiredViewAsType fails if a view is missing or has the wrong type. unbind
 * nulls the same fields, so the activity must not touch them afterwards.
 */
package com.galsalia.didi.view.pay.coupon;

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

public class SelectCoupon_ViewBinding<T extends SelectCoupon> implements Unbinder {
  protected T target;

  @UiThread
  public SelectCoupon_ViewBinding(T target, View source) {
    this.target = target;

    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vpCoupon'", ViewPager.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // target is cleared at the end of unbind, so a second call to unbind always ends up here and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pstStateViewpager = null;
    target.vpCoupon = null;
    target.ivMyBack = null;
    target.tv_title_name = null;

    // Dropping the reference is what marks this binding as spent.
    this.target = null;
  }
}

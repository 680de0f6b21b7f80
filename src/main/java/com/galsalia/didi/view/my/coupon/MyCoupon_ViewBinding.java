/*
 * Binds MyCoupon's four annotated view fields to views found by id in a source view, and clears
 * them on unbind. Each lookup must find a view of the declared type, or ButterKnife throws with
 * the field name in the message.
 */
package com.galsalia.didi.view.my.coupon;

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

public class MyCoupon_ViewBinding<T extends MyCoupon> implements Unbinder {
  protected T target;

  @UiThread
  public MyCoupon_ViewBinding(T target, View source) {
    this.target = target;

    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpCoupon = Utils.findRequiredViewAsType(source, R.id.vp_coupon, "field 'vpCoupon'", ViewPager.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is nulled at the end of the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.pstStateViewpager = null;
    target.vpCoupon = null;
    target.ivMyBack = null;
    target.tv_title_name = null;

    this.target = null;
  }
}

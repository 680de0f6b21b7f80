/*
 * Binds OrderlistActivity's three annotated view fields to the views with matching ids and clears
 * them on unbind. The one-argument constructor searches the activity's decor view.
 * findRequiredViewAsType throws if an id is missing or points to a view of the wrong type, and
 * names the field in its message.
 */
package com.galsalia.didi.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class OrderlistActivity_ViewBinding implements Unbinder {
  private OrderlistActivity target;

  @UiThread
  public OrderlistActivity_ViewBinding(OrderlistActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderlistActivity_ViewBinding(OrderlistActivity target, View source) {
    this.target = target;

    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.main_tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.main_vp, "field 'viewPager'", ViewPager.class);
    target.ivBackOrders = Utils.findRequiredViewAsType(source, R.id.iv_back_orders, "field 'ivBackOrders'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderlistActivity target = this.target;
    // Rejects a second unbind: target is cleared before the fields, so any later call stops at
    // this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.ivBackOrders = null;
  }
}

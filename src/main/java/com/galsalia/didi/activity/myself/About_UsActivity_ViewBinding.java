/*
 * Binds five views of the About Us screen into fields of About_UsActivity and clears them again.
 * The one-argument constructor finds the views under the window's decor view and hands that view
 * to the two-argument constructor, which does the lookups. unbind may run only once per binding,
 * because it nulls target before clearing the fields.
 */
package com.galsalia.didi.activity.myself;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class About_UsActivity_ViewBinding implements Unbinder {
  private About_UsActivity target;

  @UiThread
  public About_UsActivity_ViewBinding(About_UsActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found beneath it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public About_UsActivity_ViewBinding(About_UsActivity target, View source) {
    this.target = target;

    target.ivBackAbout = Utils.findRequiredViewAsType(source, R.id.iv_back_about, "field 'ivBackAbout'", ImageView.class);
    target.tvNameAboutWechat = Utils.findRequiredViewAsType(source, R.id.tv_name_about_wechat, "field 'tvNameAboutWechat'", TextView.class);
    target.tvNameAboutWeibo = Utils.findRequiredViewAsType(source, R.id.tv_name_about_weibo, "field 'tvNameAboutWeibo'", TextView.class);
    target.tvAddressAboutNet = Utils.findRequiredViewAsType(source, R.id.tv_address_about_net, "field 'tvAddressAboutNet'", TextView.class);
    target.banbenCode = Utils.findRequiredViewAsType(source, R.id.banben_code, "field 'banbenCode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    About_UsActivity target = this.target;
    // A second unbind finds target already null and throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBackAbout = null;
    target.tvNameAboutWechat = null;
    target.tvNameAboutWeibo = null;
    target.tvAddressAboutNet = null;
    target.banbenCode = null;
  }
}

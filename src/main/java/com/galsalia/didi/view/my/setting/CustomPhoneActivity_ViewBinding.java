/*
 * Binds the customer phone screen's title text, phone button and back button into the target
 * activity, and nulls the three fields on unbind.
 */
package com.galsalia.didi.view.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class CustomPhoneActivity_ViewBinding<T extends CustomPhoneActivity> implements Unbinder {
  protected T target;

  @UiThread
  public CustomPhoneActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Lookups throw if an id is missing or has another view type, so the layout must contain all
    // three views.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.btnCustomPhone = Utils.findRequiredViewAsType(source, R.id.btn_custom_phone, "field 'btnCustomPhone'", Button.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleName = null;
    target.btnCustomPhone = null;
    target.ivMyBack = null;

    // After this, a second unbind throws instead of running again.
    this.target = null;
  }
}

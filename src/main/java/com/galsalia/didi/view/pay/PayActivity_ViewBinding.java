/*
 * ButterKnife view binding for PayActivity. The constructor looks up each listed view under the
 * given root and stores it in the activity's fields, and unbind clears them again. It runs when
 * PayActivity calls ButterKnife.bind in onCreate, after setContentView, so the layout must contain
 * every id listed here.
 */
package com.galsalia.didi.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class PayActivity_ViewBinding<T extends PayActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PayActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.cbZfWx = Utils.findRequiredViewAsType(source, R.id.cb_zf_wx, "field 'cbZfWx'", CheckBox.class);
    target.cbPaySelect = Utils.findRequiredViewAsType(source, R.id.cb_pay_select, "field 'cbPaySelect'", CheckBox.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.tvTime1 = Utils.findRequiredViewAsType(source, R.id.tv_time_1, "field 'tvTime1'", TextView.class);
    target.tvTime2 = Utils.findRequiredViewAsType(source, R.id.tv_time_2, "field 'tvTime2'", TextView.class);
    target.tvTime3 = Utils.findRequiredViewAsType(source, R.id.tv_time_3, "field 'tvTime3'", TextView.class);
    target.tvTime4 = Utils.findRequiredViewAsType(source, R.id.tv_time_4, "field 'tvTime4'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.button = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'button'", TextView.class);
    target.llPay = Utils.findRequiredViewAsType(source, R.id.ll_pay, "field 'llPay'", LinearLayout.class);
    target.tvStyleName = Utils.findRequiredViewAsType(source, R.id.tv_style_name, "field 'tvStyleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Unbinding works only once: a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field set in the constructor is cleared here; a view added there needs a matching line
    // here.
    target.cbZfWx = null;
    target.cbPaySelect = null;
    target.ivMyBack = null;
    target.tvTitleName = null;
    target.tvTime1 = null;
    target.tvTime2 = null;
    target.tvTime3 = null;
    target.tvTime4 = null;
    target.tvPrice = null;
    target.tvOrderid = null;
    target.button = null;
    target.llPay = null;
    target.tvStyleName = null;

    this.target = null;
  }
}

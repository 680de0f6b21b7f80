/*
 * Binds four text views, a back image and the confirm button of BuyVipCardActivity, and sends
 * button clicks to the activity's onViewClicked. The button's View is also kept in a field, so
 * that unbind can remove the click listener set on it. unbind clears every field and can run only
 * once.
 */
package com.galsalia.didi.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class BuyVipCardActivity_ViewBinding implements Unbinder {
  private BuyVipCardActivity target;

  /**
   * Kept only so that unbind can detach the listener from the same view it was set on.
   */
  private View vipCardOrderSureBtnView;

  @UiThread
  public BuyVipCardActivity_ViewBinding(BuyVipCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BuyVipCardActivity_ViewBinding(final BuyVipCardActivity target, View source) {
    this.target = target;

    target.vipCardImageBack = Utils.findRequiredViewAsType(source, R.id.vip_card_image_back, "field 'vipCardImageBack'", ImageView.class);
    target.vipCardOrderName = Utils.findRequiredViewAsType(source, R.id.vip_card_order_name, "field 'vipCardOrderName'", TextView.class);
    target.vipCardOrderYouxiaoqi = Utils.findRequiredViewAsType(source, R.id.vip_card_order_youxiaoqi, "field 'vipCardOrderYouxiaoqi'", TextView.class);
    target.exprienceOrderZongjian = Utils.findRequiredViewAsType(source, R.id.exprience_order_zongjian, "field 'exprienceOrderZongjian'", TextView.class);
    target.exprienceOrderNum = Utils.findRequiredViewAsType(source, R.id.exprience_order_num, "field 'exprienceOrderNum'", TextView.class);
    // The button is first found as a plain View, so the same object can be cast to Button for the
    // field and also given the click listener.
    View view = Utils.findRequiredView(source, R.id.vip_card_order_sure_btn, "field 'vipCardOrderSureBtn' and method 'onViewClicked'");
    target.vipCardOrderSureBtn = Utils.castView(view, R.id.vip_card_order_sure_btn, "field 'vipCardOrderSureBtn'", Button.class);
    vipCardOrderSureBtnView = view;
    // DebouncingOnClickListener passes a click on to doClick only when no other click was just
    // handled, so rapid repeated taps call onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // target is read and nulled first, so a second unbind throws IllegalStateException.
    BuyVipCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vipCardImageBack = null;
    target.vipCardOrderName = null;
    target.vipCardOrderYouxiaoqi = null;
    target.exprienceOrderZongjian = null;
    target.exprienceOrderNum = null;
    target.vipCardOrderSureBtn = null;

    // Removing the listener drops the reference to target that the anonymous listener holds.
    vipCardOrderSureBtnView.setOnClickListener(null);
    vipCardOrderSureBtnView = null;
  }
}

/*
 * Connects each @BindView field of BuyFacilityActivity to its view in the layout, and is used
 * through ButterKnife.bind in onCreate. The constructor looks up every id in the source view,
 * checks its type and assigns it to the target field; the description string names the field in
 * ButterKnife's error if the id is absent or the type differs. unbind reverses this by nulling
 * every field and then the target reference itself.
 */
package com.galsalia.didi.view.pay;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

/**
 * Generic in T so the binding works with BuyFacilityActivity and any subclass of it.
 */
public class BuyFacilityActivity_ViewBinding<T extends BuyFacilityActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread because it looks up views in the inflated layout. A missing id or
   * mismatched view class makes findRequiredViewAsType throw, leaving the later fields unset.
   */
  @UiThread
  public BuyFacilityActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderTittle = Utils.findRequiredViewAsType(source, R.id.tv_order_tittle, "field 'tvOrderTittle'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvNumber = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tvNumber'", TextView.class);
    target.tvNumberPrice = Utils.findRequiredViewAsType(source, R.id.tv_number_price, "field 'tvNumberPrice'", TextView.class);
    target.rlNumberPrice = Utils.findRequiredViewAsType(source, R.id.rl_number_price, "field 'rlNumberPrice'", RelativeLayout.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvUpPrice = Utils.findRequiredViewAsType(source, R.id.tv_up_price, "field 'tvUpPrice'", TextView.class);
    target.rlPrice = Utils.findRequiredViewAsType(source, R.id.rl_price, "field 'rlPrice'", RelativeLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.ivBalanceRight = Utils.findRequiredViewAsType(source, R.id.iv_balance_right, "field 'ivBalanceRight'", ImageView.class);
    target.tvBalanceShow = Utils.findRequiredViewAsType(source, R.id.tv_balance_show, "field 'tvBalanceShow'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
    target.rlBalanceShow = Utils.findRequiredViewAsType(source, R.id.rl_balance_show, "field 'rlBalanceShow'", RelativeLayout.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target already null and throws, so unbind must run at most once per
    // binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvOrderTittle = null;
    target.tvVenueName = null;
    target.tvComment = null;
    target.tvNumber = null;
    target.tvNumberPrice = null;
    target.rlNumberPrice = null;
    target.tvUp = null;
    target.tvUpPrice = null;
    target.rlPrice = null;
    target.llPrice = null;
    target.tvAddress = null;
    target.tvOk = null;
    target.ivMyBack = null;
    target.tv_title_name = null;
    target.ivBalanceRight = null;
    target.tvBalanceShow = null;
    target.tvCouponPrice = null;
    target.tvBalancePrice = null;
    target.rlBalanceShow = null;
    target.rlBalance = null;
    target.rlCoupon = null;

    // Dropping the target reference lets the activity be garbage-collected and arms the
    // double-unbind check above.
    this.target = null;
  }
}

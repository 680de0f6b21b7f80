/*
 * Connects the view fields of BuyDaWeiActivity to the views of its layout and later releases them.
 * The constructor looks up each id under the given root view and assigns the view to the matching
 * field of target. The quoted field name is used in the error ButterKnife raises when a required
 * view is missing or has another type. unbind clears those same fields and then target itself, so
 * it works once, and a second call throws.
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
 * T lets a subclass of the activity use this binding; target is both the object being bound and
 * the marker that unbind has not yet run.
 */
public class BuyDaWeiActivity_ViewBinding<T extends BuyDaWeiActivity> implements Unbinder {
  protected T target;

  /**
   * Must run on the UI thread after the layout has been inflated, because source is the root
   * searched for every id. In the activity, ButterKnife.bind(this) comes right after
   * setContentView for this reason.
   */
  @UiThread
  public BuyDaWeiActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvOrderTittle = Utils.findRequiredViewAsType(source, R.id.tv_order_tittle, "field 'tvOrderTittle'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    target.tvUp = Utils.findRequiredViewAsType(source, R.id.tv_up, "field 'tvUp'", TextView.class);
    target.tvUpPrice = Utils.findRequiredViewAsType(source, R.id.tv_up_price, "field 'tvUpPrice'", TextView.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tvOk'", TextView.class);
    target.rlJieshao = Utils.findRequiredViewAsType(source, R.id.rl_jieshao, "field 'rlJieshao'", RelativeLayout.class);
    target.rlPrecautions = Utils.findRequiredViewAsType(source, R.id.rl_precautions, "field 'rlPrecautions'", RelativeLayout.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tv_title_name = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tv_title_name'", TextView.class);
    target.rlBalanceShow = Utils.findRequiredViewAsType(source, R.id.rl_balance_show, "field 'rlBalanceShow'", RelativeLayout.class);
    target.rlCoupon = Utils.findRequiredViewAsType(source, R.id.rl_coupon, "field 'rlCoupon'", RelativeLayout.class);
    target.rlBalance = Utils.findRequiredViewAsType(source, R.id.rl_balance, "field 'rlBalance'", RelativeLayout.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    // vLines is a plain View field, so it is looked up without a type check.
    target.vLines = Utils.findRequiredView(source, R.id.v_lines, "field 'vLines'");
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.tvBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_balance_price, "field 'tvBalancePrice'", TextView.class);
    target.tvBalanceShow = Utils.findRequiredViewAsType(source, R.id.tv_balance_show, "field 'tvBalanceShow'", TextView.class);
    target.tvVenues = Utils.findRequiredViewAsType(source, R.id.tv_venues, "field 'tvVenues'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.ivBalanceRight = Utils.findRequiredViewAsType(source, R.id.iv_balance_right, "field 'ivBalanceRight'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // This list matches the one in the constructor field for field, so no view of the layout stays
    // referenced after unbinding.
    target.tvOrderTittle = null;
    target.tvVenueName = null;
    target.tvComment = null;
    target.tvAddress = null;
    target.tvCoach = null;
    target.tvUp = null;
    target.tvUpPrice = null;
    target.tvOk = null;
    target.rlJieshao = null;
    target.rlPrecautions = null;
    target.llPrice = null;
    target.ivMyBack = null;
    target.tv_title_name = null;
    target.rlBalanceShow = null;
    target.rlCoupon = null;
    target.rlBalance = null;
    target.ll1 = null;
    target.vLines = null;
    target.tvCouponPrice = null;
    target.tvBalancePrice = null;
    target.tvBalanceShow = null;
    target.tvVenues = null;
    target.tvAddressName = null;
    target.ivBalanceRight = null;

    // Clearing target makes any later unbind call throw IllegalStateException.
    this.target = null;
  }
}

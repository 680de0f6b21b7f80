/*
 * Binds the views of an order-detail activity. The constructor looks up each id in source and
 * stores the view in the matching field of target. unbind sets every one of those fields back to
 * null and drops target. The two methods share only the target reference, which is bound once and
 * unbound once; a second unbind throws.
 */
package com.galsalia.didi.view.my.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

/**
 * The type parameter lets a subclass of OrderDetitalActivity be bound with the same field
 * assignments.
 */
public class OrderDetitalActivity_ViewBinding<T extends OrderDetitalActivity> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null here means the bindings are already cleared.
   */
  protected T target;

  @UiThread
  public OrderDetitalActivity_ViewBinding(T target, View source) {
    // Stored first so unbind can reach the same activity later.
    this.target = target;

    // btnOrderComment is bound as a TextView, not a Button, so the view under that id only needs
    // to be a TextView.
    target.btnOrderComment = Utils.findRequiredViewAsType(source, R.id.btn_order_comment, "field 'btnOrderComment'", TextView.class);
    // ivMyBack is bound as an ImageButton; a different view class under iv_my_back makes the type
    // check fail.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvExpensesRecord = Utils.findRequiredViewAsType(source, R.id.tv_expenses_record, "field 'tvExpensesRecord'", TextView.class);
    target.tvOrder = Utils.findRequiredViewAsType(source, R.id.tv_order, "field 'tvOrder'", TextView.class);
    target.tvState = Utils.findRequiredViewAsType(source, R.id.tv_state, "field 'tvState'", TextView.class);
    target.tvStyle = Utils.findRequiredViewAsType(source, R.id.tv_style, "field 'tvStyle'", TextView.class);
    target.ll1 = Utils.findRequiredViewAsType(source, R.id.ll1, "field 'll1'", LinearLayout.class);
    target.tvCoach = Utils.findRequiredViewAsType(source, R.id.tv_coach, "field 'tvCoach'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    // findRequiredView does no cast, so the field takes a plain View and only presence is checked.
    target.vLine2 = Utils.findRequiredView(source, R.id.v_line2, "field 'vLine2'");
    target.tvVenue = Utils.findRequiredViewAsType(source, R.id.tv_venue, "field 'tvVenue'", TextView.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.rlPrecautions = Utils.findRequiredViewAsType(source, R.id.rl_precautions, "field 'rlPrecautions'", RelativeLayout.class);
    target.llOtherPrice = Utils.findRequiredViewAsType(source, R.id.ll_other_price, "field 'llOtherPrice'", LinearLayout.class);
    target.tvOtherUp = Utils.findRequiredViewAsType(source, R.id.tv_other_up, "field 'tvOtherUp'", TextView.class);
    // This field's id is tv_other_up_price, not tv_other_price; field name and id differ here, so
    // renaming either side must keep this line in step.
    target.tvOtherPrice = Utils.findRequiredViewAsType(source, R.id.tv_other_up_price, "field 'tvOtherPrice'", TextView.class);
    target.rlOtherBalance = Utils.findRequiredViewAsType(source, R.id.rl_other_balance, "field 'rlOtherBalance'", RelativeLayout.class);
    target.tvOtherBalance = Utils.findRequiredViewAsType(source, R.id.tv_other_balance, "field 'tvOtherBalance'", TextView.class);
    target.tvOtherBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_other_balance_price, "field 'tvOtherBalancePrice'", TextView.class);
    target.rlOtherCoupon = Utils.findRequiredViewAsType(source, R.id.rl_other_coupon, "field 'rlOtherCoupon'", RelativeLayout.class);
    target.tvOtherCoupon = Utils.findRequiredViewAsType(source, R.id.tv_other_coupon, "field 'tvOtherCoupon'", TextView.class);
    target.tvOtherCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_other_coupon_price, "field 'tvOtherCouponPrice'", TextView.class);
    target.tvOtherDown = Utils.findRequiredViewAsType(source, R.id.tv_other_down, "field 'tvOtherDown'", TextView.class);
    target.tvOtherDownPrice = Utils.findRequiredViewAsType(source, R.id.tv_other_down_price, "field 'tvOtherDownPrice'", TextView.class);
    // btnExperienceAgain is likewise bound as a TextView.
    target.btnExperienceAgain = Utils.findRequiredViewAsType(source, R.id.btn_experience_again, "field 'btnExperienceAgain'", TextView.class);
    target.llOrderBtn = Utils.findRequiredViewAsType(source, R.id.ll_order_btn, "field 'llOrderBtn'", LinearLayout.class);
    // The is-number, no-number, balance and coupon groups each bind a label, a price and a
    // RelativeLayout row. Their field names match the ids in camel case.
    target.tvIsNumber = Utils.findRequiredViewAsType(source, R.id.tv_is_number, "field 'tvIsNumber'", TextView.class);
    target.tvIsNumberPrice = Utils.findRequiredViewAsType(source, R.id.tv_is_number_price, "field 'tvIsNumberPrice'", TextView.class);
    target.rlIsNumber = Utils.findRequiredViewAsType(source, R.id.rl_is_number, "field 'rlIsNumber'", RelativeLayout.class);
    target.tvNoNumber = Utils.findRequiredViewAsType(source, R.id.tv_no_number, "field 'tvNoNumber'", TextView.class);
    target.tvNoNumberPrice = Utils.findRequiredViewAsType(source, R.id.tv_no_number_price, "field 'tvNoNumberPrice'", TextView.class);
    target.rlNoNumber = Utils.findRequiredViewAsType(source, R.id.rl_no_number, "field 'rlNoNumber'", RelativeLayout.class);
    target.tvNoNumberBalance = Utils.findRequiredViewAsType(source, R.id.tv_no_number_balance, "field 'tvNoNumberBalance'", TextView.class);
    target.tvNoNumberBalancePrice = Utils.findRequiredViewAsType(source, R.id.tv_no_number_balance_price, "field 'tvNoNumberBalancePrice'", TextView.class);
    target.rlNoNumberBalance = Utils.findRequiredViewAsType(source, R.id.rl_no_number_balance, "field 'rlNoNumberBalance'", RelativeLayout.class);
    target.tvNoNumberCoupon = Utils.findRequiredViewAsType(source, R.id.tv_no_number_coupon, "field 'tvNoNumberCoupon'", TextView.class);
    target.tvNoNumberCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_no_number_coupon_price, "field 'tvNoNumberCouponPrice'", TextView.class);
    target.rlNoNumberCoupon = Utils.findRequiredViewAsType(source, R.id.rl_no_number_coupon, "field 'rlNoNumberCoupon'", RelativeLayout.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.llPrice = Utils.findRequiredViewAsType(source, R.id.ll_price, "field 'llPrice'", LinearLayout.class);
    // rlCustomerService, tvStartTime and the lookups after them are independent; their order
    // carries no dependency.
    target.rlCustomerService = Utils.findRequiredViewAsType(source, R.id.rl_customer_service, "field 'rlCustomerService'", RelativeLayout.class);
    target.tvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'tvStartTime'", TextView.class);
    target.tvPayManner = Utils.findRequiredViewAsType(source, R.id.tv_pay_manner, "field 'tvPayManner'", TextView.class);
    target.tvDeleteOrder = Utils.findRequiredViewAsType(source, R.id.tv_delete_order, "field 'tvDeleteOrder'", TextView.class);
    target.tvAddressName = Utils.findRequiredViewAsType(source, R.id.tv_address_name, "field 'tvAddressName'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    // vLine, like vLine2, is a plain View found without a type check.
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the null check, so the clears below all work on one reference.
    T target = this.target;
    // A second call lands here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Fields are cleared in the same order they were bound; nulling them lets the activity's view
    // references be released after unbind.
    target.btnOrderComment = null;
    target.ivMyBack = null;
    target.tvExpensesRecord = null;
    target.tvOrder = null;
    target.tvState = null;
    target.tvStyle = null;
    target.ll1 = null;
    target.tvCoach = null;
    target.tvTime = null;
    target.vLine2 = null;
    target.tvVenue = null;
    target.tvAddress = null;
    target.rlPrecautions = null;
    target.llOtherPrice = null;
    target.tvOtherUp = null;
    target.tvOtherPrice = null;
    target.rlOtherBalance = null;
    target.tvOtherBalance = null;
    target.tvOtherBalancePrice = null;
    target.rlOtherCoupon = null;
    target.tvOtherCoupon = null;
    target.tvOtherCouponPrice = null;
    target.tvOtherDown = null;
    target.tvOtherDownPrice = null;
    target.btnExperienceAgain = null;
    target.llOrderBtn = null;
    target.tvIsNumber = null;
    target.tvIsNumberPrice = null;
    target.rlIsNumber = null;
    target.tvNoNumber = null;
    target.tvNoNumberPrice = null;
    target.rlNoNumber = null;
    target.tvNoNumberBalance = null;
    target.tvNoNumberBalancePrice = null;
    target.rlNoNumberBalance = null;
    target.tvNoNumberCoupon = null;
    target.tvNoNumberCouponPrice = null;
    target.rlNoNumberCoupon = null;
    target.tvTotalPrice = null;
    target.llPrice = null;
    target.rlCustomerService = null;
    target.tvStartTime = null;
    target.tvPayManner = null;
    target.tvDeleteOrder = null;
    target.tvAddressName = null;
    target.tvVenueName = null;
    target.vLine = null;

    // Dropping target last marks this binding as used up for the check above.
    this.target = null;
  }
}

/*
 * Binds MemberOrderActivity's annotated fields to views found by id under a root view and routes
 * order_sure_but clicks to onViewClicked; unbind undoes both. The constructor resolves each
 * required view through ButterKnife's Utils, which fails if a view is missing or of the wrong
 * type. It also keeps the button so its listener can be removed later. unbind works once: target
 * is cleared first, so a second call throws IllegalStateException.
 */
package com.galsalia.didi.activity.dingdan;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galsalia.didi.R;
import com.galsalia.didi.custom.AmountView;

public class MemberOrderActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null means the bindings are cleared.
   */
  private MemberOrderActivity target;

  /**
   * Kept apart from target.orderSureBut so unbind can still detach the listener after the field is
   * nulled.
   */
  private View orderSureButView;

  @UiThread
  public MemberOrderActivity_ViewBinding(MemberOrderActivity target) {
    // The activity's decor view is the search root for every id.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MemberOrderActivity_ViewBinding(final MemberOrderActivity target, View source) {
    this.target = target;

    View view;
    target.fieldName = Utils.findRequiredViewAsType(source, R.id.field_name, "field 'fieldName'", TextView.class);
    target.orderTime = Utils.findRequiredViewAsType(source, R.id.order_time, "field 'orderTime'", TextView.class);
    target.orderAddress = Utils.findRequiredViewAsType(source, R.id.order_address, "field 'orderAddress'", TextView.class);
    target.amountView = Utils.findRequiredViewAsType(source, R.id.amount_view, "field 'amountView'", AmountView.class);
    target.noMemberNumbr = Utils.findRequiredViewAsType(source, R.id.noMember_numbr, "field 'noMemberNumbr'", TextView.class);
    target.hide = Utils.findRequiredViewAsType(source, R.id.booking_hide, "field 'hide'", RelativeLayout.class);
    target.imgSure = Utils.findRequiredViewAsType(source, R.id.img_sure, "field 'imgSure'", CheckBox.class);
    target.VipDeleteCard = Utils.findRequiredViewAsType(source, R.id.Vip_delete_card, "field 'VipDeleteCard'", LinearLayout.class);
    target.priceSum = Utils.findRequiredViewAsType(source, R.id.booking_price_sum, "field 'priceSum'", TextView.class);
    // The same view backs both a field and a click method. It is found untyped, then cast, and the
    // description names both for error messages.
    view = Utils.findRequiredView(source, R.id.order_sure_but, "field 'orderSureBut' and method 'onViewClicked'");
    target.orderSureBut = Utils.castView(view, R.id.order_sure_but, "field 'orderSureBut'", Button.class);
    orderSureButView = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.bookingYouhuiPrice = Utils.findRequiredViewAsType(source, R.id.booking_youhui_price, "field 'bookingYouhuiPrice'", TextView.class);
    target.bookingYouhuiPriceShow = Utils.findRequiredViewAsType(source, R.id.booking_youhui_price_show, "field 'bookingYouhuiPriceShow'", TextView.class);
    target.meiyongDexian = Utils.findRequiredViewAsType(source, R.id.meiyong_dexian, "field 'meiyongDexian'", TextView.class);
    target.yesMemberNumbr = Utils.findRequiredViewAsType(source, R.id.yesMember_numbr, "field 'yesMemberNumbr'", TextView.class);
    target.yesVipSumPrice = Utils.findRequiredViewAsType(source, R.id.yes_vipSum_price, "field 'yesVipSumPrice'", TextView.class);
    target.yesVipPeopleSum = Utils.findRequiredViewAsType(source, R.id.yes_vip_People_sum, "field 'yesVipPeopleSum'", RelativeLayout.class);
    target.noVipSumPrice = Utils.findRequiredViewAsType(source, R.id.no_vipSum_price, "field 'noVipSumPrice'", TextView.class);
    target.noVipPeopleSum = Utils.findRequiredViewAsType(source, R.id.no_vip_People_sum, "field 'noVipPeopleSum'", RelativeLayout.class);
    target.ivBackMember = Utils.findRequiredViewAsType(source, R.id.iv_back_member, "field 'ivBackMember'", ImageView.class);
    target.bookingTextview = Utils.findRequiredViewAsType(source, R.id.booking_textview, "field 'bookingTextview'", TextView.class);
    target.llAllBookingDingdan = Utils.findRequiredViewAsType(source, R.id.ll_all_booking_dingdan, "field 'llAllBookingDingdan'", LinearLayout.class);
    target.llDoRequestBookingDingdan = Utils.findRequiredViewAsType(source, R.id.ll_do_request_booking_dingdan, "field 'llDoRequestBookingDingdan'", LinearLayout.class);
    target.wanle = Utils.findRequiredViewAsType(source, R.id.wanle, "field 'wanle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MemberOrderActivity target = this.target;
    // Guards against a second unbind, which would otherwise find no target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.fieldName = null;
    target.orderTime = null;
    target.orderAddress = null;
    target.amountView = null;
    target.noMemberNumbr = null;
    target.hide = null;
    target.imgSure = null;
    target.VipDeleteCard = null;
    target.priceSum = null;
    target.orderSureBut = null;
    target.bookingYouhuiPrice = null;
    target.bookingYouhuiPriceShow = null;
    target.meiyongDexian = null;
    target.yesMemberNumbr = null;
    target.yesVipSumPrice = null;
    target.yesVipPeopleSum = null;
    target.noVipSumPrice = null;
    target.noVipPeopleSum = null;
    target.ivBackMember = null;
    target.bookingTextview = null;
    target.llAllBookingDingdan = null;
    target.llDoRequestBookingDingdan = null;
    target.wanle = null;

    // Detaching the click listener stops a released button from calling back into the activity.
    orderSureButView.setOnClickListener(null);
    orderSureButView = null;
  }
}

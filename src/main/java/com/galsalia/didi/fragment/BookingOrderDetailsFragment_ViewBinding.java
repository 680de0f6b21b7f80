/*
 * Binds 26 views of a booking-order details layout into fields of a BookingOrderDetailsFragment,
 * and later clears them. The constructor looks up each view by id in the given source view and
 * writes it straight into a field of the target, so the fragment must expose those fields to this
 * package. unbind nulls the same fields and drops the target reference. The constructor must run
 * first, and unbind may run once: a second unbind throws. Both are meant for the UI thread.
 */
package com.galsalia.didi.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class BookingOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields this binding fills. unbind sets this to null, and that null is how a
   * repeated unbind is detected.
   */
  private BookingOrderDetailsFragment target;

  /**
   * Each findRequiredViewAsType call throws an IllegalStateException naming the quoted field when
   * the id is missing from source or the view has another type. So the layout behind source must
   * contain every id below with a matching view class.
   */
  @UiThread
  public BookingOrderDetailsFragment_ViewBinding(BookingOrderDetailsFragment target, View source) {
    this.target = target;

    target.bookingOrderDetailsBack = Utils.findRequiredViewAsType(source, R.id.booking_order_details_back, "field 'bookingOrderDetailsBack'", ImageView.class);
    target.bookingOrderDetailsDingdanBianhao = Utils.findRequiredViewAsType(source, R.id.booking_order_details_dingdan_bianhao, "field 'bookingOrderDetailsDingdanBianhao'", TextView.class);
    target.bookingOrderDetailsPriceXiadanTime = Utils.findRequiredViewAsType(source, R.id.booking_order_details_price_xiadan_time, "field 'bookingOrderDetailsPriceXiadanTime'", TextView.class);
    target.bookingOrderZhuangtai = Utils.findRequiredViewAsType(source, R.id.booking_order_zhuangtai, "field 'bookingOrderZhuangtai'", TextView.class);
    target.bookingOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.booking_order_details_name, "field 'bookingOrderDetailsName'", TextView.class);
    target.bookingOrderDetailsAddress = Utils.findRequiredViewAsType(source, R.id.booking_order_details_address, "field 'bookingOrderDetailsAddress'", TextView.class);
    target.bookingOrderDetailsTime = Utils.findRequiredViewAsType(source, R.id.booking_order_details_time, "field 'bookingOrderDetailsTime'", TextView.class);
    target.bookingOrderDetailsPeople = Utils.findRequiredViewAsType(source, R.id.booking_order_details_people, "field 'bookingOrderDetailsPeople'", TextView.class);
    target.bookingVipPeopleTv = Utils.findRequiredViewAsType(source, R.id.booking_vip_people_tv, "field 'bookingVipPeopleTv'", TextView.class);
    target.bookingVipPeopleSum = Utils.findRequiredViewAsType(source, R.id.booking_vip_people_sum, "field 'bookingVipPeopleSum'", TextView.class);
    target.bookingVipRelation = Utils.findRequiredViewAsType(source, R.id.booking_vip_relation, "field 'bookingVipRelation'", RelativeLayout.class);
    target.boolingNovipPeopleTv = Utils.findRequiredViewAsType(source, R.id.booling_novip_people_tv, "field 'boolingNovipPeopleTv'", TextView.class);
    target.boookingNovipPeopleSum = Utils.findRequiredViewAsType(source, R.id.boooking_novip_people_sum, "field 'boookingNovipPeopleSum'", TextView.class);
    target.bookingNovipRelation = Utils.findRequiredViewAsType(source, R.id.booking_novip_relation, "field 'bookingNovipRelation'", RelativeLayout.class);
    target.bookingOrderDetailsVipYouHuiPrice = Utils.findRequiredViewAsType(source, R.id.booking_order_details_vipYouHui_price, "field 'bookingOrderDetailsVipYouHuiPrice'", TextView.class);
    target.bookingHideYouhui = Utils.findRequiredViewAsType(source, R.id.booking_hide_youhui, "field 'bookingHideYouhui'", RelativeLayout.class);
    target.bookingOrderDetailsVipPrice = Utils.findRequiredViewAsType(source, R.id.booking_order_details_vip_price, "field 'bookingOrderDetailsVipPrice'", TextView.class);
    target.bookingHideVipCard = Utils.findRequiredViewAsType(source, R.id.booking_hide_vip_card, "field 'bookingHideVipCard'", RelativeLayout.class);
    target.bookingOrderDetailsSumprice = Utils.findRequiredViewAsType(source, R.id.booking_order_details_Sumprice, "field 'bookingOrderDetailsSumprice'", TextView.class);
    target.bookingOrderDetailsQuxiao = Utils.findRequiredViewAsType(source, R.id.booking_order_details_quxiao, "field 'bookingOrderDetailsQuxiao'", TextView.class);
    target.bookingOrderDetailsAgainFukuanBtn = Utils.findRequiredViewAsType(source, R.id.booking_order_details_again_fukuan_btn, "field 'bookingOrderDetailsAgainFukuanBtn'", Button.class);
    target.bookingOrderDetailsDibuRelative = Utils.findRequiredViewAsType(source, R.id.booking_order_details_dibu_relative, "field 'bookingOrderDetailsDibuRelative'", RelativeLayout.class);
    // These two are bound with findRequiredView, which only checks that the id exists. So the
    // fields accept any View subclass, with no type check.
    target.bookingHideLine1 = Utils.findRequiredView(source, R.id.booking_hide_line1, "field 'bookingHideLine1'");
    target.bookingHideLing2 = Utils.findRequiredView(source, R.id.booking_hide_ling2, "field 'bookingHideLing2'");
    target.rlAllBookingOrderDetails = Utils.findRequiredViewAsType(source, R.id.rl_all_booking_order_details, "field 'rlAllBookingOrderDetails'", RelativeLayout.class);
    target.llDoRequestBookingOrderDetails = Utils.findRequiredViewAsType(source, R.id.ll_do_request_booking_order_details, "field 'llDoRequestBookingOrderDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BookingOrderDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each field the constructor set, in the same order, so the fragment keeps no references
    // into the destroyed view. Fragment code that reads these fields after unbind gets null.
    target.bookingOrderDetailsBack = null;
    target.bookingOrderDetailsDingdanBianhao = null;
    target.bookingOrderDetailsPriceXiadanTime = null;
    target.bookingOrderZhuangtai = null;
    target.bookingOrderDetailsName = null;
    target.bookingOrderDetailsAddress = null;
    target.bookingOrderDetailsTime = null;
    target.bookingOrderDetailsPeople = null;
    target.bookingVipPeopleTv = null;
    target.bookingVipPeopleSum = null;
    target.bookingVipRelation = null;
    target.boolingNovipPeopleTv = null;
    target.boookingNovipPeopleSum = null;
    target.bookingNovipRelation = null;
    target.bookingOrderDetailsVipYouHuiPrice = null;
    target.bookingHideYouhui = null;
    target.bookingOrderDetailsVipPrice = null;
    target.bookingHideVipCard = null;
    target.bookingOrderDetailsSumprice = null;
    target.bookingOrderDetailsQuxiao = null;
    target.bookingOrderDetailsAgainFukuanBtn = null;
    target.bookingOrderDetailsDibuRelative = null;
    target.bookingHideLine1 = null;
    target.bookingHideLing2 = null;
    target.rlAllBookingOrderDetails = null;
    target.llDoRequestBookingOrderDetails = null;
  }
}

/*
 * Looks up nineteen views of a course order details screen inside a given root view and stores
 * each one in a field of the target fragment, then clears those fields again on unbind. The
 * constructor must run on the UI thread after the layout has been inflated. After unbind runs,
 * this object no longer reaches the target. A missing id or a view of the wrong type makes a
 * lookup throw with the field named in the message, so the layout and these fields must change
 * together.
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

public class CourseOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null here means the bindings were already
   * cleared.
   */
  private CourseOrderDetailsFragment target;

  @UiThread
  public CourseOrderDetailsFragment_ViewBinding(CourseOrderDetailsFragment target, View source) {
    this.target = target;

    // Each lookup searches source by id and casts the view to the given class; the quoted text
    // only appears in the exception thrown when the view is absent or of another type.
    target.coureOrderDetailsBack = Utils.findRequiredViewAsType(source, R.id.coure_order_details_back, "field 'coureOrderDetailsBack'", ImageView.class);
    target.courseOrderDetailsDingdanBianhao = Utils.findRequiredViewAsType(source, R.id.course_order_details_dingdan_bianhao, "field 'courseOrderDetailsDingdanBianhao'", TextView.class);
    target.courseOrderDetailsPriceXiadanTime = Utils.findRequiredViewAsType(source, R.id.course_order_details_price_xiadan_time, "field 'courseOrderDetailsPriceXiadanTime'", TextView.class);
    target.orderZhuangtai = Utils.findRequiredViewAsType(source, R.id.course_order_zhuangtai, "field 'orderZhuangtai'", TextView.class);
    target.courseOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.course_order_details_name, "field 'courseOrderDetailsName'", TextView.class);
    target.courseOrderDetailsClassSum = Utils.findRequiredViewAsType(source, R.id.course_order_details_class_sum, "field 'courseOrderDetailsClassSum'", TextView.class);
    target.courseOrderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.course_order_details_price, "field 'courseOrderDetailsPrice'", TextView.class);
    target.courseOrderDetailsVipYouHuiPrice = Utils.findRequiredViewAsType(source, R.id.course_order_details_vipYouHui_price, "field 'courseOrderDetailsVipYouHuiPrice'", TextView.class);
    target.courseHideYouhui = Utils.findRequiredViewAsType(source, R.id.course_hide_youhui, "field 'courseHideYouhui'", RelativeLayout.class);
    // These two separators are bound as plain View, so no cast is made and a view of any type with
    // this id fits.
    target.courseHideLine1 = Utils.findRequiredView(source, R.id.course_hide_line1, "field 'courseHideLine1'");
    target.courseOrderDetailsVipPrice = Utils.findRequiredViewAsType(source, R.id.course_order_details_vip_price, "field 'courseOrderDetailsVipPrice'", TextView.class);
    target.courseHideVipCard = Utils.findRequiredViewAsType(source, R.id.course_hide_vip_card, "field 'courseHideVipCard'", RelativeLayout.class);
    target.coureseHideLing2 = Utils.findRequiredView(source, R.id.courese_hide_ling2, "field 'coureseHideLing2'");
    target.courseOrderDetailsSumprice = Utils.findRequiredViewAsType(source, R.id.course_order_details_Sumprice, "field 'courseOrderDetailsSumprice'", TextView.class);
    target.courseOrderDetailsQuxiao = Utils.findRequiredViewAsType(source, R.id.course_order_details_quxiao, "field 'courseOrderDetailsQuxiao'", TextView.class);
    target.courseOrderDetailsAgainFukuanBtn = Utils.findRequiredViewAsType(source, R.id.course_order_details_again_fukuan_btn, "field 'courseOrderDetailsAgainFukuanBtn'", Button.class);
    target.courseOrderDetailsDibuRelative = Utils.findRequiredViewAsType(source, R.id.course_order_details_dibu_relative, "field 'courseOrderDetailsDibuRelative'", RelativeLayout.class);
    target.rlAllCourseOrderDetails = Utils.findRequiredViewAsType(source, R.id.rl_all_course_order_details, "field 'rlAllCourseOrderDetails'", RelativeLayout.class);
    target.llDoRequestCourseOrderDetails = Utils.findRequiredViewAsType(source, R.id.ll_do_request_course_order_details, "field 'llDoRequestCourseOrderDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local before the field is cleared, so the fragment fields below can still be
    // reached through it.
    CourseOrderDetailsFragment target = this.target;
    // A second unbind fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments, fragment code that runs later sees null for every one of these
    // views.
    target.coureOrderDetailsBack = null;
    target.courseOrderDetailsDingdanBianhao = null;
    target.courseOrderDetailsPriceXiadanTime = null;
    target.orderZhuangtai = null;
    target.courseOrderDetailsName = null;
    target.courseOrderDetailsClassSum = null;
    target.courseOrderDetailsPrice = null;
    target.courseOrderDetailsVipYouHuiPrice = null;
    target.courseHideYouhui = null;
    target.courseHideLine1 = null;
    target.courseOrderDetailsVipPrice = null;
    target.courseHideVipCard = null;
    target.coureseHideLing2 = null;
    target.courseOrderDetailsSumprice = null;
    target.courseOrderDetailsQuxiao = null;
    target.courseOrderDetailsAgainFukuanBtn = null;
    target.courseOrderDetailsDibuRelative = null;
    target.rlAllCourseOrderDetails = null;
    target.llDoRequestCourseOrderDetails = null;
  }
}

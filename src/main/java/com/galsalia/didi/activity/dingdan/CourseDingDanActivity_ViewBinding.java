/*
 * Connects sixteen views of a CourseDingDanActivity to its fields and later clears them. The
 * constructor looks up each view by id and type and assigns it to the activity. unbind then sets
 * the same sixteen fields back to null. A binding object can be unbound only once.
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
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class CourseDingDanActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity from construction until unbind. Setting it to null marks the bindings as
   * cleared, so a second unbind fails the check below.
   */
  private CourseDingDanActivity target;

  @UiThread
  public CourseDingDanActivity_ViewBinding(CourseDingDanActivity target) {
    // Uses the window's decor view as the root, so every id is searched for in the activity's
    // whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CourseDingDanActivity_ViewBinding(CourseDingDanActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field in its message, if the id is absent or the view has
    // another type. The layout must therefore hold all sixteen ids with exactly these widget
    // classes.
    target.coursePlaceOrderBack = Utils.findRequiredViewAsType(source, R.id.course_place_order_back, "field 'coursePlaceOrderBack'", ImageView.class);
    target.coursePlaceOrderBackFieldName = Utils.findRequiredViewAsType(source, R.id.course_place_order_back_field_name, "field 'coursePlaceOrderBackFieldName'", TextView.class);
    target.coursePlaceOrderClaas = Utils.findRequiredViewAsType(source, R.id.course_place_order_claas, "field 'coursePlaceOrderClaas'", TextView.class);
    target.coursePlaceOrderPrice = Utils.findRequiredViewAsType(source, R.id.course_place_order_price, "field 'coursePlaceOrderPrice'", TextView.class);
    target.coursePlaceOrderVipPrice = Utils.findRequiredViewAsType(source, R.id.course_place_order_vip_price, "field 'coursePlaceOrderVipPrice'", TextView.class);
    target.coursePlaceOrderLinerlayout = Utils.findRequiredViewAsType(source, R.id.course_place_order_linerlayout, "field 'coursePlaceOrderLinerlayout'", RelativeLayout.class);
    target.coursePlaceOrderImgSure = Utils.findRequiredViewAsType(source, R.id.course_place_order_img_sure, "field 'coursePlaceOrderImgSure'", CheckBox.class);
    target.zongjian = Utils.findRequiredViewAsType(source, R.id.zongjian, "field 'zongjian'", TextView.class);
    target.coursePlaceOrderPriceSum = Utils.findRequiredViewAsType(source, R.id.course_place_order_price_sum, "field 'coursePlaceOrderPriceSum'", TextView.class);
    target.coursePlaceOrderOrderSureBut = Utils.findRequiredViewAsType(source, R.id.course_place_order_order_sure_but, "field 'coursePlaceOrderOrderSureBut'", Button.class);
    target.jianView = Utils.findRequiredViewAsType(source, R.id.jian_view, "field 'jianView'", TextView.class);
    target.youhuiMoney = Utils.findRequiredViewAsType(source, R.id.youhui_money, "field 'youhuiMoney'", TextView.class);
    target.courseVipSelect = Utils.findRequiredViewAsType(source, R.id.course_vip_select, "field 'courseVipSelect'", LinearLayout.class);
    target.andLine = Utils.findRequiredViewAsType(source, R.id.and_line, "field 'andLine'", TextView.class);
    target.llAllCourseDingdan = Utils.findRequiredViewAsType(source, R.id.ll_all_course_dingdan, "field 'llAllCourseDingdan'", LinearLayout.class);
    target.llDoRequestCourseDingdan = Utils.findRequiredViewAsType(source, R.id.ll_do_request_course_dingdan, "field 'llDoRequestCourseDingdan'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the target into a local and nulls the field before clearing. Any later call then
    // reaches the null check and throws instead of clearing twice.
    CourseDingDanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the views, so they can be
    // released even if the activity object lives on.
    target.coursePlaceOrderBack = null;
    target.coursePlaceOrderBackFieldName = null;
    target.coursePlaceOrderClaas = null;
    target.coursePlaceOrderPrice = null;
    target.coursePlaceOrderVipPrice = null;
    target.coursePlaceOrderLinerlayout = null;
    target.coursePlaceOrderImgSure = null;
    target.zongjian = null;
    target.coursePlaceOrderPriceSum = null;
    target.coursePlaceOrderOrderSureBut = null;
    target.jianView = null;
    target.youhuiMoney = null;
    target.courseVipSelect = null;
    target.andLine = null;
    target.llAllCourseDingdan = null;
    target.llDoRequestCourseDingdan = null;
  }
}

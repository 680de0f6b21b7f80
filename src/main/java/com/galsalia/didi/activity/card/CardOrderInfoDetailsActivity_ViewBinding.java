/*
 * Connects CardOrderInfoDetailsActivity's thirteen view fields to its layout. The constructor
 * looks up each id in a source view, checks the view's class and stores it in the matching field,
 * and unbind sets every field back to null. It must run after the activity's setContentView,
 * because the lookups search the window's decor view.
 */
package com.galsalia.didi.activity.card;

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

public class CardOrderInfoDetailsActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind and null afterwards; a null target is how a repeated unbind is detected.
   */
  private CardOrderInfoDetailsActivity target;

  @UiThread
  public CardOrderInfoDetailsActivity_ViewBinding(CardOrderInfoDetailsActivity target) {
    // The one-argument form searches the whole window by using its decor view as the source.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CardOrderInfoDetailsActivity_ViewBinding(CardOrderInfoDetailsActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted field name goes into that error message.
    target.dingdanBianhao = Utils.findRequiredViewAsType(source, R.id.dingdan_bianhao, "field 'dingdanBianhao'", TextView.class);
    target.xiaodanTime = Utils.findRequiredViewAsType(source, R.id.xiaodan_time, "field 'xiaodanTime'", TextView.class);
    target.orderZhuangtai = Utils.findRequiredViewAsType(source, R.id.order_zhuangtai, "field 'orderZhuangtai'", TextView.class);
    target.cardNameInfo = Utils.findRequiredViewAsType(source, R.id.card_name_info, "field 'cardNameInfo'", TextView.class);
    target.youxiaoqi = Utils.findRequiredViewAsType(source, R.id.youxiaoqi, "field 'youxiaoqi'", TextView.class);
    target.hejiPrice = Utils.findRequiredViewAsType(source, R.id.heji_price, "field 'hejiPrice'", TextView.class);
    target.cardOrderQuxiao = Utils.findRequiredViewAsType(source, R.id.card_order_quxiao, "field 'cardOrderQuxiao'", TextView.class);
    target.againFukuanBtn = Utils.findRequiredViewAsType(source, R.id.again_fukuan_btn, "field 'againFukuanBtn'", Button.class);
    target.checkZhuangtaiBtn = Utils.findRequiredViewAsType(source, R.id.check_zhuangtai_btn, "field 'checkZhuangtaiBtn'", RelativeLayout.class);
    target.cardDibuRelative = Utils.findRequiredViewAsType(source, R.id.card_dibu_relative, "field 'cardDibuRelative'", RelativeLayout.class);
    target.ivBackOrdersInfo = Utils.findRequiredViewAsType(source, R.id.iv_back_orders_info, "field 'ivBackOrdersInfo'", ImageView.class);
    target.rlAllCardOrderInfoDetails = Utils.findRequiredViewAsType(source, R.id.rl_all_card_order_info_details, "field 'rlAllCardOrderInfoDetails'", RelativeLayout.class);
    target.llDoRequestCardOrderInfoDetails = Utils.findRequiredViewAsType(source, R.id.ll_do_request_card_order_info_details, "field 'llDoRequestCardOrderInfoDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CardOrderInfoDetailsActivity target = this.target;
    // A second call fails with IllegalStateException, because the first call already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing each field drops the activity's references to its views once unbinding is done.
    target.dingdanBianhao = null;
    target.xiaodanTime = null;
    target.orderZhuangtai = null;
    target.cardNameInfo = null;
    target.youxiaoqi = null;
    target.hejiPrice = null;
    target.cardOrderQuxiao = null;
    target.againFukuanBtn = null;
    target.checkZhuangtaiBtn = null;
    target.cardDibuRelative = null;
    target.ivBackOrdersInfo = null;
    target.rlAllCardOrderInfoDetails = null;
    target.llDoRequestCardOrderInfoDetails = null;
  }
}

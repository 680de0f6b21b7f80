/*
 * Assigns the fragment's view fields from the inflated layout and clears them again. The
 * constructor is reached through ButterKnife.bind(this, view) in onCreateView. It looks up each of
 * the fourteen ids in source and stores the view, cast to its expected type, in the matching field
 * of target. Utils.findRequiredViewAsType throws when an id is missing or has another view type.
 * unbind sets the same fields back to null, and a binding can be cleared only once.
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

public class ExperienceOrderDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Kept until unbind; null marks a binding that has already been cleared.
   */
  private ExperienceOrderDetailsFragment target;

  @UiThread
  public ExperienceOrderDetailsFragment_ViewBinding(ExperienceOrderDetailsFragment target,
      View source) {
    this.target = target;

    // The quoted field description is used in the exception message when the lookup fails.
    target.experienceOrderDetailsBack = Utils.findRequiredViewAsType(source, R.id.experience_order_details_back, "field 'experienceOrderDetailsBack'", ImageView.class);
    target.experienceOrderDetailsDingdanBianhao = Utils.findRequiredViewAsType(source, R.id.experience_order_details_dingdan_bianhao, "field 'experienceOrderDetailsDingdanBianhao'", TextView.class);
    target.experienceOrderDetailsPriceXiadanTime = Utils.findRequiredViewAsType(source, R.id.experience_order_details_price_xiadan_time, "field 'experienceOrderDetailsPriceXiadanTime'", TextView.class);
    target.orderZhuangtai = Utils.findRequiredViewAsType(source, R.id.order_zhuangtai, "field 'orderZhuangtai'", TextView.class);
    target.experienceOrderDetailsName = Utils.findRequiredViewAsType(source, R.id.experience_order_details_name, "field 'experienceOrderDetailsName'", TextView.class);
    target.experienceOrderDetailsPeopleSum = Utils.findRequiredViewAsType(source, R.id.experience_order_details_peopleSum, "field 'experienceOrderDetailsPeopleSum'", TextView.class);
    target.experienceOrderDetailsPrice = Utils.findRequiredViewAsType(source, R.id.experience_order_details_price, "field 'experienceOrderDetailsPrice'", TextView.class);
    target.experienceOrderDetailsSumprice = Utils.findRequiredViewAsType(source, R.id.experience_order_details_Sumprice, "field 'experienceOrderDetailsSumprice'", TextView.class);
    target.experienceOrderDetailsQuxiao = Utils.findRequiredViewAsType(source, R.id.experience_order_details_quxiao, "field 'experienceOrderDetailsQuxiao'", TextView.class);
    target.experienceOrderDetailsAgainFukuanBtn = Utils.findRequiredViewAsType(source, R.id.experience_order_details_again_fukuan_btn, "field 'experienceOrderDetailsAgainFukuanBtn'", Button.class);
    target.experienceOrderDetailsCheckZhuangtaiBtn = Utils.findRequiredViewAsType(source, R.id.experience_order_details_check_zhuangtai_btn, "field 'experienceOrderDetailsCheckZhuangtaiBtn'", RelativeLayout.class);
    target.experienceOrderDetailsDibuRelative = Utils.findRequiredViewAsType(source, R.id.experience_order_details_dibu_relative, "field 'experienceOrderDetailsDibuRelative'", RelativeLayout.class);
    target.rlAllExperienceOrderDetails = Utils.findRequiredViewAsType(source, R.id.rl_all_experience_order_details, "field 'rlAllExperienceOrderDetails'", RelativeLayout.class);
    target.llDoRequestExperienceOrderDetails = Utils.findRequiredViewAsType(source, R.id.ll_do_request_experience_order_details, "field 'llDoRequestExperienceOrderDetails'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExperienceOrderDetailsFragment target = this.target;
    // A second unbind throws; the fragment calls it once per onDestroyView, and each onCreateView
    // creates a fresh binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any repeated call fails at the check above.
    this.target = null;

    // Nulling every field stops the fragment from holding views from the destroyed hierarchy
    // between onDestroyView and the next onCreateView.
    target.experienceOrderDetailsBack = null;
    target.experienceOrderDetailsDingdanBianhao = null;
    target.experienceOrderDetailsPriceXiadanTime = null;
    target.orderZhuangtai = null;
    target.experienceOrderDetailsName = null;
    target.experienceOrderDetailsPeopleSum = null;
    target.experienceOrderDetailsPrice = null;
    target.experienceOrderDetailsSumprice = null;
    target.experienceOrderDetailsQuxiao = null;
    target.experienceOrderDetailsAgainFukuanBtn = null;
    target.experienceOrderDetailsCheckZhuangtaiBtn = null;
    target.experienceOrderDetailsDibuRelative = null;
    target.rlAllExperienceOrderDetails = null;
    target.llDoRequestExperienceOrderDetails = null;
  }
}

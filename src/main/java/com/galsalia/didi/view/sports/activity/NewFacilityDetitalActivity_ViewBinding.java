/*
 * Binds the sixteen view fields of NewFacilityDetitalActivity by looking up each id in the source
 * view, and sets them back to null in unbind. Both methods touch the same field set, so a field
 * added to one must be added to the other.
 */
package com.galsalia.didi.view.sports.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;
import com.galsalia.didi.util.cycleImage.ImageStringCycleViewNoDian;
import com.galsalia.didi.util.tab.SlidingTabLayout;

/**
 * Title: NewFacilityDetitalActivity
 * </p>
 */
public class NewFacilityDetitalActivity_ViewBinding<T extends NewFacilityDetitalActivity> implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, which marks the binding as
   * cleared.
   */
  protected T target;

  /**
   * Each lookup throws when its id is missing from source or the view has the wrong type. The
   * quoted text names the field in that error.
   */
  @UiThread
  public NewFacilityDetitalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpStateLayout = Utils.findRequiredViewAsType(source, R.id.vp_state_layout, "field 'vpStateLayout'", ViewPager.class);
    target.stateDetitalShare = Utils.findRequiredViewAsType(source, R.id.state_detital_share, "field 'stateDetitalShare'", ImageView.class);
    target.tvSuggest = Utils.findRequiredViewAsType(source, R.id.tv_suggest, "field 'tvSuggest'", TextView.class);
    target.tvOpen = Utils.findRequiredViewAsType(source, R.id.tv_open, "field 'tvOpen'", TextView.class);
    target.vpHomeViewpager = Utils.findRequiredViewAsType(source, R.id.vp_home_viewpager_, "field 'vpHomeViewpager'", ImageStringCycleViewNoDian.class);
    target.llAddress = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'llAddress'", LinearLayout.class);
    target.llCall = Utils.findRequiredViewAsType(source, R.id.ll_call, "field 'llCall'", LinearLayout.class);
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tvPhone'", TextView.class);
    target.tvVenueName = Utils.findRequiredViewAsType(source, R.id.tv_venue_name, "field 'tvVenueName'", TextView.class);
    target.tvAssessCount = Utils.findRequiredViewAsType(source, R.id.tv_assess_count, "field 'tvAssessCount'", TextView.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    // tvCountLine is declared as a plain View, so it is looked up without a type check.
    target.tvCountLine = Utils.findRequiredView(source, R.id.tv_assess_count_line, "field 'tvCountLine'");
    target.llOpen = Utils.findRequiredViewAsType(source, R.id.ll_open, "field 'llOpen'", LinearLayout.class);
  }

  /**
   * Must run on the binding only once. It nulls each view field so the activity holds no views
   * after unbinding.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The target is nulled below, so a second unbind call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.pstStateViewpager = null;
    target.vpStateLayout = null;
    target.stateDetitalShare = null;
    target.tvSuggest = null;
    target.tvOpen = null;
    target.vpHomeViewpager = null;
    target.llAddress = null;
    target.llCall = null;
    target.tvAddress = null;
    target.tvPhone = null;
    target.tvVenueName = null;
    target.tvAssessCount = null;
    target.svRefresh = null;
    target.tvCountLine = null;
    target.llOpen = null;

    this.target = null;
  }
}

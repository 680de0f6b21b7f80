/*
 * Connects NewCoachDetitalActivity's annotated view fields to views in an inflated hierarchy and
 * later clears them. The constructor finds each view by id under source and writes it directly
 * into the target's package-visible fields. unbind sets those fields to null and drops the target,
 * so it works only once per binding.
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
import com.galsalia.didi.util.tab.SlidingTabLayout;

public class NewCoachDetitalActivity_ViewBinding<T extends NewCoachDetitalActivity> implements Unbinder {
  protected T target;

  @UiThread
  public NewCoachDetitalActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.vpHomeViewpager = Utils.findRequiredViewAsType(source, R.id.vp_home_viewpager_, "field 'vpHomeViewpager'", ImageView.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.ivHead = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'ivHead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.pstStateViewpager = Utils.findRequiredViewAsType(source, R.id.pst_state_viewpager, "field 'pstStateViewpager'", SlidingTabLayout.class);
    target.vpStateLayout = Utils.findRequiredViewAsType(source, R.id.vp_state_layout, "field 'vpStateLayout'", ViewPager.class);
    target.tv_assess_count = Utils.findRequiredViewAsType(source, R.id.tv_assess_count, "field 'tv_assess_count'", TextView.class);
    target.stateDetitalShare = Utils.findRequiredViewAsType(source, R.id.state_detital_share, "field 'stateDetitalShare'", ImageView.class);
    target.tvPeople = Utils.findRequiredViewAsType(source, R.id.tv_people, "field 'tvPeople'", TextView.class);
    target.tvGood = Utils.findRequiredViewAsType(source, R.id.tv_good, "field 'tvGood'", TextView.class);
    target.tvYear = Utils.findRequiredViewAsType(source, R.id.tv_year, "field 'tvYear'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.llServiceNumber = Utils.findRequiredViewAsType(source, R.id.ll_service_number, "field 'llServiceNumber'", LinearLayout.class);
    target.svRefresh = Utils.findRequiredViewAsType(source, R.id.sv_refresh, "field 'svRefresh'", PullToRefreshScrollView.class);
    // The divider is bound as a plain View, so no type check is needed.
    target.tvCountLine = Utils.findRequiredView(source, R.id.tv_assess_count_line, "field 'tvCountLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target marks a binding that is already cleared, so a second call throws instead of
    // running silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.vpHomeViewpager = null;
    target.ivMyBack = null;
    target.ivHead = null;
    target.tvName = null;
    target.pstStateViewpager = null;
    target.vpStateLayout = null;
    target.tv_assess_count = null;
    target.stateDetitalShare = null;
    target.tvPeople = null;
    target.tvGood = null;
    target.tvYear = null;
    target.tvContent = null;
    target.llServiceNumber = null;
    target.svRefresh = null;
    target.tvCountLine = null;

    // Dropping the target releases this binding's reference to the activity.
    this.target = null;
  }
}

/*
 * Binds FollowFragment's annotated view fields: the constructor finds each view in the inflated
 * root and assigns it straight into the fragment's package-visible fields, and unbind sets them
 * back to null. FollowFragment creates it through ButterKnife.bind in onCreateView and calls
 * unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.galsalia.didi.view.state.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.galsalia.didi.R;

public class FollowFragment_ViewBinding<T extends FollowFragment> implements Unbinder {
  protected T target;

  @UiThread
  public FollowFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, and the
    // quoted field name appears in that error.
    target.gvFollowUser = Utils.findRequiredViewAsType(source, R.id.gv_follow_user, "field 'gvFollowUser'", GridView.class);
    target.tvFollowRefresh = Utils.findRequiredViewAsType(source, R.id.tv_follow_refresh, "field 'tvFollowRefresh'", TextView.class);
    target.rlNoneFollow = Utils.findRequiredViewAsType(source, R.id.rl_none_follow, "field 'rlNoneFollow'", RelativeLayout.class);
    target.lvFollowState = Utils.findRequiredViewAsType(source, R.id.lv_follow_state, "field 'lvFollowState'", ListView.class);
    target.sv = Utils.findRequiredViewAsType(source, R.id.sv, "field 'sv'", PullToRefreshScrollView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ibComment = Utils.findRequiredViewAsType(source, R.id.ib_comment, "field 'ibComment'", ImageButton.class);
    target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rlDynamic'", RelativeLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
    target.rl_layout = Utils.findRequiredViewAsType(source, R.id.rl_layout, "field 'rl_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.gvFollowUser = null;
    target.tvFollowRefresh = null;
    target.rlNoneFollow = null;
    target.lvFollowState = null;
    target.sv = null;
    target.etComment = null;
    target.ibComment = null;
    target.rlDynamic = null;
    target.llLayout = null;
    target.rl_layout = null;

    // Clearing target is what makes the check above fail on any later unbind call.
    this.target = null;
  }
}

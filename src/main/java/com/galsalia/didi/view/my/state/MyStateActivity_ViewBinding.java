/*
 * Looks up the activity's fourteen bound views in a root view and assigns them to its fields, then
 * clears them again on unbind. The constructor must run on the UI thread. findRequiredViewAsType
 * throws an exception naming the field if an id is missing or holds a view of another type. unbind
 * works once per binding: it nulls every field and then drops the target, so a second call throws.
 */
package com.galsalia.didi.view.my.state;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MyStateActivity_ViewBinding<T extends MyStateActivity> implements Unbinder {
  protected T target;

  /**
   * Each id must be present in source and be of the given class; the quoted string only names the
   * field in the error.
   */
  @UiThread
  public MyStateActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    target.btnMeState = Utils.findRequiredViewAsType(source, R.id.btn_me_state, "field 'btnMeState'", Button.class);
    target.btnMeEdit = Utils.findRequiredViewAsType(source, R.id.btn_me_edit, "field 'btnMeEdit'", Button.class);
    target.civMeHead = Utils.findRequiredViewAsType(source, R.id.civ_me_head, "field 'civMeHead'", ImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_followNumber, "field 'tvMeFollowNumber'", TextView.class);
    target.tvMeFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_fansNumber, "field 'tvMeFansNumber'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", RecyclerView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ibComment = Utils.findRequiredViewAsType(source, R.id.ib_comment, "field 'ibComment'", ImageButton.class);
    target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rlDynamic'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
    target.rlMeMeinfo = Utils.findRequiredViewAsType(source, R.id.rl_me_meinfo, "field 'rlMeMeinfo'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
  }

  /**
   * Overrides must call this method; afterwards the activity's view fields are null and must not
   * be used.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran for this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBack = null;
    target.btnMeState = null;
    target.btnMeEdit = null;
    target.civMeHead = null;
    target.tvMeName = null;
    target.tvMeFollowNumber = null;
    target.tvMeFansNumber = null;
    target.rlState = null;
    target.etComment = null;
    target.ibComment = null;
    target.rlDynamic = null;
    target.rl = null;
    target.rlMeMeinfo = null;
    target.ivBg = null;

    // Dropping the reference also releases the activity from this binding.
    this.target = null;
  }
}

/*
 * Connects PersonStateActivity's @BindView fields to views found by id under the source view, and
 * releases them on unbind. The constructor assigns all thirteen fields in one pass. Each lookup
 * carries a field description that is used in the error raised when a view is missing or of the
 * wrong type. unbind nulls the same fields and then its own target, so it can run only once.
 */
package com.galsalia.didi.view.state.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class PersonStateActivity_ViewBinding<T extends PersonStateActivity> implements Unbinder {
  /**
   * Activity whose fields are filled. It is set to null once the binding is released.
   */
  protected T target;

  @UiThread
  public PersonStateActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The class argument is the type the lookup checks against, and it must match the declared
    // field type.
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'ivBg'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    target.btnMeState = Utils.findRequiredViewAsType(source, R.id.btn_me_state, "field 'btnMeState'", Button.class);
    target.btnMeEdit = Utils.findRequiredViewAsType(source, R.id.btn_me_edit, "field 'btnMeEdit'", Button.class);
    target.civMeHead = Utils.findRequiredViewAsType(source, R.id.civ_me_head, "field 'civMeHead'", ImageView.class);
    target.tvMeName = Utils.findRequiredViewAsType(source, R.id.tv_me_name, "field 'tvMeName'", TextView.class);
    target.tvMeFollowNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_followNumber, "field 'tvMeFollowNumber'", TextView.class);
    target.tvMeFansNumber = Utils.findRequiredViewAsType(source, R.id.tv_me_fansNumber, "field 'tvMeFansNumber'", TextView.class);
    target.rlState = Utils.findRequiredViewAsType(source, R.id.rl_state, "field 'rlState'", ListView.class);
    target.etComment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'etComment'", EditText.class);
    target.ibComment = Utils.findRequiredViewAsType(source, R.id.ib_comment, "field 'ibComment'", ImageButton.class);
    target.rlDynamic = Utils.findRequiredViewAsType(source, R.id.rl_dynamic, "field 'rlDynamic'", RelativeLayout.class);
    target.rl = Utils.findRequiredViewAsType(source, R.id.rl, "field 'rl'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call finds target null and throws, so unbinding twice fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivBg = null;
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

    // Dropping the reference stops this binding from holding on to the activity after unbind.
    this.target = null;
  }
}

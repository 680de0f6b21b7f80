/*
 * Wires ClearResultActivity's annotated view fields to the views under a given root and later
 * clears them. ButterKnife.bind constructs it, filling each field in the constructor, and unbind
 * reverses that. A second unbind fails, since the first one drops the target.
 */
package com.galsalia.didi.view.my.clear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ClearResultActivity_ViewBinding<T extends ClearResultActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClearResultActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the layout or names a view of another type; the
    // quoted field name goes into that error message.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivClearResultIcon = Utils.findRequiredViewAsType(source, R.id.iv_clearResult_icon, "field 'ivClearResultIcon'", ImageView.class);
    target.tvClearResultContent = Utils.findRequiredViewAsType(source, R.id.tv_clearResult_content, "field 'tvClearResultContent'", TextView.class);
    target.ivClearResultHead = Utils.findRequiredViewAsType(source, R.id.iv_clearResult_head, "field 'ivClearResultHead'", ImageView.class);
    target.btnKnow = Utils.findRequiredViewAsType(source, R.id.btn_know, "field 'btnKnow'", Button.class);
    target.rlSuccess = Utils.findRequiredViewAsType(source, R.id.rl_success, "field 'rlSuccess'", RelativeLayout.class);
    target.rlFail = Utils.findRequiredViewAsType(source, R.id.rl_fail, "field 'rlFail'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its views once it no longer needs
    // them.
    target.ivMyBack = null;
    target.tvTitleName = null;
    target.ivClearResultIcon = null;
    target.tvClearResultContent = null;
    target.ivClearResultHead = null;
    target.btnKnow = null;
    target.rlSuccess = null;
    target.rlFail = null;

    // Clearing target is what makes a second unbind hit the check above.
    this.target = null;
  }
}

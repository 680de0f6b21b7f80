/*
 * Binds FeedBackActivity's four view fields: the constructor finds each id in the source view and
 * assigns it cast to the expected type, and unbind sets them back to null. findRequiredViewAsType
 * throws when an id is missing or has another type, naming the field in its message. unbind may
 * run only once, because it clears target and a second call finds it null and throws.
 */
package com.galsalia.didi.view.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  /**
   * Kept only so unbind can reach the bound fields; null once unbound.
   */
  protected T target;

  @UiThread
  public FeedBackActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.etFeedbackDetital = Utils.findRequiredViewAsType(source, R.id.et_feedback_detital, "field 'etFeedbackDetital'", EditText.class);
    target.btnFeedbackCommit = Utils.findRequiredViewAsType(source, R.id.btn_feedback_commit, "field 'btnFeedbackCommit'", Button.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleName = null;
    target.etFeedbackDetital = null;
    target.btnFeedbackCommit = null;
    target.ivMyBack = null;

    this.target = null;
  }
}

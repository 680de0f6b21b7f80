/*
 * Looks up four views of ClearActivity (an input field, a cancel control, the back button and the
 * title) and stores them in the activity; unbind nulls them and releases the activity.
 */
package com.galsalia.didi.view.my.clear;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class ClearActivity_ViewBinding<T extends ClearActivity> implements Unbinder {
  protected T target;

  @UiThread
  public ClearActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.etClearInput = Utils.findRequiredViewAsType(source, R.id.et_clear_input, "field 'etClearInput'", EditText.class);
    // btnCancelClear is looked up as a TextView, so any TextView subclass at btn_cancel_clear is
    // accepted.
    target.btnCancelClear = Utils.findRequiredViewAsType(source, R.id.btn_cancel_clear, "field 'btnCancelClear'", TextView.class);
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws instead of repeating the resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etClearInput = null;
    target.btnCancelClear = null;
    target.ivMyBack = null;
    target.tvTitleName = null;

    // Set to null last, so the guard above sees it on later calls.
    this.target = null;
  }
}

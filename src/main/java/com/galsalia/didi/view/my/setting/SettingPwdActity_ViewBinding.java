/*
 * Binds the password-change screen's back button, title, three password fields and submit button
 * into the target activity, and clears all six on unbind.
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

public class SettingPwdActity_ViewBinding<T extends SettingPwdActity> implements Unbinder {
  protected T target;

  @UiThread
  public SettingPwdActity_ViewBinding(T target, View source) {
    this.target = target;

    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageButton.class);
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    // The three EditText lookups use the same required-view check as the others, so each field id
    // must be present and be an EditText, or construction throws.
    target.etOldPwd = Utils.findRequiredViewAsType(source, R.id.et_old_pwd, "field 'etOldPwd'", EditText.class);
    target.etNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'etNewPwd'", EditText.class);
    target.etCancelPwd = Utils.findRequiredViewAsType(source, R.id.et_cancel_pwd, "field 'etCancelPwd'", EditText.class);
    target.btnCancelPwd = Utils.findRequiredViewAsType(source, R.id.btn_cancel_pwd, "field 'btnCancelPwd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind may run only once; the null target left by the first call makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvTitleName = null;
    target.etOldPwd = null;
    target.etNewPwd = null;
    target.etCancelPwd = null;
    target.btnCancelPwd = null;

    this.target = null;
  }
}

/*
 * Looks up nine views of LoginActivity in source and stores them in the activity's fields. unbind
 * later resets each of those fields to null and forgets the activity. A missing or mistyped view
 * fails the whole binding in the constructor.
 */
package com.galsalia.didi.view.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  /**
   * Null after unbind; the guard in unbind relies on it.
   */
  protected T target;

  @UiThread
  public LoginActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException when iv_my_back is absent or not an
    // ImageView, quoting 'ivMyBack' in the message.
    target.ivMyBack = Utils.findRequiredViewAsType(source, R.id.iv_my_back, "field 'ivMyBack'", ImageView.class);
    target.tvLoginNew = Utils.findRequiredViewAsType(source, R.id.tv_login_new, "field 'tvLoginNew'", TextView.class);
    target.ivDidiLogo = Utils.findRequiredViewAsType(source, R.id.iv_didi_logo, "field 'ivDidiLogo'", ImageView.class);
    target.etLoginPhone = Utils.findRequiredViewAsType(source, R.id.et_login_phone, "field 'etLoginPhone'", EditText.class);
    target.etLoginPwd = Utils.findRequiredViewAsType(source, R.id.et_login_pwd, "field 'etLoginPwd'", EditText.class);
    target.btnRegister = Utils.findRequiredViewAsType(source, R.id.btn_register, "field 'btnRegister'", Button.class);
    target.tvLoginFindpwd = Utils.findRequiredViewAsType(source, R.id.tv_login_findpwd, "field 'tvLoginFindpwd'", TextView.class);
    // tvWxLogin is looked up as an ImageView, so the layout must hold an ImageView at tv_wx_login.
    target.tvWxLogin = Utils.findRequiredViewAsType(source, R.id.tv_wx_login, "field 'tvWxLogin'", ImageView.class);
    target.rlFindPwd = Utils.findRequiredViewAsType(source, R.id.rl_find_pwd, "field 'rlFindPwd'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than repeating the resets.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.ivMyBack = null;
    target.tvLoginNew = null;
    target.ivDidiLogo = null;
    target.etLoginPhone = null;
    target.etLoginPwd = null;
    target.btnRegister = null;
    target.tvLoginFindpwd = null;
    target.tvWxLogin = null;
    target.rlFindPwd = null;

    this.target = null;
  }
}

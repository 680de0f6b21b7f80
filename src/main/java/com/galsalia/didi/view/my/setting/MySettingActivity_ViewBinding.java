/*
 * Connects the views of a settings layout to fields of an activity and later releases them. The
 * constructor looks up each of twelve ids under the given root view, checks it against the
 * expected widget class and stores it on the target. unbind sets the same twelve fields to null
 * and then drops the target. The target's view fields are usable only between those two calls, and
 * unbind can succeed only once.
 */
package com.galsalia.didi.view.my.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galsalia.didi.R;

public class MySettingActivity_ViewBinding<T extends MySettingActivity> implements Unbinder {
  /**
   * Set by the constructor and cleared at the end of unbind; null means the bindings are already
   * released.
   */
  protected T target;

  @UiThread
  public MySettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    // The quoted text names the field in the error Butter Knife raises when the id is absent from
    // the layout or the view has another type.
    target.tvTitleName = Utils.findRequiredViewAsType(source, R.id.tv_title_name, "field 'tvTitleName'", TextView.class);
    target.ivPerson = Utils.findRequiredViewAsType(source, R.id.iv_person, "field 'ivPerson'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.rlPwdSetting = Utils.findRequiredViewAsType(source, R.id.rl_pwd_setting, "field 'rlPwdSetting'", RelativeLayout.class);
    target.rlSettingIcon = Utils.findRequiredViewAsType(source, R.id.rl_setting_icon, "field 'rlSettingIcon'", RelativeLayout.class);
    target.rlServicePhone = Utils.findRequiredViewAsType(source, R.id.rl_service_phone, "field 'rlServicePhone'", RelativeLayout.class);
    target.rlAboutDidi = Utils.findRequiredViewAsType(source, R.id.rl_about_didi, "field 'rlAboutDidi'", RelativeLayout.class);
    target.rlFeedBack = Utils.findRequiredViewAsType(source, R.id.rl_feed_back, "field 'rlFeedBack'", RelativeLayout.class);
    target.btnLoginOut = Utils.findRequiredViewAsType(source, R.id.btn_login_out, "field 'btnLoginOut'", TextView.class);
    target.switchCompat1 = Utils.findRequiredViewAsType(source, R.id.switch_compat_1, "field 'switchCompat1'", SwitchCompat.class);
    target.rlPwdNotify = Utils.findRequiredViewAsType(source, R.id.rl_pwd_notify, "field 'rlPwdNotify'", RelativeLayout.class);
    target.llLayout = Utils.findRequiredViewAsType(source, R.id.ll_layout, "field 'llLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The field is nulled at the end of this method, so a second unbind reaches this check and
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.tvTitleName = null;
    target.ivPerson = null;
    target.tvName = null;
    target.rlPwdSetting = null;
    target.rlSettingIcon = null;
    target.rlServicePhone = null;
    target.rlAboutDidi = null;
    target.rlFeedBack = null;
    target.btnLoginOut = null;
    target.switchCompat1 = null;
    target.rlPwdNotify = null;
    target.llLayout = null;

    this.target = null;
  }
}

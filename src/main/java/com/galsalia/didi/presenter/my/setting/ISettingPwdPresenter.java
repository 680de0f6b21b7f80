/*
 * Contract for the change-password screen: toggling three password rows and submitting the old and
 * new passwords.
 */
package com.galsalia.didi.presenter.my.setting;

import android.content.Context;
import android.widget.RelativeLayout;

interface ISettingPwdPresenter {

    void showPwd(boolean isHidePwd, boolean isHideNewpsd, boolean isHideAgaintpwd, RelativeLayout etNewPwd, RelativeLayout etCancelPwd, RelativeLayout etOldPwd);


    void settingPwd(String password, String cancelPwd, Context context);

}

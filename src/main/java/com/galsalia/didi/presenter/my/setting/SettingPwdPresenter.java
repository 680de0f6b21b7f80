/*
 * Drives the change-password screen. showPwd maps three flags onto show or hide calls on the view,
 * and settingPwd posts the token with the old and new passwords. On success it clears the stored
 * login state and restarts at LoginActivity through the activity given to the constructor. A
 * failed request only shows a toast.
 */
package com.galsalia.didi.presenter.my.setting;

import android.content.Context;
import android.content.Intent;
import android.widget.RelativeLayout;

import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.my.setting.ISettingPwd;
import com.galsalia.didi.view.my.setting.SettingPwdActity;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 修改密码p层
 */


public class SettingPwdPresenter implements ISettingPwdPresenter {

    private ISettingPwd iSettingPwd;
    /**
     * The activity serves as the Context for the login Intent and is finished on success.
     */
    private SettingPwdActity settingPwdActity;

    public SettingPwdPresenter(ISettingPwd iSettingPwd, SettingPwdActity settingPwdActity) {
        this.iSettingPwd = iSettingPwd;
        this.settingPwdActity = settingPwdActity;
    }


    @Override
    public void showPwd(boolean isHidePwd, boolean isHideNewpsd, boolean isHideAgaintpwd, RelativeLayout etNewPwd, RelativeLayout etCancelPwd, RelativeLayout etOldPwd) {
        // A true flag shows its row and false hides it, whatever the flag names suggest. The first
        // flag drives etOldPwd, the second etNewPwd and the third etCancelPwd, which is not the
        // argument order.
        if (isHidePwd) {
            iSettingPwd.show(etOldPwd);
        } else {
            iSettingPwd.hide(etOldPwd);
        }
        if (isHideNewpsd) {
            iSettingPwd.show(etNewPwd);
        } else {
            iSettingPwd.hide(etNewPwd);
        }
        if (isHideAgaintpwd) {
            iSettingPwd.show(etCancelPwd);
        } else {
            iSettingPwd.hide(etCancelPwd);
        }

    }

    @Override
    public void settingPwd(String oldPwd, String newPwd, final Context context) {
        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        params.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        params.add(new MyOkHttpUtils.Param("password", oldPwd));
        params.add(new MyOkHttpUtils.Param("repassword", newPwd));
        MyOkHttpUtils.post("https://www.api-host.example/api/Personage/updatepassword", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseStr = response.toString();
                // This prefix test has no closing quote, so any code beginning with 200 counts as
                // success. Other codes show nothing and leave the screen open.
                if (responseStr.contains("\"code\":\"200")) {
                    iSettingPwd.toast("修改成功，请重新登陆");
                    //清除存储的数据
                    SPUtils.put(context, "token", "");
                    SharedPreferencesUtil.getInstance(context).putString("phone", "");
                    SharedPreferencesUtil.getInstance(context).putBoolean("isLogin", false);
                    settingPwdActity.finish();
                    Intent intent = new Intent(settingPwdActity, LoginActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    settingPwdActity.startActivity(intent);
                }
            }

            @Override
            public void onFailure(Exception e) {
                iSettingPwd.toast("修改失败，请检查网络");
            }
        }, params, 0);
    }
}

/*
 * Presenter for the phone-binding screen; BindPhoneModel validates input, requests go to the
 * server, and results come back as toasts on the activity. downTime requests an SMS code and, on a
 * 200 reply, starts a 60-second countdown on the button. register sends phone, code and token. On
 * a 200 reply it stores the bind and login flags, the returned token and the phone, then calls
 * openActivity. Both treat a reply as successful only when its raw text contains a code of "200".
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;
import android.widget.Button;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.login.BindPhoneBean;
import com.galsalia.didi.model.login.BindPhoneModel;
import com.galsalia.didi.model.register.bean.RegisterCodeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.VertifyCodeCountTimer;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.BindPhoneActivity;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 描述：绑定手机界面Presenter
 */
public class BindPhonePresenter implements IBindPhonePresenter {

    /**
     * Used for toasts, as the preferences context and for navigation after binding.
     */
    private BindPhoneActivity bindPhoneActivity;
    private BindPhoneModel bindPhoneModel = new BindPhoneModel();

    public BindPhonePresenter(BindPhoneActivity bindPhoneActivity) {
        this.bindPhoneActivity = bindPhoneActivity;
    }

    @Override
    public void downTime(final Button btnGetCode, String phone) {

        // Emptiness is checked before format, so an empty phone gets the "enter phone" message
        // rather than the format one.
        if (bindPhoneModel.isEmpty(phone)) {
            bindPhoneActivity.toast("请输入手机号获取");
        } else if (!bindPhoneModel.isPhone(phone)) {
            bindPhoneActivity.toast("请输入正确的手机号");
        } else {
            List<MyOkHttpUtils.Param> list = new ArrayList<>();
            list.add(new MyOkHttpUtils.Param("mobile", phone));
            MyOkHttpUtils.post("https://www.appserver.example/api/index/yzmwx", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String s = response.toString();
                    Gson gson = new Gson();
                    if (s.contains("\"code\":\"200\"")) {
                        RegisterCodeBean registerBean = gson.fromJson(s, RegisterCodeBean.class);
                        // 60000 ms total with a 1000 ms tick gives 60 ticks; the timer gets the
                        // MobSDK context, not the activity.
                        VertifyCodeCountTimer vertifyCode = new VertifyCodeCountTimer(MobSDK.getContext(), 60000, 1000, btnGetCode);
                        vertifyCode.start();
                        // Shows the server's description rather than a fixed message.
                        bindPhoneActivity.toast(registerBean.getDescription());
                    } else {
                        bindPhoneActivity.toast("获取验证码失败");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    bindPhoneActivity.toast("获取验证码失败");
                }
            }, list, 0);

        }

    }

    @Override
    public void register(final String phone, String code, String token, final Context context) {

        // Checks run phone-empty, code-empty, then phone-format, so an empty code with a malformed
        // phone reports the code.
        if (bindPhoneModel.isEmpty(phone)) {
            bindPhoneActivity.toast("手机号不能为空");
        } else if (bindPhoneModel.isEmpty(code)) {
            bindPhoneActivity.toast("请输入正确的验证码");
        } else if (!bindPhoneModel.isPhone(phone)) {
            bindPhoneActivity.toast("请输入正确的手机号");
        } else {
            List<MyOkHttpUtils.Param> lists = new ArrayList<>();
            lists.add(new MyOkHttpUtils.Param("mobile", phone));
            lists.add(new MyOkHttpUtils.Param("yzm", code));
            // The token is sent exactly as the caller passed it.
            lists.add(new MyOkHttpUtils.Param("token", token));
            MyOkHttpUtils.post("https://www.appserver.example/api/index/weixinwanshan", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    // A non-200 reply only toasts; no stored flag is changed.
                    if (!responseResult.contains("\"code\":\"200\"")) {
                        bindPhoneActivity.toast("绑定失败");
                        return;
                    }
                    Gson gson = new Gson();
                    BindPhoneBean bindPhoneBean = gson.fromJson(responseResult, BindPhoneBean.class);
                    // All four values are written before openActivity is called. The token goes
                    // through SPUtils, while the flags and phone go through SharedPreferencesUtil.
                    SharedPreferencesUtil.getInstance(bindPhoneActivity).putBoolean("isBind", true);
                    SPUtils.put(bindPhoneActivity.getApplicationContext(), "token", bindPhoneBean.getResult().getToken());
                    SharedPreferencesUtil.getInstance(bindPhoneActivity).putBoolean("isLogin", true);
                    SharedPreferencesUtil.getInstance(bindPhoneActivity).putString("phone", phone);
                    bindPhoneActivity.openActivity();
                }

                @Override
                public void onFailure(Exception e) {
                    bindPhoneActivity.toast("绑定失败");
                    // Only a network failure sets isBind to false; a non-200 reply leaves it as it
                    // was.
                    SharedPreferencesUtil.getInstance(bindPhoneActivity).putBoolean("isBind", false);
                }

            }, lists, 0);
        }

    }


}

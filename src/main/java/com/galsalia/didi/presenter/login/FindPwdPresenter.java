/*
 * Presenter for password reset. getCode validates the phone, requests a code, and on a 200 reply
 * starts a 60-second countdown on the given TextView. updatePwd sends phone, code and new
 * password. On success it clears the stored token, closes this screen and opens LoginActivity with
 * CLEAR_TOP. Non-200 replies are parsed as FailResultBean, and its description is shown.
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.login.FindPwdModel;
import com.galsalia.didi.model.login.bean.FindPwdBean;
import com.galsalia.didi.model.register.bean.RegisterCodeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.VertifyCodeCountTimer2;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.FindPwdActivity;
import com.galsalia.didi.view.login.LoginActivity;

import java.util.ArrayList;
import java.util.List;

/**

 * 描述：发现密码界面presenter
 */
public class FindPwdPresenter implements IFindPwdPresenter {
    private FindPwdModel findPwdModel = new FindPwdModel();
    private FindPwdActivity findPwdActivity;

    public FindPwdPresenter(FindPwdActivity findPwdActivity) {
        this.findPwdActivity = findPwdActivity;
    }

    @Override
    public void getCode(String phone, final TextView btnGetCode) {

        // Empty is checked before format, so an empty phone gets the "enter phone" message.
        if (findPwdModel.isEmpty(phone)) {
            findPwdActivity.toast("请输入手机号");
        } else if (!findPwdModel.isPhone(phone)) {
            findPwdActivity.toast("请输入正确的手机号");
        } else {

            List<MyOkHttpUtils.Param> list = new ArrayList<>();
            list.add(new MyOkHttpUtils.Param("mobile", phone));
            MyOkHttpUtils.post("https://www.appserver.example/api/Index/yzmol", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String s = response.toString();
                    Gson gson = new Gson();
                    if (s.contains("\"code\":\"200\"")) {
                        RegisterCodeBean registerBean = gson.fromJson(s, RegisterCodeBean.class);
                        // 60000 ms with a 1000 ms tick gives 60 ticks on the TextView.
                        VertifyCodeCountTimer2 vertifyCode = new VertifyCodeCountTimer2(MobSDK.getContext(), 60000, 1000, btnGetCode);
                        vertifyCode.start();
                        findPwdActivity.toast(registerBean.getDescription());
                    } else {
                        // The server's own error text is shown here, unlike BindPhonePresenter,
                        // which uses a fixed message.
                        FailResultBean failResultBean = gson.fromJson(s, FailResultBean.class);
                        findPwdActivity.toast(failResultBean.getDescription());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    findPwdActivity.toast("获取验证码失败");
                }
            }, list, 0);

        }

    }

    @Override
    public void updatePwd(final String phone, String code, String pwd, final Context context) {

        // No local checks run here, so any validation of phone, code or password must happen
        // before this call.
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("mobile", phone));
        list.add(new MyOkHttpUtils.Param("yzm", code));
        list.add(new MyOkHttpUtils.Param("password", pwd));

        MyOkHttpUtils.post("https://www.appserver.example/api/Index/findpassword", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FindPwdBean findPwdBean = gson.fromJson(responseResult, FindPwdBean.class);
                    // The token is set to "", and VpHomeListener skips an empty token, so home
                    // requests go out without one until the next login.
                    SPUtils.put(context, "token", "");
                    // The server's description is shown with a prompt to log in again.
                    findPwdActivity.toast(findPwdBean.getDescription() + "请重新登陆");
                    findPwdActivity.finish();
                    Intent intent = new Intent(findPwdActivity, LoginActivity.class);
                    // With CLEAR_TOP, an existing LoginActivity in the task is brought forward and
                    // the activities above it are closed.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    findPwdActivity.startActivity(intent);
                } else {
                    Gson gson = new Gson();
                    FailResultBean failResultBean = gson.fromJson(responseResult, FailResultBean.class);
                    findPwdActivity.toast(failResultBean.getDescription());
                }
            }

            @Override
            public void onFailure(Exception e) {
                findPwdActivity.toast("网络异常，请稍后重试");
            }

        }, list, 0);

    }

}

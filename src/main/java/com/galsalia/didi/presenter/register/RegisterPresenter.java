/*
 * Drives a RegisterActivity's registration screen: it validates input, requests a verification
 * code for a phone number, and posts the registration. Outcomes reach the user only through the
 * activity's toast and dismissPorcess calls. On a successful registration, the returned token,
 * phone number, membership flag and a login flag are stored locally, and a web page is opened with
 * the token in its path.
 */
package com.galsalia.didi.presenter.register;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.register.RegisterModel;
import com.galsalia.didi.model.register.bean.RegisterCodeBean;
import com.galsalia.didi.model.register.bean.RegisterInfoBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.VertifyCodeCountTimer2;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.H5LoadActivity;
import com.galsalia.didi.view.RegisterActivity;

import java.util.ArrayList;
import java.util.List;

public class RegisterPresenter implements IRegisterPresenter {

    private String yzmol;

    /**
     * Provides the isEmpty and isPhone checks that gate both network requests.
     */
    private RegisterModel registerModel = new RegisterModel();

    private RegisterActivity registerActivity;

    public RegisterPresenter(RegisterActivity registerActivity) {
        this.registerActivity = registerActivity;
    }

    @Override
    public void downTime(TextView btnGetCode, String phone) {

        // The empty check runs before the format check, so a blank field gets the first message
        // and only a well-formed number reaches the network.
        if (registerModel.isEmpty(phone)) {
            registerActivity.toast("请输入手机号");
        } else if (!registerModel.isPhone(phone)) {
            registerActivity.toast("请输入正确的手机号");
        } else {
            List<MyOkHttpUtils.Param> lists = new ArrayList<>();
            lists.add(new MyOkHttpUtils.Param("mobile", phone));

            MyOkHttpUtils.post("https://www.golf-service.example/api/Index/yzm", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String s = response.toString();
                    // The reply is parsed whether or not it succeeded, and its description is
                    // shown either way. Only code "200" starts the 60 s countdown on btnGetCode.
                    Gson gson = new Gson();
                    RegisterCodeBean registerBean = gson.fromJson(s, RegisterCodeBean.class);
                    if (registerBean.getCode().equals("200")) {
                        // 60 s countdown on the button, ticking every second
                        VertifyCodeCountTimer2 vertifyCode = new VertifyCodeCountTimer2(MobSDK.getContext(), 60 * 1000L, 1000L, btnGetCode);
                        vertifyCode.start();
                        registerActivity.toast(registerBean.getDescription());
                    } else {
                        registerActivity.toast(registerBean.getDescription());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // A transport failure shows a fixed message and starts no countdown, so the
                    // user can request again.
                    registerActivity.toast("获取失败");
                }
            }, lists, 0);
        }
    }

    @Override
    public void wxRegister(String phone, String pwd, String code, Context mContext) {

    }

    @Override
    public void register(String phone, String pwd, String code, final Context context) {
        // Checks run in a fixed order: empty phone or password, then empty code, then phone
        // format, then password length. Each rejection shows one message and stops. For example,
        // "abc12" has length 5 and is rejected, while "abc123" passes.
        if (registerModel.isEmpty(phone) || registerModel.isEmpty(pwd)) {
            // Each exit here and in both callbacks calls dismissPorcess, so any progress indicator
            // the activity shows is closed on every outcome.
            registerActivity.dismissPorcess();
            registerActivity.toast("手机号或密码不能为空");
        } else if (registerModel.isEmpty(code)) {
            registerActivity.dismissPorcess();
            registerActivity.toast("请输入正确的验证码");
        } else if (!registerModel.isPhone(phone)) {
            registerActivity.dismissPorcess();
            registerActivity.toast("请输入正确的手机号");
        } else if (pwd.length() < 6) {
            registerActivity.dismissPorcess();
            registerActivity.toast("密码不能少于6位！");
        } else {
            List<MyOkHttpUtils.Param> list = new ArrayList<>();
            list.add(new MyOkHttpUtils.Param("mobile", phone));
            list.add(new MyOkHttpUtils.Param("yzm", code));
            list.add(new MyOkHttpUtils.Param("password", pwd));

            MyOkHttpUtils.post("https://www.golf-service.example/api/Index/register", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    // Dismissed before parsing, so the indicator closes even if deserialization
                    // then throws.
                    registerActivity.dismissPorcess();
                    String responseResult = response.toString();
                    // Unlike the play presenters, this test has no trailing comma, so a code field
                    // in last position also matches.
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        RegisterInfoBean registerInfoBean = gson.fromJson(responseResult, RegisterInfoBean.class);

                        String mToken = registerInfoBean.getResult().getToken();
                        // Values are split across two preference helpers, so code that reads them
                        // must use the same helper and key as here.
                        SPUtils.put(context, "token", mToken);
                        SharedPreferencesUtil.getInstance(context).putString("phone", registerInfoBean.getResult().getMobile());
                        // The membership flag is stored under the key isNumber, and readers must
                        // use that exact key.
                        SPUtils.put(context, "isNumber", registerInfoBean.getResult().getIs_member());
                        SharedPreferencesUtil.getInstance(context).putBoolean("isLogin", true);

                        Intent intent = new Intent(context, H5LoadActivity.class);
                        // The token becomes the last path segment of the page URL handed to
                        // H5LoadActivity through the "url" extra.
                        intent.putExtra("url", "https://www.golf-service.example/index.php/Home/Login/packetRegister/token/" + mToken);
                        registerActivity.openActivity(intent);
                    } else {
                        Gson gson = new Gson();
                        // Error replies are parsed as FailResultBean, and the server's description
                        // is shown to the user.
                        FailResultBean failResultBean = gson.fromJson(responseResult, FailResultBean.class);
                        registerActivity.toast(failResultBean.getDescription());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    registerActivity.dismissPorcess();
                    // Network failures show a fixed message instead of a server description.
                    registerActivity.toast("注册失败");
                }
            }, list, 0);
        }
    }
}

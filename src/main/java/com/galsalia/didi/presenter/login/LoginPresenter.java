/*
 * Validates phone and password, posts them to the login endpoint, and on success stores the
 * session before finishing LoginActivity. The activity's progress dialog is dismissed on every
 * path: either validation failure, a reply, or a network failure. The stored session is the token,
 * login flag, phone and member value, plus the avatar URL keyed by phone. A reply without a 200
 * code shows the server's description from FailResultBean.
 */
package com.galsalia.didi.presenter.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.login.LoginModel;
import com.galsalia.didi.model.login.bean.LoginBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;

import java.util.ArrayList;
import java.util.List;

/***
 *
 * 描述：登陆的Presenter
 */
public class LoginPresenter implements ILoginPresenter {

    /**
     * Named like its type; Java resolves the name to this field, so calls such as
     * LoginActivity.finish() act on the stored instance.
     */
    private LoginActivity LoginActivity;
    private LoginModel loginModel = new LoginModel();

    public LoginPresenter(LoginActivity LoginActivity) {
        this.LoginActivity=LoginActivity;
    }

    @Override
    public void login(String pwd, String phone, final Context context) {

        // Emptiness of either field is checked before the phone format.
        if (loginModel.isEmpty(phone) || loginModel.isEmpty(pwd)) {
            LoginActivity.dismissPorcess();
            LoginActivity.toast("手机号或密码不能为空");
        } else if (!loginModel.isPhone(phone)){
            LoginActivity.dismissPorcess();
            LoginActivity.toast("请检查手机号是否正确");
        }else {
            List<MyOkHttpUtils.Param> param = new ArrayList<>();
            param.add(new MyOkHttpUtils.Param("mobile", phone));
            param.add(new MyOkHttpUtils.Param("password", pwd));
            MyOkHttpUtils.post("https://www.appserver.example/api/Index/login", new  MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    LoginActivity.dismissPorcess();
                    String loginResult = response.toString();
                    // This match needs a field to follow the code, which is stricter than the
                    // other presenters' checks. If the parsed code is then not "200", nothing
                    // runs: no toast and no finish.
                    if (loginResult.contains("\"code\":\"200\",\"")) {
                        Gson gson = new Gson();
                        LoginBean loginBean = gson.fromJson(loginResult, LoginBean.class);
                        if (loginBean.getCode().equals("200")) {
                            SPUtils.put(context, "token", loginBean.getResult().getToken());
                            SharedPreferencesUtil.getInstance(context).putBoolean("isLogin", true);
                            SharedPreferencesUtil.getInstance(context).putString("phone", loginBean.getResult().getMobile()); //用户手机号
                            // The is_member value is stored under the key "isNumber".
                            SPUtils.put(context,"isNumber",loginBean.getResult().getIs_member());
                            if (!TextUtils.isEmpty(loginBean.getResult().getHeadimgurl())) {
                                // The avatar goes into the separate "my_user_data" file, keyed by
                                // phone, so each number keeps its own URL. commit() writes
                                // synchronously, and an empty URL leaves any earlier entry in
                                // place.
                                SharedPreferences.Editor edit = context.getSharedPreferences("my_user_data", Context.MODE_PRIVATE).edit();
                                edit.putString(loginBean.getResult().getMobile(), loginBean.getResult().getHeadimgurl());
                                edit.commit();
                            }
                       
                                // The static MainActivity.state is set to 4 only when
                                // isNormalLogin is true.
                                if (MainActivity.isNormalLogin) {
                                    MainActivity.state = 4;
                                }
                            LoginActivity.finish();
                        }
                    } else {
                        Gson gson = new Gson();
                        FailResultBean failResultBean = gson.fromJson(loginResult, FailResultBean.class);
                        LoginActivity.toast(failResultBean.getDescription());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    LoginActivity.dismissPorcess();
                    LoginActivity.toast("登录失败");
                }
            }, param, 0);
        }
    }

    /**
     * Empty body: calling register has no effect.
     */
    @Override
    public void register(String headimgurl, String nickname, String openid) {

    }


}

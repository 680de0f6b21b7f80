/*
 * Drives the change-phone screen: requesting a verification code, then submitting the new number.
 * getCode and updatePhone each validate their input with EditPhoneModel, and when a check fails
 * they show a toast and stop. Otherwise they post parameters that include the token through
 * MyOkHttpUtils. A successful code request starts a VertifyCodeCountTimer that is given the
 * button. A successful update stores the phone under "newPhone" and finishes the activity.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;
import android.widget.Button;

import com.google.gson.Gson;
import com.mob.MobSDK;
import com.galsalia.didi.model.my.edit.EditPhoneModel;
import com.galsalia.didi.model.my.edit.bean.EditPwdBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.VertifyCodeCountTimer;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.my.edit.EditPhoneActivity;

import java.util.ArrayList;
import java.util.List;

public class EditPhonePresenter implements IEditPhonePresenter {

    /**
     * Validation helper used for the empty and phone-format checks in both methods.
     */
    private EditPhoneModel editPhoneModel = new EditPhoneModel();
    private EditPhoneActivity editPhoneActivity;

    public EditPhonePresenter(EditPhoneActivity editPhoneActivity) {
        this.editPhoneActivity = editPhoneActivity;
    }

    @Override
    public void getCode(String phone, Button btnGetCode, final Context context) {

        // Emptiness is checked before format, so a blank field gets the first toast rather than
        // the format toast.
        if (this.editPhoneModel.isEmpty(phone)) {
            this.editPhoneActivity.toast("请输入手机号");
        } else if (!this.editPhoneModel.isPhone(phone)) {
            this.editPhoneActivity.toast("请输入正确的手机号");
        } else {
            List<MyOkHttpUtils.Param> lists = new ArrayList<>();
            lists.add(new MyOkHttpUtils.Param("mobile", phone));
            lists.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
            MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/yzm", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    // Success is detected by a raw substring match. {"code":"200",...} matches,
                    // but "code": "200" with a space, or a numeric 200, does not, and those
                    // replies fall to the failure toast.
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        // The timer gets the button and the context from MobSDK. It is created and
                        // started only after a 200 reply, so a rejected or failed request never
                        // starts it.
                        VertifyCodeCountTimer timer = new VertifyCodeCountTimer(MobSDK.getContext(),
                                60000, 1000,
                                btnGetCode);
                        timer.start();
                    } else {
                        editPhoneActivity.toast("获取验证码失败");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    editPhoneActivity.toast("获取验证码失败");
                }
            }, lists, 0);

        }
    }

    @Override
    public void updatePhone(final String phone, final String pwd, final String code, final Context context) {
        // Only the phone number and code are checked here. The password sent is the pwd argument
        // typed on the screen.
        if (this.editPhoneModel.isEmpty(phone) || this.editPhoneModel.isEmpty(code)) {
            this.editPhoneActivity.toast("请勿输入空值");
        } else if (!this.editPhoneModel.isPhone(phone)) {
            this.editPhoneActivity.toast("请输入正确格式的手机号码");
        } else {
            List<MyOkHttpUtils.Param> list = new ArrayList<>();
            list.add(new MyOkHttpUtils.Param("mobile", phone));
            list.add(new MyOkHttpUtils.Param("password", pwd));
            list.add(new MyOkHttpUtils.Param("yzm", code));
            list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
            MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/updatephone", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    Gson gson = new Gson();
                    EditPwdBean editPwdBean = gson.fromJson(responseResult, EditPwdBean.class);
                    // The reply is parsed into EditPwdBean and its code is compared as the string
                    // "200". Any other code shows the failure toast and keeps the screen open.
                    if (editPwdBean.getCode().equals("200")) {
                        SPUtils.put(context, "newPhone", phone);
                        editPhoneActivity.finish();
                    } else {
                        editPhoneActivity.toast("修改手机号失败 ");
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    editPhoneActivity.toast("修改手机号失败 ");
                }
            }, list, 0);
        }
    }
}

/*
 * Uploads a new nickname, then either closes the editing screen or shows a failure toast. upload
 * posts the token and the nickname and parses the reply into EditNameBean. On code "200" it stores
 * the name under the "newName" preference key and then finishes the activity.
 */
package com.galsalia.didi.presenter.my.edit;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.edit.bean.EditNameBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.my.edit.EditNameActivity;

import java.util.ArrayList;
import java.util.List;

public class EditNamePresenter implements IEditNamePresenter {
    /**
     * The screen that the presenter finishes or shows toasts on, held for as long as the presenter
     * is.
     */
    private EditNameActivity activity;

    public EditNamePresenter(EditNameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void upload(final String newName, final Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("nickname", newName));

        MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/redactName", new MyOkHttpUtils.ResultCallback() {

            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                EditNameBean editNameBean = gson.fromJson(responseResult, EditNameBean.class);
                // The code is compared as the string "200", so a reply with any other code value
                // takes the failure branch.
                if (editNameBean.getCode().equals("200")) {
                    // The name is written to preferences before finish(), so it is already stored
                    // by the time the screen closes.
                    SPUtils.put(context, "newName", newName);
                    activity.finish();
                } else {
                    activity.showToast("修改昵称失败");
                }
            }

            // A network failure shows the same toast and leaves the screen open.
            @Override
            public void onFailure(Exception e) {
                activity.showToast("修改昵称失败");
            }
        }, list, 0);
    }
}

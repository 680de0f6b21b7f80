/*
 * Checks a redemption code entered on ClearActivity and submits it to the cancel endpoint with the
 * saved token. When ClearModel judges the code empty, a toast is shown and no request is sent. The
 * response is parsed with Gson. Code 500 tells the activity to proceed with fail and shows the
 * server's description, and any other code tells it to proceed with success.
 */
package com.galsalia.didi.presenter.my.clear;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.clear.ClearModel;
import com.galsalia.didi.model.my.clear.bean.ClearBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.my.clear.ClearActivity;

import java.util.ArrayList;
import java.util.List;

public class ClearPresenter implements IClearPresenter {
    private ClearModel clearModel = new ClearModel();
    private ClearActivity clearActivity;
    /**
     * Named values passed to openActivity: success is true and fail is false.
     */
    private boolean success = true,fail = false;
    public ClearPresenter(ClearActivity clearActivity) {
        this.clearActivity = clearActivity;
    }

    @Override
    public void openActivity(String trim, final Context context) {
        if (clearModel.isEmpty(trim)){
            clearActivity.showToasts("核销券号不能为空");
        }else {
            List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
            list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
            list.add(new MyOkHttpUtils.Param("number", trim));
            MyOkHttpUtils.post("https://www.app-service.example/api/Cancel/cancel", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    Gson gson = new Gson();
                    ClearBean clearBean = gson.fromJson(responseResult, ClearBean.class);
                    // Only the exact string "500" takes the failure branch; every other code, e.g.
                    // "200", opens with success.
                    if (clearBean.getCode().equals("500")){
                        clearActivity.openActivity(fail);
                        clearActivity.showToasts(clearBean.getDescription());
                    }else {
                        clearActivity.openActivity(success);
                    }
                }

                // Network failures show a toast and leave the screen as it is.
                @Override
                public void onFailure(Exception e) {
                    clearActivity.showToasts("网络请求失败，请稍后重试");
                }
            }, list, 0);
        }
    }
}

/*
 * Checks feedback text and posts it with the stored login token. It then shows the server's
 * description to the view and closes the screen on success.
 */
package com.galsalia.didi.presenter.my.setting.feedback;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.setting.FeedBackBean;
import com.galsalia.didi.model.setting.feeback.FeedBackModel;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.my.setting.IFeedBack;

import java.util.ArrayList;
import java.util.List;

public class FeedBackPresenter implements IFeedBackPresenter {
    private FeedBackModel feedBackModel;
    private IFeedBack iFeedBack;

    public FeedBackPresenter(IFeedBack iFeedBack) {
        feedBackModel = new FeedBackModel();
        this.iFeedBack = iFeedBack;
    }

    @Override
    public void commit(String feedDetital, final Context context) {
        // When the model's isEmpty check rejects the text, nothing is posted and the view only
        // shows a prompt toast.
        if (feedBackModel.isEmpty(feedDetital)) {
            iFeedBack.showToast("请输入意见");
        } else {
            List<MyOkHttpUtils.Param> list = new ArrayList<>();
            list.add(new MyOkHttpUtils.Param("content", feedDetital));
            // The token comes from preferences through SPUtils and defaults to an empty string
            // when none is stored.
            list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
            MyOkHttpUtils.post("https://www.app-server.example/api/Personage/feedback", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    FeedBackBean feedBackBean = new Gson().fromJson(responseResult, FeedBackBean.class);
                    // Only the literal code string "200" counts as success. Any other code still
                    // shows the server's description but leaves the screen open.
                    if (feedBackBean.getCode().equals("200")) {
                        iFeedBack.showToast(feedBackBean.getDescription());
                        iFeedBack.goFinish();
                    } else {
                        iFeedBack.showToast(feedBackBean.getDescription());
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // Transport failures get a fixed retry toast rather than server text.
                    iFeedBack.showToast("提交失败，请检查网络后重试");
                }
            }, list, 0);


        }
    }
}

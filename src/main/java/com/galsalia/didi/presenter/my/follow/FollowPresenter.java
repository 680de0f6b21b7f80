/*
 * Fetches the signed-in user's follow list with a POST carrying the stored token, parses a
 * successful reply with Gson and hands its result object to the listener given at construction.
 * The listener gets null both when the reply lacks a 200 code and when the request fails, so it
 * cannot tell the two apart.
 */
package com.galsalia.didi.presenter.my.follow;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.follow.FollowBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * @Dec 关注的presenter
 */
public class FollowPresenter implements IFollowPresenter {
    private GetFollowListener listener;

    public FollowPresenter(GetFollowListener listener) {
        this.listener = listener;
    }

    @Override
    public void getFollowData(Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        // There is no empty-token check here, so when nothing is stored the token parameter is
        // sent as an empty string.
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://www.api-host.example/api/Personage/myattentional", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // This is a substring test on the raw body: {"code":"200",...} passes, while a
                // numeric {"code":200} does not, because the quotes around 200 are part of the
                // pattern.
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FollowBean followBean = gson.fromJson(responseResult, FollowBean.class);
                    FollowBean.ResultBean result = followBean.getResult();
                    listener.getFollowData(result);
                } else {
                    listener.getFollowData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.getFollowData(null);
            }
        }, list, 0);
    }

    /**
     * 解决耦合，定义接口，得到参数
     */
    public interface GetFollowListener {
        void getFollowData(FollowBean.ResultBean result);
    }

}

/*
 * Loads the paged list of followed users and offers a separate refresh request. initData sends a
 * GET for the requested page and adds the token only when one is stored. On a 200 reply it hands
 * the parsed FollowListBean result to GetFollowListListener. On any other reply it passes null and
 * toasts the server's description field. On a network failure it passes null without a toast.
 * refresh posts the token to its own endpoint and parses the reply into RefreshFollowListBean.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.bean.FollowListBean;
import com.galsalia.didi.model.state.bean.RefreshFollowListBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 关注
 */

public class FollowPresenter {

    private GetFollowListListener listener;

    public FollowPresenter(GetFollowListListener listener) {
        this.listener = listener;
    }

    public void initData(Context context, int page) {
        // For page 2 with token t, the URL becomes ".../myattention?p=2&token=t". With no stored
        // token it stays ".../myattention?p=2".
        String url = "https://api.sports-app.example/api/dynamic/myattention?p=" + page;
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            url += "&token=" + token;
        }

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FollowListBean followListBean = gson.fromJson(responseResult, FollowListBean.class);
                    FollowListBean.ResultBean fllowListBeanResult = followListBean.getResult();
                    listener.getFollowListData(fllowListBeanResult);
                } else {
                    // The listener is told of the failure first. The toast then shows the reply's
                    // description field; if that field is missing or the reply is not valid JSON,
                    // the exception is only printed.
                    listener.getFollowListData(null);
                    try {
                        JSONObject jsonObject = new JSONObject(responseResult);
                        ToastUtils.showToast(context, jsonObject.getString("description"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A network failure sends null to the listener and shows no toast.
                listener.getFollowListData(null);
            }
        }, 0);
    }


    public void refresh(Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://api.sports-app.example/api/dynamic/myattentionsx", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // This reply is parsed without checking the code field first.
                Gson gson = new Gson();
                RefreshFollowListBean refreshFollowListBean = gson.fromJson(responseResult, RefreshFollowListBean.class);
                refreshFollowListBean.getResult();
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    public interface GetRefreshFollowListListener {
        void getRefreshFollowListData(RefreshFollowListBean.ResultBean resultBeans);
    }

    /**
     * Receives the parsed result, or null for a non-200 reply or a network failure.
     */
    public interface GetFollowListListener {
        void getFollowListData(FollowListBean.ResultBean resultBeans);
    }
}

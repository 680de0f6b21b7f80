/*
 * Loads dynamics data for the current user or for another user from the same endpoint, and posts
 * comments on a dynamic. Both loaders send the stored token, and getOtherSpaceData also adds an id
 * parameter. Both hand the single GetStateListener from the constructor either the parsed result
 * section or null. comment reports only failures, through a toast, and never calls the listener.
 */
package com.galsalia.didi.presenter.my.state;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.state.MyStateBean;
import com.galsalia.didi.model.my.state.MyStateCommentBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStatePresenter implements IMyStatePresenter {
    /**
     * Both loaders share this listener, so from the callback alone it cannot tell whose space a
     * response belongs to.
     */
    private GetStateListener listener;

    public MyStatePresenter(GetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void getSpaceData(Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://www.app-server.example/api/Personage/mydynamic", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // Success means the raw body contains the exact fragment "code":"200". Anything
                // else makes the listener receive null without any parsing.
                if (responseResult.contains("\"code\":\"200\"")) {
                    MyStateBean myStateBean = new Gson().fromJson(responseResult, MyStateBean.class);
                    MyStateBean.ResultBean result = myStateBean.getResult();
                    listener.getStateData(result);
                } else {
                    listener.getStateData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Callers must handle null as the one signal for both server errors and network
                // failures.
                listener.getStateData(null);
            }
        }, list, 0);
    }

    @Override
    public void comment(final Context context, String inputContent, String cid) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("dynamicid", cid));
        list.add(new MyOkHttpUtils.Param("content", inputContent));
        MyOkHttpUtils.post("https://www.app-server.example/api/Personage/mydyrepeater", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                MyStateCommentBean myStateCommentBean = new Gson().fromJson(responseResult, MyStateCommentBean.class);
                // Only code "500" is reported. A success or any other code produces no feedback
                // here.
                if (myStateCommentBean.getCode().equals("500")) {
                    // 评论失敗
                    ToastUtils.showToast(context, "评论失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(context, "评论失败");
            }
        }, list, 0);
    }

    @Override
    public void getOtherSpaceData(Context context, String id) {
        // 获取别人的空间数据
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        // Same endpoint as getSpaceData; this id parameter is the only difference in the request.
        list.add(new MyOkHttpUtils.Param("id", id));
        MyOkHttpUtils.post("https://www.app-server.example/api/Personage/mydynamic", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    MyStateBean myStateBean = new Gson().fromJson(responseResult, MyStateBean.class);
                    listener.getStateData(myStateBean.getResult());
                } else {
                    listener.getStateData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.getStateData(null);
            }
        }, list, 0);
    }

    /**
     * Implemented by the view; it receives null on every failure path.
     */
    public interface GetStateListener {
        void getStateData(MyStateBean.ResultBean s);
    }
}

/*
 * Sends like and delete requests for a single dynamic, keyed by its id and the stored token.
 * Results go back through the two listener interfaces supplied at construction. requestLike passes
 * the parsed result integer to GetStateLikeListener, while del passes the server's code string to
 * GetDelResult and toasts the description.
 */
package com.galsalia.didi.presenter.my.state;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.my.state.MyStateLikeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class MyStateLikePresenter {
    private GetStateLikeListener listener;
    private GetDelResult getDelResult;

    public MyStateLikePresenter(GetStateLikeListener listener, GetDelResult getDelResult) {
        this.listener = listener;
        this.getDelResult = getDelResult;
    }

    /**
     * This always sends the token, even when it is empty. A failed request is ignored, so the
     * listener is not called in that case.
     */
    public void requestLike(Context context, String id) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("dynamicid", id));
        MyOkHttpUtils.post("https://www.app-server.example/api/Personage/mydylove", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                MyStateLikeBean myStateLikeBean = new Gson().fromJson(responseResult, MyStateLikeBean.class);
                int result = myStateLikeBean.getResult();
                listener.getStateLikeData(result);
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    public void del(Context context, String id) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        String token = (String) SPUtils.get(context, "token", "");
        // Unlike in requestLike, the token parameter is left out entirely when none is stored, so
        // the request then carries only dynamicid.
        if (!TextUtils.isEmpty(token)) {
            lists.add(new MyOkHttpUtils.Param("token", token));
        }
        lists.add(new MyOkHttpUtils.Param("dynamicid", id));
        MyOkHttpUtils.post("https://www.app-server.example/api/Personage/deldynamic", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                // A body without the substring "code" counts as failure and is not parsed.
                // Otherwise the code string goes to the listener whatever its value, and the
                // server description is toasted.
                if (s.contains("code")) {
                    FailResultBean failResultBean = new Gson().fromJson(s, FailResultBean.class);
                    getDelResult.getDelResult(failResultBean.getCode());
                    ToastUtils.showToast(context, failResultBean.getDescription());
                } else {
                    ToastUtils.showToast(context, "删除失败");
                }
            }

            @Override
            public void onFailure(Exception e) {
                ToastUtils.showToast(context, "删除失败");
            }
        }, lists, 0);
    }

    /**
     * Receives the integer result field of the like response; the implementing view decides what
     * it means.
     */
    public interface GetStateLikeListener {
        void getStateLikeData(int s);
    }

    public interface GetDelResult {
        void getDelResult(String code);
    }
}

/*
 * Sends a like for one post and reports the server's integer result to the listener set at
 * construction. setLike posts the stored token and the post id as dynamicid, then parses the reply
 * as JSON. It calls the listener only when the code equals "200".
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.bean.DyDetitalLikeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils.Param;

import java.util.ArrayList;
import java.util.List;

public class MyFollowStatePresenter {
    private GetFollowLike getFollowLike;

    public MyFollowStatePresenter(GetFollowLike getFollowLike) {
        this.getFollowLike = getFollowLike;
    }

    public void setLike(Context context, String id) {
        List<Param> list=new ArrayList<>();
        // The token defaults to an empty string when none is stored, so the field is always sent.
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new Param("dynamicid",id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/myattentionlove", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                DyDetitalLikeBean dyDetitalLikeBean = gson.fromJson(responseResult, DyDetitalLikeBean.class);
                // Non-200 replies and network errors both end without a callback, so the caller
                // sees no change in either case.
                if(dyDetitalLikeBean.getCode().equals("200")){
                    int result = dyDetitalLikeBean.getResult();
                    getFollowLike.getFollowLikeData(result);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        },list,0);
    }

    public interface GetFollowLike {
        void getFollowLikeData(int data);
    }
}

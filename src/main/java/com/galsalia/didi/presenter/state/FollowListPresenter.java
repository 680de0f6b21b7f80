/*
 * Posts a follow request for the user to_u_id, along with the stored token, and reports an int to
 * FollowUserListener. On a "code":"200" reply that int is the parsed result field. Any other
 * reply, or a network failure, gives -1.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.bean.FollowUserBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 关注页面 关注用户
 */

public class FollowListPresenter implements IFollowListPresenter {

    /**
     * Receives either the server's result value or -1. The -1 covers both non-200 replies and
     * network failures, so the two cannot be told apart.
     */
    public interface FollowUserListener{
        void getFollowUser(int result);
    }
    private FollowUserListener followUserListener;

    public FollowListPresenter(FollowUserListener followUserListener){
        this.followUserListener = followUserListener;
    }

    @Override
    public void follow(Context context, String uId) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        // The token defaults to an empty string when none is stored, and the request is still
        // sent.
        list.add(new MyOkHttpUtils.Param("token", (String)SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("to_u_id", uId));
        MyOkHttpUtils.post("https://api.sports-app.example/api/dynamic/myattentionad", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FollowUserBean followUserBean = gson.fromJson(responseResult, FollowUserBean.class);
                    // The value comes straight from FollowUserBean's result field with no further
                    // checks.
                    int result = followUserBean.getResult();
                    followUserListener.getFollowUser(result);
                }else{
                    followUserListener.getFollowUser(-1);
                }
            }

            @Override
            public void onFailure(Exception e) {
                followUserListener.getFollowUser(-1);
            }
        }, list, 0);
    }



}

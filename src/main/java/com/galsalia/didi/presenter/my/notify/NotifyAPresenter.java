/*
 * Serves a notification screen with two independent requests that share one listener.
 * getNotifyAttention sends a GET with the token and p and passes the parsed list, or null, to
 * getNotifyAttentionData. follow posts the token and a target user id and reports an int through
 * getFollowUser, together with the button the caller passed in. The presenter never touches that
 * button itself; it only carries it through to the callback, so the listener receives the same
 * button the caller supplied.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.notify.NewNotifyAttentionBean;
import com.galsalia.didi.model.state.bean.FollowUserBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class NotifyAPresenter implements INotifyAttention {
    private GetNotifyAttentionListener listener;

    public NotifyAPresenter(GetNotifyAttentionListener listener) {
        this.listener = listener;
    }

    @Override
    public void getNotifyAttention(Context context, int p) {
        String token = (String) SPUtils.get(context, "token", "");
        // With an empty token the list request is skipped and getNotifyAttentionData is never
        // called.
        if (!TextUtils.isEmpty(token)) {
            String url = "https://www.api-host.example/api/dynamic/myxdgz?token=" + token+"&p="+p;
            MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        NewNotifyAttentionBean notifyLikeBean = gson.fromJson(responseResult, NewNotifyAttentionBean.class);
                        List<NewNotifyAttentionBean.ResultBean> result = notifyLikeBean.getResult();
                        listener.getNotifyAttentionData(result);
                    } else {
                        listener.getNotifyAttentionData(null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.getNotifyAttentionData(null);
                }
            }, 0);
        }
    }

    @Override
    public void follow(Context context, String u_id, Button btn_follow) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        // Unlike the list request, follow does not check the token; an empty one is sent as is.
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("to_u_id", u_id));

        MyOkHttpUtils.post("https://www.api-host.example/api/dynamic/myattentionad", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FollowUserBean followUserBean = gson.fromJson(responseResult, FollowUserBean.class);
                    // The server's int is passed on unchanged, while both failure paths below
                    // report -1 instead.
                    int result = followUserBean.getResult();
                    listener.getFollowUser(result,btn_follow);
                } else {
                    listener.getFollowUser(-1,btn_follow);
                }
            }

            @Override
            public void onFailure(Exception e) {
                listener.getFollowUser(-1,btn_follow);
            }
        }, list, 0);
    }

    /**
     * One listener receives both requests' outcomes, so an implementer must handle list results
     * and follow results separately.
     */
    public interface GetNotifyAttentionListener {
        void getNotifyAttentionData(List<NewNotifyAttentionBean.ResultBean> result);
        //关注用户
        void getFollowUser(int  result,Button button);
    }
}

/*
 * Sends a like for one item and passes the server's integer result to the listener given at
 * construction. zan posts the stored token with the id as article_id. It parses the JSON reply
 * into StateZanBean and forwards that bean's result.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.bean.StateZanBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils.Param;

import java.util.ArrayList;
import java.util.List;

public class StateFillowCommentPresenter implements IStateFillowCommentPresenter{
    private GetZanListener listener;

    public StateFillowCommentPresenter(GetZanListener listener) {
        this.listener = listener;
    }

    @Override
    public void zan(Context context, String id) {
        List<Param> list=new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        // This request names the id article_id, unlike the dynamicid field used by the post-level
        // like requests.
        list.add(new Param("article_id",id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/like", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                StateZanBean stateZanBean = gson.fromJson(responseResult, StateZanBean.class);
                // The result is forwarded without checking the reply's code, and a network error
                // produces no callback at all.
                int result = stateZanBean.getResult();
                listener.getZanData(result);
            }

            @Override
            public void onFailure(Exception e) {

            }
        },list,0);

    }

    public interface GetZanListener{
        void getZanData(int data);
    }
}

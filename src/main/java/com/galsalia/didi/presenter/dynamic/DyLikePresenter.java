/*
 * Fetches the list of likes for one post and hands it to the listener given at construction.
 * getLikeData posts the stored token with the post id as detailid. It parses the reply as JSON and
 * forwards its result block, or null when the request fails, so the listener must accept null.
 */
package com.galsalia.didi.presenter.dynamic;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.bean.DyLikeBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils.Param;

import java.util.ArrayList;
import java.util.List;

public class DyLikePresenter implements IDyLikePresenter {
    private GetDyLikeListener listener;

    public DyLikePresenter(GetDyLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public void getLikeData(Context context, String id) {
        // The token defaults to an empty string when none is stored, so the field is sent either
        // way.
        List<Param> list = new ArrayList<>();
        list.add(new Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new Param("detailid", id));
        MyOkHttpUtils.post("https://www.sample-host.example/api/dynamic/lovelist", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                Gson gson = new Gson();
                DyLikeBean dyLikeBean = gson.fromJson(responseResult, DyLikeBean.class);
                DyLikeBean.ResultBean result = dyLikeBean.getResult();
                // No code field is checked here: whatever result block the JSON holds is passed
                // on.
                listener.getDyLikeData(result);
            }

            @Override
            public void onFailure(Exception e) {
                listener.getDyLikeData(null);
            }
        }, list, 0);
    }

    public interface GetDyLikeListener {
        void getDyLikeData(DyLikeBean.ResultBean data);
    }
}

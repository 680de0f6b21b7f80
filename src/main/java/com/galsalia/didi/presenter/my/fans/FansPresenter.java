/*
 * Fetches the user's fans list and delivers it to a GetFansListener. getFansData posts the token
 * through MyOkHttpUtils. On a reply containing the 200 code it parses FansBean and passes its
 * result. Any other reply, and a network failure, passes null instead, so every outcome ends in a
 * listener call and the listener must handle null.
 */
package com.galsalia.didi.presenter.my.fans;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.fans.FansBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FansPresenter implements IFansPresenter {

    public interface GetFansListener {
        void getFansData(FansBean.ResultBean result);
    }

    private GetFansListener listener;

    public FansPresenter(GetFansListener listener) {
        this.listener = listener;
    }

    @Override
    public void getFansData(final Context context) {
        //初始化参数集合
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/mypinkless", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                //解析数据
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FansBean fansBean = gson.fromJson(responseResult, FansBean.class);
                    FansBean.ResultBean bean = fansBean.getResult();
                    //回调
                    listener.getFansData(bean);
                } else {
                    listener.getFansData(null);
                }

            }

            @Override
            public void onFailure(Exception e) {
                listener.getFansData(null);
            }
        }, list, 0);
    }
}

/*
 * Sends a card-activation request for the signed-in user and hands the outcome to a
 * GetActivateListener as a string. getDicard builds the token and card-number parameters and posts
 * them through MyOkHttpUtils. The callback then passes either the description field parsed from
 * the JSON reply or the exception text, so the listener sees success and failure through one
 * method.
 */
package com.galsalia.didi.presenter.my.dicard;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.dicard.ActivateDicardBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivateDicardPresenter implements IActivateDicardPresenter {

    /**
     * Receives one string per request: either the server's description or the exception's text.
     */
    public interface GetActivateListener {
        void getActivateData(String result);
    }

    private GetActivateListener listener;

    public ActivateDicardPresenter(GetActivateListener listener) {
        this.listener = listener;
    }

    @Override
    public void getDicard(final Context context, String diCardNum) {
        //初始化请求参数集合
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        list.add(new MyOkHttpUtils.Param("car_no", diCardNum));
        MyOkHttpUtils.post("https://www.app-backend.example/api/Personage/activate", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                //解析
                Gson gson = new Gson();
                // The description is forwarded whatever the reply's code is, because no code check
                // happens before it.
                ActivateDicardBean activateDicardBean = gson.fromJson(responseResult, ActivateDicardBean.class);
                String bean = activateDicardBean.getDescription();
                //回调
                listener.getActivateData(bean);
            }

            // On a network failure the listener receives the error text.
            @Override
            public void onFailure(Exception e) {
                listener.getActivateData(e.toString());
            }
        }, list, 0);
    }
}

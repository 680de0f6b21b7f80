/*
 * Fetches a further notification list the same way as the other notify presenters, but without an
 * interface. It sends a GET with the stored token and p, parses a 200 body into NewNotifyNBean
 * with Gson, and passes the list to getNotifyNfData. Failures and other codes pass null.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.notify.NewNotifyNBean;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class NotifyNfPresenter {
    /**
     * This listener receives every outcome of getData and is set once in the constructor.
     */
    private GetNotifyNf getNotifyNf;

    public NotifyNfPresenter(GetNotifyNf getNotifyNf) {
        this.getNotifyNf = getNotifyNf;
    }

    public void getData(Context context,int p) {
        String token = (String) SPUtils.get(context, "token", "");
        // No token means no request and no callback at all.
        if (!TextUtils.isEmpty(token)) {
            String url = "https://www.api-host.example/api/dynamic/mytz?token=" + token+"&p="+p;
            MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    LLog.e( responseResult);
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson  gson = new Gson();
                        NewNotifyNBean notifyLikeBean = gson.fromJson(responseResult, NewNotifyNBean.class);
                        List<NewNotifyNBean.ResultBean> result = notifyLikeBean.getResult();
                        // A 200 body without a result field also gives null here, since Gson
                        // leaves missing fields null.
                        getNotifyNf.getNotifyNfData(result);
                    } else {
                        getNotifyNf.getNotifyNfData(null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    getNotifyNf.getNotifyNfData(null);
                }
            }, 0);
        }
    }

    public interface GetNotifyNf {
        void getNotifyNfData(List<NewNotifyNBean.ResultBean> result);
    }
}

/*
 * Loads like notifications for the stored token. It sends a GET with the token and p in the query,
 * parses a 200 reply into NewNotifyLikeBean with Gson, and hands the result list to the listener.
 * Any other reply or a failed request reaches the listener as null.
 */
package com.galsalia.didi.presenter.my.notify;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.notify.NewNotifyLikeBean;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class NotifyLikePresenter implements INotifyLikePresenter {
    private GetNotifyLikeListener listener;

    public NotifyLikePresenter(GetNotifyLikeListener listener) {
        this.listener = listener;
    }

    @Override
    public void getNotify(Context context, int p) {
        String token = (String) SPUtils.get(context, "token", "");
        // Without a stored token the method returns without making a request and without calling
        // the listener.
        if (!TextUtils.isEmpty(token)) {
            String url = "https://www.api-host.example/api/dynamic/mywdxh?token=" + token+"&p="+p;
            MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    LLog.e( responseResult);
                    // The raw body is logged first in every case. Only a body containing
                    // "code":"200" with the value quoted is parsed.
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson  gson = new Gson();
                        NewNotifyLikeBean notifyLikeBean = gson.fromJson(responseResult, NewNotifyLikeBean.class);
                        List<NewNotifyLikeBean.ResultBean> result = notifyLikeBean.getResult();
                        listener.getNotifyLikeData(result);
                    } else {
                        listener.getNotifyLikeData(null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.getNotifyLikeData(null);
                }
            }, 0);
        }
    }

    /**
     * A null argument means a non-200 reply or a failed request, not an empty list.
     */
    public interface GetNotifyLikeListener {
        void getNotifyLikeData(List<NewNotifyLikeBean.ResultBean> result);
    }
}

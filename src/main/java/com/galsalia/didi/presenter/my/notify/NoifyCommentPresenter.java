/*
 * Loads comment notifications by reading the stored token and issuing a GET with the token and p
 * in the query string. On a 200 reply it parses the body into NewNotifyLikeBean, the same bean
 * type the like presenter uses, and passes the list to the listener. A non-200 reply or a failed
 * request delivers null instead.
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

public class NoifyCommentPresenter implements INoifyCommentPresenter {
    private GetNotifyCommentListener listener;

    public NoifyCommentPresenter(GetNotifyCommentListener listener) {
        this.listener = listener;
    }

    @Override
    public void getNotifyComment(Context context, int p) {
        String token = (String) SPUtils.get(context, "token", "");
        // With no stored token no request is made and the listener is never called, so a screen
        // waiting on it receives nothing.
        if (!TextUtils.isEmpty(token)) {
            String url = "https://www.api-host.example/api/dynamic/mywdpl?token=" + token+"&p="+p;
            MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    // The whole raw body is logged before the code check, so error replies are
                    // logged too.
                    LLog.e( responseResult);
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson  gson = new Gson();
                        NewNotifyLikeBean notifyLikeBean = gson.fromJson(responseResult, NewNotifyLikeBean.class);
                        List<NewNotifyLikeBean.ResultBean> result = notifyLikeBean.getResult();
                        listener.getNotifyCommentData(result);
                    } else {
                        listener.getNotifyCommentData(null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.getNotifyCommentData(null);
                }
            }, 0);
        }
    }

    public interface GetNotifyCommentListener {
        void getNotifyCommentData(List<NewNotifyLikeBean.ResultBean> result);
    }
}

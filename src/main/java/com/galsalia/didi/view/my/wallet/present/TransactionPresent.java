/*
 * Fetches one page of the user's transaction history and hands it to a listener. The token is read
 * from shared preferences, and if it is empty no request is made and the listener is never called.
 * A reply containing the quoted code "200" is parsed with Gson and its transaction list is
 * delivered. Any other reply, or a network failure, delivers null, so callers must treat null as
 * no data.
 */
package com.galsalia.didi.view.my.wallet.present;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class TransactionPresent {
    private TransactionListener listener;

    public TransactionPresent(TransactionListener listener) {

        this.listener = listener;
    }

    public void getTransactionListener(final Context context, int page) {
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            // The token and page number travel as query parameters of a GET request.
            final String url = "https://www.service-host.example/api/dynamic/myjymx?" + "token=" + token + "&" + "p=" + page;
            MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int action) {
                    String responseResult = response.toString();
                    LLog.e(responseResult);
                    Gson gson = new Gson();
                    // Success is detected by searching the raw text, not by parsing a field, so
                    // the code must be the quoted string "200".
                    if (responseResult.contains("\"code\":\"200\"")) {
                        TransactionDetailBean notifyLikeBean = gson.fromJson(responseResult, TransactionDetailBean.class);
                        List<TransactionDetailBean.ResultBean.TransactionBean> result = notifyLikeBean.getResult().getTransaction();
                        listener.getDate(result);
                    } else {
                        listener.getDate(null);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    listener.getDate(null);
                }
            }, 0);
        }
    }

    /**
     * Receives either a page of transactions or null.
     */
    public interface TransactionListener {
        public void getDate(List<TransactionDetailBean.ResultBean.TransactionBean> list);
    }
}

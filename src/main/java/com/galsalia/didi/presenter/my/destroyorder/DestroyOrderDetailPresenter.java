/*
 * Fetches the details of one cancellation order. getDestroyDetailResult posts the token stored at
 * construction and the order number. A reply containing a quoted 200 code is parsed into
 * DestroyDetailBean, and its result goes to the listener. Any other reply, or a request failure,
 * gives the listener null.
 */
package com.galsalia.didi.presenter.my.destroyorder;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.destroyorder.DestroyDetailBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DestroyOrderDetailPresenter {
    /**
     * Fixed at construction and reused by every call, so a new token needs a new presenter.
     */
    private String mTokens;
    private IMyOrderListener mListeners;

    public DestroyOrderDetailPresenter(IMyOrderListener listener, String tokens) {
        mTokens = tokens;
        mListeners = listener;
    }

    public void getDestroyDetailResult(String number) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        MyOkHttpUtils.Param paramToken = new MyOkHttpUtils.Param("token", mTokens);
        lists.add(paramToken);
        // number is passed through unchanged as a form value.
        MyOkHttpUtils.Param paramNumber = new MyOkHttpUtils.Param("number", number);
        lists.add(paramNumber);
        MyOkHttpUtils.post("https://www.teeservice.example/api/Cancel/canceldata",
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int action) {
                        String resStr = response.toString();
                        // This is a substring match on the raw reply, so "code":200 without quotes
                        // is treated as failure.
                        if (resStr.contains("\"code\":\"200\"")) {
                            Gson gson = new Gson();
                            DestroyDetailBean detailBean = gson.fromJson(resStr, DestroyDetailBean.class);
                            DestroyDetailBean.ResultBean result = detailBean.getResult();
                            mListeners.getMyOrderListData(result);
                        } else {
                            // Null covers both a non-200 answer and, below, a transport error, and
                            // the listener must check for it before use.
                            mListeners.getMyOrderListData(null);

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getMyOrderListData(null);

                    }
                }, lists, 0);
    }

    /**
     * Has the same method name as the list presenter's listener but takes a single bean, so the
     * two are separate types.
     */
    public interface IMyOrderListener {
        void getMyOrderListData(DestroyDetailBean.ResultBean result);
    }

}

/*
 * Loads one page of the cancellation order list. getDestroyListResult posts the stored token with
 * the page number p as text. A reply containing a quoted 200 code is parsed into
 * DestroyOrderListBean, and its result list goes to the listener. Other replies and request
 * failures deliver null.
 */
package com.galsalia.didi.presenter.my.destroyorder;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.destroyorder.DestroyOrderListBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DestroyOrderPresenter {
    /**
     * Set once in the constructor and sent with every page request.
     */
    private String mTokens;
    private IMyOrderListener mListeners;

    public DestroyOrderPresenter(IMyOrderListener listener, String tokens) {
        mTokens = tokens;
        mListeners = listener;
    }

    public void getDestroyListResult(int p) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        MyOkHttpUtils.Param paramToken = new MyOkHttpUtils.Param("token", mTokens);
        lists.add(paramToken);
        // The number is converted with String.valueOf, so 2 becomes "2". There is no range check,
        // so 0 or a negative page is sent as is.
        MyOkHttpUtils.Param paramNumber = new MyOkHttpUtils.Param("p", String.valueOf(p));
        lists.add(paramNumber);
        MyOkHttpUtils.post("https://www.teeservice.example/api/Cancel/cancelList1",
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int action) {
                        String resStr = response.toString();
                        // The code must appear quoted as "200" in the raw text; anything else
                        // takes the null branch.
                        if (resStr.contains("\"code\":\"200\"")) {
                            Gson gson = new Gson();
                            DestroyOrderListBean orderBean = gson.fromJson(resStr, DestroyOrderListBean.class);
                            List<DestroyOrderListBean.ResultBean> result = orderBean.getResult();
                            mListeners.getMyOrderListData(result);
                        } else {
                            // The same null is used for request failures, so paging code cannot
                            // tell a server refusal from a network error.
                            mListeners.getMyOrderListData(null);

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        mListeners.getMyOrderListData(null);

                    }
                }, lists, 0);
    }

    public interface IMyOrderListener {
        void getMyOrderListData(List<DestroyOrderListBean.ResultBean> result);
    }
}

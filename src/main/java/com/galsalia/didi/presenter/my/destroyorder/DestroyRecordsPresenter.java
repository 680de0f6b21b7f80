/*
 * Fetches the cancellation records of one order as plain strings. getDestroyRecordsResult posts
 * the stored token and the order number. A reply containing a quoted 200 code is parsed into
 * DestroyRecordsBean, and its string list is forwarded. Other replies and request failures forward
 * null.
 */
package com.galsalia.didi.presenter.my.destroyorder;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.destroyorder.DestroyRecordsBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class DestroyRecordsPresenter {
    private IMyOrderListener orderListener;
    /**
     * Fixed at construction, like the other cancellation presenters.
     */
    private String mTokens;

    public DestroyRecordsPresenter(IMyOrderListener orderListener, String mTokens) {
        this.orderListener = orderListener;
        this.mTokens = mTokens;
    }

    public void getDestroyRecordsResult(String number) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        MyOkHttpUtils.Param paramToken = new MyOkHttpUtils.Param("token", mTokens);
        lists.add(paramToken);
        // The order number is sent exactly as the caller supplies it.
        MyOkHttpUtils.Param paramNumber = new MyOkHttpUtils.Param("number", number);
        lists.add(paramNumber);
        MyOkHttpUtils.post("https://www.teeservice.example/api/Cancel/cancelrecord",
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int action) {
                        String resStr = response.toString();
                        // This is a raw substring test, so formatting differences in the code
                        // field, such as spacing or an unquoted number, count as failure.
                        if (resStr.contains("\"code\":\"200\"")) {
                            Gson gson = new Gson();
                            DestroyRecordsBean recordsBean = gson.fromJson(resStr, DestroyRecordsBean.class);
                            List<String> result = recordsBean.getResult();
                            // The string list is passed on unchanged.
                            orderListener.getMyOrderListData(result);
                        } else {
                            orderListener.getMyOrderListData(null);

                        }
                    }

                    @Override
                    public void onFailure(Exception e) {
                        orderListener.getMyOrderListData(null);

                    }
                }, lists, 0);
    }

    /**
     * This listener shares a method name with DestroyOrderPresenter's listener, and both
     * parameters erase to List. A single class therefore cannot implement both interfaces.
     */
    public interface IMyOrderListener {
        void getMyOrderListData(List<String> result);
    }
}

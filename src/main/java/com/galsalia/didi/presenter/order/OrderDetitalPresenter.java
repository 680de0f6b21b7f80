/*
 * Fetches one order's details and sends cancel and delete requests for an order, reporting every
 * outcome to a single GetOrderDetital listener. Details arrive as the parsed result section, or as
 * null on any failure. Cancel and delete follow one pattern: the response's integer result field
 * is read only when the body contains "code":"200"; otherwise the default of 0 is reported. The
 * caller's dialog and list position are passed back unchanged along with that result.
 */
package com.galsalia.didi.presenter.order;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.order.OrderDetitalBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.dialog.MyDialog;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderDetitalPresenter {
    private GetOrderDetital getOrderDetital;

    public OrderDetitalPresenter(GetOrderDetital getOrderDetital) {
        this.getOrderDetital = getOrderDetital;
    }

    /**
     * Reads the token from preferences itself, unlike the cancel and delete calls, which take it
     * as an argument.
     */
    public void getOrderData(Context mContext, String ordered) {//订单的编号
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(mContext, "token", "")));
        list.add(new MyOkHttpUtils.Param("category", "10001"));
        list.add(new MyOkHttpUtils.Param("id", ordered));
        MyOkHttpUtils.post("https://www.app-server.example/api/Pcentre/porder1", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // Any body without the exact fragment "code":"200" is reported as null, the same
                // as a network failure.
                if (responseResult.contains("\"code\":\"200\"")) {
                    OrderDetitalBean orderDetitalBean = new Gson().fromJson(responseResult, OrderDetitalBean.class);
                    OrderDetitalBean.ResultBean result = orderDetitalBean.getResult();
                    getOrderDetital.getOrderDetitalData(result);
                } else {
                    getOrderDetital.getOrderDetitalData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Fail
                getOrderDetital.getOrderDetitalData(null);
            }
        }, list, 0);
    }

    public void getCancelOrder(MyDialog dialog, String mTokens, String number, int position) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("number", number));
        MyOkHttpUtils.post("https://www.app-server.example/api/Pcentre/order_abolish", new MyOkHttpUtils.ResultCallback() {
            // Each request gets a fresh callback, so this starts at 0. It stays 0 on a non-200
            // response, a JSON error or a transport failure, making 0 what the listener sees on
            // every failure path.
            private int result = 0;

            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    try {
                        JSONObject json = new JSONObject(resStr);
                        // optInt gives 0 when the result key is missing or not numeric. For
                        // example, {"code":"200","result":1} gives 1, while {"code":"200"} gives
                        // 0.
                        result = json.optInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The listener is called in both branches and on failure, so the caller gets
                    // its dialog and position back whatever the outcome.
                    getOrderDetital.getCancelResult(dialog, result, position);
                } else {
                    getOrderDetital.getCancelResult(dialog, result, position);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getOrderDetital.getCancelResult(dialog, result, position);

            }
        }, lists, 0);
    }

    /**
     * Mirrors getCancelOrder, but posts to the delete endpoint and reports through getResult
     * instead of getCancelResult.
     */
    public void getDeleteResult(MyDialog dialog, String mTokens, String number, int position) {
        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("number", number));
        MyOkHttpUtils.post("https://www.app-server.example/api/Pcentre/pcentreAbolish", new MyOkHttpUtils.ResultCallback() {
            private int result = 0;

            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    try {
                        JSONObject json = new JSONObject(resStr);
                        result = json.optInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    getOrderDetital.getResult(dialog, result, position);
                } else {
                    getOrderDetital.getResult(dialog, result, position);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getOrderDetital.getResult(dialog, result, position);

            }
        }, lists, 0);
    }

    /**
     * Implemented by the order view; each method receives values exactly as the matching request
     * above produces them.
     */
    public interface GetOrderDetital {
        void getOrderDetitalData(OrderDetitalBean.ResultBean result);

        void getCancelResult(MyDialog dialog, int result, int position);

        void getResult(MyDialog dialog, int result, int position);
    }
}

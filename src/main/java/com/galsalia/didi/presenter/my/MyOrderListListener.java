/*
 * Wraps the order requests of the personal centre: paged order lists, status-filtered lists,
 * deleting an order and cancelling an order. Each method posts the stored token plus its own
 * parameters through MyOkHttpUtils and reports back through the one IMyOrderListener kept for the
 * object's lifetime. List requests deliver the parsed result list or null. Delete and cancel
 * deliver an integer result together with the dialog and list position the caller passed in, so
 * the caller can close that dialog and update that row.
 */
package com.galsalia.didi.presenter.my;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.my.bean.NewMyOrderListBean;
import com.galsalia.didi.util.dialog.MyDialog;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderListListener {
    private IMyOrderListener mListeners;
    private String mTokens;

    public MyOrderListListener(IMyOrderListener mListener,String mTokens){
        this.mTokens = mTokens;
        this.mListeners = mListener;
    }

    /**
     * Posts category 10001 with the page number turned into text, e.g. page 2 is sent as "2". A
     * 200 body is parsed with Gson and its result list is passed on as it is, which may itself be
     * null or empty, while any other body or a network failure passes null.
     */
    public void getOrderListListener(int page){
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("category", "10001"));
        lists.add(new MyOkHttpUtils.Param("p",String.valueOf(page)));
        MyOkHttpUtils.post("https://www.app-service.example/api/Pcentre/pcentretwo", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    NewMyOrderListBean OriderListBean = gson.fromJson(resStr, NewMyOrderListBean.class);
                    // Unlike MyAssessListener, an empty list is not mapped to null here, so the
                    // listener must handle both null and empty.
                    List<NewMyOrderListBean.ResultBean> result = OriderListBean.getResult();
                    mListeners.getMyOrderListData(result);
                }else {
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
     * Same flow as the paged request but against the list endpoint with an added status filter;
     * page and status are sent exactly as given, without conversion or checks.
     */
    public void getOrderStatusListListener(String page, String status){
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("category", "10001"));
        lists.add(new MyOkHttpUtils.Param("status",status));
        lists.add(new MyOkHttpUtils.Param("p",page));
        MyOkHttpUtils.post("https://www.app-service.example/api/Pcentre/pcentretwolist", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if (resStr.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    NewMyOrderListBean OriderListBean = gson.fromJson(resStr, NewMyOrderListBean.class);
                    List<NewMyOrderListBean.ResultBean> result = OriderListBean.getResult();
                    mListeners.getMyOrderListData(result);
                }else {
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
     * Sends the token and order number, then reports an integer result along with the untouched
     * dialog and position.
     */
    public void getDeleteResult(final MyDialog dialog, String number, final int position){
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("number", number));

        MyOkHttpUtils.post("https://www.app-service.example/api/Pcentre/pcentreAbolish", new MyOkHttpUtils.ResultCallback() {
            // Each request gets its own callback object, so this field belongs to one request. It
            // starts at 0 and changes only when a 200 body parses, so a non-200 body, a parse
            // error and a network failure all reach the listener with 0.
            private int result = 0;
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if(resStr.contains("\"code\":\"200\"")){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resStr);
                        // optInt gives 0 when result is missing or not numeric, e.g. a body of
                        // {"code":"200"} with no result reports 0, the same as a failure.
                        result = jsonObject.optInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mListeners.getResult(dialog, result, position);
                }else {
                    mListeners.getResult(dialog, result, position);
                }
            }

            @Override
            public void onFailure(Exception e) {
                mListeners.getResult(dialog, result, position);
            }
        }, lists, 0);
    }

    /**
     * Mirrors getDeleteResult against the order-cancel endpoint and reports through
     * getCancelResult instead, with the same rule that any failure path reports 0.
     */
    public void getCancelOrder(final MyDialog dialog, String number, final int position){
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("token", mTokens));
        lists.add(new MyOkHttpUtils.Param("number", number));

        MyOkHttpUtils.post("https://www.app-service.example/api/Pcentre/order_abolish", new MyOkHttpUtils.ResultCallback() {
            private int result = 0;
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                if(resStr.contains("\"code\":\"200\"")){
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(resStr);
                        result = jsonObject.optInt("result");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    mListeners.getCancelResult(dialog,result,position);
                }else{
                    mListeners.getCancelResult(dialog,result,position);
                }
            }

            @Override
            public void onFailure(Exception e) {
                mListeners.getCancelResult(dialog,result,position);
            }
        }, lists, 0);
    }

    /**
     * All four requests report to this one implementer, so results from paged and status requests
     * arrive through the same method and cannot be told apart by it.
     */
    public interface IMyOrderListener {
        void getMyOrderListData(List<NewMyOrderListBean.ResultBean> result);
        void getResult(MyDialog dialog, int result, int position);
        void getCancelResult(MyDialog dialog, int result, int position);
    }
}

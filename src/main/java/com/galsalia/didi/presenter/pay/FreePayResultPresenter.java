/*
 * Confirms an order by posting the stored token and the order id to one of two endpoints chosen by
 * seId. The outcome is reduced to a single string passed to getZeroRMBResult.
 */
package com.galsalia.didi.presenter.pay;

import android.content.Context;

import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FreePayResultPresenter {


    /**
     * Receives "success", the server description or a fixed network message.
     */
    private getZeroRMBResult getZeroRMBResult;

    public FreePayResultPresenter(FreePayResultPresenter.getZeroRMBResult getZeroRMBResult) {
        this.getZeroRMBResult = getZeroRMBResult;
    }

    /**
     * seId "5" selects the first endpoint; any other value, including null, selects the second.
     * The token is read from SPUtils with "" as the default.
     */
    public void sendOrder(String orderid, Context context,String seId) {
        String url;
        //判断操作的行为为接单还是预约
        if("5".equals(seId)){
            //接单
            url= "https://www.orderdesk.example/api/Order/scheduling";
        }else{
            //普通订单--双P
            url = "https://www.orderdesk.example/api/Order/orderelement";
        }

        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("order_id", orderid));
        MyOkHttpUtils.post(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // Starts as "" and stays "" if parsing fails or the reply has no description. In
                // that case a rejection reaches the callback as an empty string.
                String tip = "";
                try {
                    JSONObject object = new JSONObject(responseResult);
                    tip = object.optString("description");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The match requires a comma after "200", as in the other presenters.
                if(responseResult.contains("\"code\":\"200\",")){
                    getZeroRMBResult.getResult("success");
                }else{
                    //失败
                    getZeroRMBResult.getResult(tip);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A fixed message tells the callback apart from a server rejection.
                getZeroRMBResult.getResult("支付失败，请检查网络");

            }
        },list,0);



    }


    /**
     * Callers can compare result to "success"; any other value is text meant for display.
     */
    public interface getZeroRMBResult{
        /*
        * result 的情况；
        * 1、success
        * 2、其他情况下的描述内容
        * 3、其他（网络加载失败）
        * */
        void getResult(String result);
    }


}

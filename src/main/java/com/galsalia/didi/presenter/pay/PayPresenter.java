/*
 * Payment-screen presenter with three requests, each posting the token stored in SPUtils with the
 * order id. getOrderData returns a PayBean result, wxPay returns a WXPayBean result, and alipay
 * returns the reply's result field as a string. Each goes to its own listener. On a non-200 reply
 * or a network failure, each method calls the activity's dismissPorcess and shows a toast without
 * calling any listener.
 */
package com.galsalia.didi.presenter.pay;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.pay.PayBean;
import com.galsalia.didi.model.pay.WXPayBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.pay.PayActivity;

import java.util.ArrayList;
import java.util.List;

public class PayPresenter {

    //支付页面p层逻辑处理
    private GetPayListener getPayListener;
    /**
     * Owns the error UI for all three requests.
     */
    private PayActivity payActivity;
    private GetWXPayListener getWXPayListener;
    private GetAliPayListener getAliPayListener;

    public PayPresenter(GetPayListener getPayListener, GetWXPayListener getWXPayListener, GetAliPayListener getAliPayListener, PayActivity payActivity) {
        this.getPayListener = getPayListener;
        this.getWXPayListener = getWXPayListener;
        this.getAliPayListener = getAliPayListener;
        this.payActivity = payActivity;
    }

    /**
     * The token falls back to "" when none is stored.
     */
    public void getOrderData(Context context, String orderid) {

        //构建请求参数
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("order_id", orderid));
        //请求数据
        MyOkHttpUtils.post("https://www.orderdesk.example/api.php/Order/dukatCard", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {

                String responseResult = response.toString();
                // The pattern stops before the closing quote, so any code string beginning with
                // 200 counts as success. For example, "2001" also matches.
                if(responseResult.contains("\"code\":\"200")){
                    Gson gson = new Gson();
                    PayBean payBean = gson.fromJson(responseResult, PayBean.class);
                    PayBean.ResultBean result = payBean.getResult();
                    getPayListener.getPayData(result);
                }else {
                    // The error bean is parsed from the same reply, so the toast shows whatever
                    // description the server sent.
                    payActivity.dismissPorcess();
                    Gson gson = new Gson();
                    FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = resultBean.getDescription();
                    payActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                payActivity.dismissPorcess();
                payActivity.showToast("订单数据获取失败，请检查网络是否可用");
            }
        },list,0);

    }

    public void wxPay(Context context, String orderid) {
        //构建请求参数
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("order_id", orderid));
        //请求数据
        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/app_pay_ordersign", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // The pattern starts at code without its opening quote, so any key ending in code
                // with value "200" matches.
                if(responseResult.contains("code\":\"200\"")){
                    Gson gson = new Gson();
                    WXPayBean wxPayBean = gson.fromJson(responseResult, WXPayBean.class);
                    WXPayBean.ResultBean result = wxPayBean.getResult();

                    getWXPayListener.getWXPayData(result);

                } else {
                    payActivity.dismissPorcess();
                    Gson gson = new Gson();
                    FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = resultBean.getDescription();
                    payActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                payActivity.dismissPorcess();
                payActivity.showToast("支付失败，请检查网络是否可用");
            }
        },list,0);

    }


    /*
    * 获取支付宝支付用的订单字符串
    * */
    public void alipay(Context context, String orderid) {

        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("order_id", orderid));

        MyOkHttpUtils.post("https://www.orderdesk.example/api/Person/index_order", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // The reply is parsed into FailResultBean before the check. Both the order string
                // on success and the description on failure come from that one bean.
                Gson gson = new Gson();
                FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                if(responseResult.contains("code\":\"200\"")){
                    // The listener receives the result field as a raw string, not a typed bean.
                    getAliPayListener.getAliPayData(resultBean.getResult());
                }else {
                    payActivity.dismissPorcess();
                    String description = resultBean.getDescription();
                    payActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                payActivity.dismissPorcess();
                payActivity.showToast("支付失败，请检查网络是否可用");
            }
        },list,0);

    }



    /**
     * Called only when the order reply matched the success pattern.
     */
    public interface GetPayListener{
        void getPayData(PayBean.ResultBean resultBean);
    }

    public interface GetWXPayListener{
        void getWXPayData(WXPayBean.ResultBean resultBean);
    }

    /**
     * The argument is the server's result string, named resultBean.
     */
    public interface GetAliPayListener{
        void getAliPayData(String resultBean);
    }
}

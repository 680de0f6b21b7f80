/*
 * Card-purchase presenter with two requests that share the login token fixed at construction.
 * createOrder posts an order with source "1" and passes the parsed BuyDiCardOrderBean result to
 * the listener. getBalance posts only the token and hands the listener the result's balance
 * string. On a non-200 reply, both methods show the server's description through the activity
 * instead of calling the listener. On a network failure, each passes null to its listener method.
 */
package com.galsalia.didi.presenter.pay;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.pay.BuyDiCardOrderBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.pay.BuyDiCardActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
*   p层
*
* */
public class BuyDiCardPresenter implements IBuyDiCardPresenter {

    /**
     * Receives both the order result and the balance.
     */
    private BuyDiCardOrderListener buyDiCardOrderListener;
    /**
     * Used only on error paths, to call dismissPorcess and showToast.
     */
    private BuyDiCardActivity buyDiCardActivity;
    private String token; //获取登陆用户的id --- token

    public BuyDiCardPresenter(BuyDiCardOrderListener buyDiCardOrderListener, BuyDiCardActivity buyDiCardActivity,String token) {
        this.buyDiCardOrderListener = buyDiCardOrderListener;
        this.buyDiCardActivity = buyDiCardActivity;
        this.token = token;
    }

    /**
     * Only trim is optional: it is sent as invitation when non-empty. use_balance, price and
     * z_price are added as given, even when null.
     */
    @Override
    public void createOrder(String trim, String isUserBalance, String z_price, String price) {
        //构建请求参数
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", token));
        list.add(new MyOkHttpUtils.Param("source", "1"));
        if(!TextUtils.isEmpty(trim)){
            list.add(new MyOkHttpUtils.Param("invitation", trim)); //优惠码
        }
        list.add(new MyOkHttpUtils.Param("use_balance", isUserBalance)); //是否使用余额
        list.add(new MyOkHttpUtils.Param("price", price));
        list.add(new MyOkHttpUtils.Param("z_price", z_price));

        //请求数据
        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/createOrderiteration", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // The pattern requires a comma right after "200". A reply where the code is the
                // last field, or a numeric 200, takes the else branch.
                if(responseResult.contains("\"code\":\"200\",")){
                    Gson gson = new Gson();
                    BuyDiCardOrderBean buyDiCardOrderBean = gson.fromJson(responseResult, BuyDiCardOrderBean.class);
                    BuyDiCardOrderBean.ResultBean result = buyDiCardOrderBean.getResult();

                    buyDiCardOrderListener.getDiCardOrderData(result);
                }else{
                    // createOrder is the only method here that calls dismissPorcess on the
                    // rejection path; getBalance just shows the toast.
                    buyDiCardActivity.dismissPorcess();
                    Gson gson = new Gson();
                    FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = resultBean.getDescription();
                    buyDiCardActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The listener gets null only for network failures; server rejections never reach
                // it.
                buyDiCardOrderListener.getDiCardOrderData(null);
            }
        },list,0);
    }



    /*
    * 用于获取余额，购卡专用的
    * */
    public void getBalance(){
        // Fetches the balance with the token as the only parameter.
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token",token));
        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/orderDuca", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                if(responseResult.contains("\"code\":\"200\",")){
                    // Stays null if parsing throws, so the listener also sees null for an
                    // unparsable 200 reply. optString returns "" when the balance key is absent.
                    String balance = null;
                    try {
                        JSONObject jsonObject = new JSONObject(responseResult);
                        JSONObject resultObj = jsonObject.optJSONObject("result");
                        balance = resultObj.optString("balance");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    buyDiCardOrderListener.getBalance(balance);
                }else{
                    Gson gson = new Gson();
                    FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = resultBean.getDescription();
                    buyDiCardActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                buyDiCardOrderListener.getBalance(null);
            }
        },list,0);
    }

    /**
     * getDiCardOrderData and getBalance may both receive null after a network failure.
     */
    public interface BuyDiCardOrderListener{
        void getDiCardOrderData(BuyDiCardOrderBean.ResultBean resultBean);
        void getBalance(String balance);
    }
}

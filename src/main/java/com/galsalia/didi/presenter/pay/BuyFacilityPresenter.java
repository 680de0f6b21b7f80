/*
 * Facility-booking presenter with two independent requests. getData posts venue, time, number and
 * price and returns the parsed booked-detail result. createOrder posts a full order with source
 * "5" and returns the parsed DingChangBean result. They handle errors differently. getData shows
 * the server description through the activity on a non-200 reply and passes null only on network
 * failure. createOrder passes null to the listener for both cases.
 */
package com.galsalia.didi.presenter.pay;

import com.google.gson.Gson;
import com.galsalia.didi.model.FailResultBean;
import com.galsalia.didi.model.play.DingChangBean;
import com.galsalia.didi.presenter.bean.BookedDetailBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.pay.BuyFacilityActivity;

import java.util.ArrayList;
import java.util.List;

public class BuyFacilityPresenter {
    private BuyBookedListener buyBookedListener;
    private BuyFacilityActivity buyFacilityActivity;
    /**
     * Used only by getData; createOrder sends the mToken argument instead.
     */
    private String token;

    public BuyFacilityPresenter(String token,BuyBookedListener buyBookedListener, BuyFacilityActivity buyFacilityActivity) {
        this.token = token;
        this.buyBookedListener = buyBookedListener;
        this.buyFacilityActivity = buyFacilityActivity;
    }

    /**
     * All five values are added unconditionally, so null arguments are still sent as parameters.
     */
    public void getData(String v_id,String time,String number,String price) {

        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token",token)); //用户token
        list.add(new MyOkHttpUtils.Param("v_id",v_id)); //场馆id
        list.add(new MyOkHttpUtils.Param("time",time));
        list.add(new MyOkHttpUtils.Param("number",number));
        list.add(new MyOkHttpUtils.Param("price",price));
        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/playBook1", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // The match needs a comma after "200"; a reply without it goes to the toast
                // branch.
                if(responseResult.contains("\"code\":\"200\",")){
                    Gson gson = new Gson();
                    BookedDetailBean bookedDetailBean = gson.fromJson(responseResult, BookedDetailBean.class);
                    BookedDetailBean.ResultBean result = bookedDetailBean.getResult();
                    buyBookedListener.getBookedDetail(result);

                }else{
                    Gson gson = new Gson();
                    FailResultBean resultBean = gson.fromJson(responseResult, FailResultBean.class);
                    String description = resultBean.getDescription();
                    // No listener call happens here, so getBookedDetail is not invoked on a
                    // rejected request.
                    buyFacilityActivity.showToast(description);
                }
            }

            @Override
            public void onFailure(Exception e) {
                buyBookedListener.getBookedDetail(null);
            }
        },list,0);
    }

    //生成订单的方法
    public void createOrder(String mToken,String vid,String time, String username, String mobile,String peoples, String price, String use_balance, String z_price) {

        // Note the key renames: vid goes out as veId and peoples as count.
        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token",mToken));
        list.add(new MyOkHttpUtils.Param("source","5"));
        list.add(new MyOkHttpUtils.Param("veId",vid));
        list.add(new MyOkHttpUtils.Param("time",time));
        list.add(new MyOkHttpUtils.Param("username",username));
        list.add(new MyOkHttpUtils.Param("mobile",mobile));
        list.add(new MyOkHttpUtils.Param("count",peoples));
        list.add(new MyOkHttpUtils.Param("price",price));
        list.add(new MyOkHttpUtils.Param("use_balance",use_balance));
        list.add(new MyOkHttpUtils.Param("z_price",z_price));

        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/createOrderiteration", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {
                String responseResult = response.toString();
                // Uses the same comma-sensitive success check as getData.
                if(responseResult.contains("\"code\":\"200\",")){
                    Gson gson = new Gson();
                    DingChangBean dingChangBean = gson.fromJson(responseResult, DingChangBean.class);
                    DingChangBean.ResultBean result = dingChangBean.getResult();
                    buyBookedListener.getCreateOrderResult(result);

                }else{
                    // A rejected order and a network failure look identical to the listener, since
                    // both give null.
                    buyBookedListener.getCreateOrderResult(null);

                }
            }

            @Override
            public void onFailure(Exception e) {
                buyBookedListener.getCreateOrderResult(null);
            }
        },list,0);

    }


    /**
     * getBookedDetail receives null only after a network failure. getCreateOrderResult receives
     * null after any unsuccessful request.
     */
    public interface BuyBookedListener{
        void getBookedDetail(BookedDetailBean.ResultBean result);
        void getCreateOrderResult(DingChangBean.ResultBean result);
    }
}

/*
 * Submits an order request built from the strings passed to the constructor and reports the parsed
 * reply through one listener callback. getData copies each non-empty field into a form-parameter
 * list and then picks one of four order endpoints. A non-empty yid picks the first endpoint;
 * otherwise source "4" or "6" picks its own endpoint, and any other source falls through to the
 * last one. Each branch parses a 200 reply into a different result bean and passes it to
 * SubmitLsOrderListener with an int type code. A non-200 reply or a network failure passes null
 * instead. The fields are set only in the constructor, so repeated getData calls send the same
 * request.
 */
package com.galsalia.didi.presenter.pay;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.pay.ExerciseBean;
import com.galsalia.didi.presenter.bean.SubmitChanOrderBean;
import com.galsalia.didi.presenter.bean.SubmitLsOrderBean;
import com.galsalia.didi.presenter.bean.SubmitTaoOrderBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/*
* 购买教练的p
* */
public class BuyDaWeiPresenter {

    /**
     * Sent as v_id when non-empty; no other branch logic reads it.
     */
    String vid;
    String token; //用户的token
    String cid; //约球的Cid
    String sid; //发起人的sid
    String scId; //点击列表中的大尉item的cid
    String time; //时间
    /**
     * Besides being sent as y_id, a non-empty value overrides source and forces the first endpoint
     * in getData.
     */
    String yid;
    String style; //等级标签
    String price; //价格
    String source; //入口标记，四种情形

    /**
     * The single receiver for every branch; the int it receives says which bean type the Object
     * holds.
     */
    private SubmitLsOrderListener getSubmitLsOrderData;

    public BuyDaWeiPresenter(SubmitLsOrderListener getSubmitLsOrderData, String vid,String cid, String sid, String scId, String token,String yid, String time,String style,String price,String source) {
        this.getSubmitLsOrderData = getSubmitLsOrderData;
        this.vid = vid;
        this.token = token;
        this.cid = cid;
        this.sid = sid;
        this.scId = scId;
        this.time = time;
        this.yid = yid;
        this.style = style;
        this.price = price;
        this.source = source;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so unset fields are left out of the request. The
     * token is the exception: it is added unconditionally after the optional fields, even when
     * null.
     */
    public void getData() {
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        if(!TextUtils.isEmpty(vid)){
            lists.add(new MyOkHttpUtils.Param("v_id",vid));
        }
        //判断发起人cid
        if (!TextUtils.isEmpty(cid)) {
            // cid takes precedence over scId and both go under the same key. For example, cid ""
            // with scId "12" sends c_id=12, while cid "7" with scId "12" sends c_id=7.
            lists.add(new MyOkHttpUtils.Param("c_id",cid));
        } else if (!TextUtils.isEmpty(scId)) {
            lists.add(new MyOkHttpUtils.Param("c_id",scId));
        }
        //找教练的sId
        if(!TextUtils.isEmpty(sid)){
            lists.add(new MyOkHttpUtils.Param("s_id",sid));
        }
        //时间
        if(!TextUtils.isEmpty(time)){
            lists.add(new MyOkHttpUtils.Param("time",time));
        }
        //约球的id
        if(!TextUtils.isEmpty(yid)){
            lists.add(new MyOkHttpUtils.Param("y_id",yid));
        }
        //价格
        if(!TextUtils.isEmpty(price)){
            lists.add(new MyOkHttpUtils.Param("price",price));
        }
        //用户token
        lists.add(new MyOkHttpUtils.Param("token",token));


        //1.跳转打榜与悬赏
        if(!TextUtils.isEmpty(yid)){
            // The yid test comes before any source check. With yid "9" and source "4", this branch
            // runs and the "4" endpoint is never called.
            MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/gameApply2", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    String responseResult = response.toString();
                    // Success is detected by a substring match on the code as a quoted string. A
                    // reply whose code is the number 200, without quotes, goes to the else branch.
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        SubmitLsOrderBean submitOrderBean = gson.fromJson(responseResult, SubmitLsOrderBean.class);
                        SubmitLsOrderBean.ResultBean resultBean = submitOrderBean.getResult();
                        // Type 0 tells the listener that the object is a
                        // SubmitLsOrderBean.ResultBean.
                        getSubmitLsOrderData.getSubmitLsOrderData(resultBean, 0);
                    } else {
                        getSubmitLsOrderData.getSubmitLsOrderData(null,0);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    getSubmitLsOrderData.getSubmitLsOrderData(null,0);
                }
            },lists,0);
        }else if("4".equals(source)){
            //联系大尉
            MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/venueReserve1", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    String responseResult = response.toString();
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        SubmitTaoOrderBean submitOrderBean = gson.fromJson(responseResult, SubmitTaoOrderBean.class);
                        SubmitTaoOrderBean.ResultBean resultBean = submitOrderBean.getResult();
                        // Type 2 marks a SubmitTaoOrderBean.ResultBean.
                        getSubmitLsOrderData.getSubmitLsOrderData(resultBean, 2);
                    } else {
                        getSubmitLsOrderData.getSubmitLsOrderData(null,2);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    getSubmitLsOrderData.getSubmitLsOrderData(null,2);
                }
            },lists,0);
        }else if("6".equals(source)){
            //直接提交订单
            MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/orderConfirmation1", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    String responseResult = response.toString();
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        ExerciseBean orderBean = gson.fromJson(responseResult, ExerciseBean.class);
                        ExerciseBean.ResultBean resultBean = orderBean.getResult();
                        // Type 3 marks an ExerciseBean.ResultBean.
                        getSubmitLsOrderData.getSubmitLsOrderData(resultBean, 3);
                    } else {
                        getSubmitLsOrderData.getSubmitLsOrderData(null,3);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    // The listener receives null here with type 1.
                    getSubmitLsOrderData.getSubmitLsOrderData(null,1);
                }
            },lists,0);
        }else {
            //2.详细情况
            MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/experience1", new MyOkHttpUtils.ResultCallback() {
                @Override
                public void onSuccess(Object response, int id) {
                    String responseResult = response.toString();
                    if (responseResult.contains("\"code\":\"200\"")) {
                        Gson gson = new Gson();
                        SubmitChanOrderBean submitChanOrderBean = gson.fromJson(responseResult, SubmitChanOrderBean.class);
                        SubmitChanOrderBean.ResultBean resultBean = submitChanOrderBean.getResult();
                        // This branch runs whenever yid is empty and source is anything other than
                        // "4" or "6", including null. Type 1 marks a
                        // SubmitChanOrderBean.ResultBean.
                        getSubmitLsOrderData.getSubmitLsOrderData(resultBean, 1);
                    } else {
                        getSubmitLsOrderData.getSubmitLsOrderData(null,1);
                    }
                }

                @Override
                public void onFailure(Exception e) {
                    getSubmitLsOrderData.getSubmitLsOrderData(null,1);
                }
            },lists,0);
        }
    }



    /**
     * Implementers must switch on type and cast obj, which may be null. Types 0 to 3 map to the
     * Ls, Chan, Tao and Exercise result beans.
     */
    public interface SubmitLsOrderListener{
        void getSubmitLsOrderData(Object obj, int type);
    }
}

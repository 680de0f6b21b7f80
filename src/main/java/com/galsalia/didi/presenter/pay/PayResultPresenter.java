/*
 * Posts the stored token and the order id, sent under the key number. Both callbacks are empty, so
 * the caller learns nothing of success or failure.
 */
package com.galsalia.didi.presenter.pay;

import android.content.Context;

import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class PayResultPresenter {

    /**
     * The token defaults to "" when none is stored in SPUtils.
     */
    public void sendOrder(String orderid, Context context) {

        List<MyOkHttpUtils.Param> list = new ArrayList<MyOkHttpUtils.Param>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context,"token","")));
        list.add(new MyOkHttpUtils.Param("number", orderid));
        MyOkHttpUtils.post("https://www.orderdesk.example/api/Order/order_se", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int id) {

            }

            @Override
            public void onFailure(Exception e) {

            }
        },list,0);


    }
}

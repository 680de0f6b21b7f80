/*
 * Handles the experience-class order flow in two requests. getPlaceOrderModel fetches order
 * information with a GET to ORDER_INFO, and SureExperienceOrderInfoModer confirms an order with a
 * POST to SURE_ORDER_INFO. Both return the raw response body text through onSuccess and report
 * network failures through onError as the exception's toString. The order number needed by the
 * confirm step is not produced here; the caller supplies it.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//  体验下单页model

public class ExperiencePlaceOrderModelImpl implements DiDiContract.ExperiencePlaceAnOrderModel {
    @Override
    public void getPlaceOrderModel(String token, String type, String id, String at, final MvpListener<String> exListerner) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        // act and s_id are always sent. at is added only when it is non-null, so a null at leaves
        // the key out entirely rather than sending an empty value.
        if (at==null){
            map.put("act", type);
            map.put("s_id", id);
        }else {
            map.put("act", type);
            map.put("s_id", id);
            map.put("at", at);
        }

        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                exListerner.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                exListerner.onSuccess(string);
            }
        });
    }

    @Override
    public void SureExperienceOrderInfoModer(String token, String order_sn, String num, final MvpListener<String> stringMvpListener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("order_sn", order_sn);
        map.put("num", num);
        // Confirmation uses POST, unlike the GET used for order info.
        OkHttp3Utils.doPost(token, DiDiInterFace.SURE_ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                stringMvpListener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                stringMvpListener.onSuccess(string);
            }
        });

    }
}

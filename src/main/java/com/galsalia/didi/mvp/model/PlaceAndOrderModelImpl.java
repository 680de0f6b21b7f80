/*
 * Builds the course order requests and passes each raw reply body to the caller's MvpListener. One
 * call fetches the order info for a course, and the other posts the confirmation of that order.
 * Each method fills an ordered parameter map, hands it to OkHttp3Utils and supplies its own inline
 * Callback.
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

//  正式课程下单页model

public class PlaceAndOrderModelImpl implements DiDiContract.PlaceAnOrderModel {
    /**
     * Requests order info for the course s_id from ORDER_INFO. The raw body goes to the listener.
     */
    @Override
    public void getPlaceOrderModel(String token, String type, String id, final MvpListener<String> listener) {
        // Only the call's side effect is relied on: doGet and doPost are called statically, so the
        // returned instance is ignored.
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("act", type);
        map.put("s_id", id);
        // The parameters go in as "act" then "s_id", because the LinkedHashMap keeps its insertion
        // order.
        OkHttp3Utils.doGet(token, DiDiInterFace.ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No Handler post is made here, unlike HomePageModelImpl.toListener, so the
                // listener runs on whichever thread OkHttp3Utils delivers the callback.
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp's body().string() reads the whole body and closes it, so the body can be
                // read only once.
                String string = response.body().string();
                listener.onSuccess(string);
            }
        });
    }

    /**
     * Confirms the order by posting order_sn, num and buy ("1" adds the VIP card) to
     * SURE_ORDER_INFO. The raw body goes to the listener.
     */
    @Override
    public void SureOrderInfoModer(String token, String order_sn, String num, String buy, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("order_sn", order_sn);
        map.put("num", num);
        map.put("buy", buy);
        // The confirmation is a POST, while the order info request is a GET.
        OkHttp3Utils.doPost(token, DiDiInterFace.SURE_ORDER_INFO, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onError(e.toString());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                listener.onSuccess(string);
            }
        });
    }
}

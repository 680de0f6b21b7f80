/*
 * Runs a booking search against HOME_DETAIL and returns the raw response text to the listener. It
 * sends the same source, page, lon, lat, ty and did parameters as the plain booking query, plus a
 * search term. The body goes to onSuccess unparsed, and a network failure produces onError with
 * empty text.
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

public class BookingSearchModelImpl implements DiDiContract.BookingSearchModel {
    @Override
    public void geBookingSearchDataModel(String token,String value, String lon, String lat, String page, String ty,String did,String search, final MvpListener<String> exListerner) {
        // Entries stay in insertion order, and search is added last.
        LinkedHashMap<String, String> map =new LinkedHashMap<>();
        map.put("source",value);
        map.put("page",page);
        map.put("lon",lon);
        map.put("lat",lat);
        map.put("ty",ty);
        map.put("did",did);
        map.put("search",search);
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                exListerner.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String bookingSearchData = response.body().string();
                exListerner.onSuccess(bookingSearchData);
            }
        });

    }
}

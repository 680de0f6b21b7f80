/*
 * Fetches booking listing data from HOME_DETAIL and passes it to the caller's listener as raw
 * text. The caller's arguments become request parameters. The body is read as one string, logged,
 * and handed to onSuccess unparsed. A network failure is reported through onError with empty text.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.LogUtils;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//  预约model实现类

public class BookingModelImpl implements DiDiContract.BookingModel {
    @Override
    public void geBookingDataModel(String token,  String value, String lon, String lat, String page, String paixu,String did,final MvpListener<String> exListerner)  {
        // LinkedHashMap keeps the entries in the order they are put. The paixu argument is sent
        // under the key ty.
        LinkedHashMap<String, String> map =new LinkedHashMap<>();
        map.put("source",value);
        map.put("page",page);
        map.put("lon",lon);
        map.put("lat",lat);
        map.put("ty",paixu);
        map.put("did",did);
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                exListerner.onError("");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // string() reads the whole body at once and can only be read once, so the same
                // string is both logged and passed on.
                String bookingData = response.body().string();
                LogUtils.e("TAG",bookingData);
                exListerner.onSuccess(bookingData);
            }
        });

    }
}

/*
 * Requests one page of a course's detail data from HOME_DETAIL and hands the raw body text to the
 * listener. The type argument is sent as source and c_id as cid, together with the page number.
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

//  课程详情页model

public class ClassDetailsModelImpl implements DiDiContract.ClassDetailsModel {
    @Override
    public void getClassDetailsModel(String token, String type, String c_id, String page, final MvpListener<String> exListerner) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", type);
        map.put("cid", c_id);
        map.put("page", page);

        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {

            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                 // The body is read into a String in full before onSuccess, so the listener
                 // receives text rather than the Response.
                 String response1 = response.body().string();
                exListerner.onSuccess(response1);
            }
        });
    }
}

package com.galsalia.didi.mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.LinkedHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//  正式课程分类model

public class HomeCourseModelImpl implements DiDiContract.HomeCourseModel {
    /**
     * Loads the course categories from HOME_DETAIL with source (the category type) and page. The raw
     * body goes to the listener.
     */
    @Override
    public void getHomeCourseDataModel(String token, String vaules, String page, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", vaules);
        map.put("page", page);
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // The failure is reported on the main thread, where the screens change their
                // panels.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onError(e.toString());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String string = response.body().string();
                listener.onSuccess(string);
            }
        });
    }
}

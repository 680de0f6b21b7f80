package com.galsalia.didi.mvp.model;

import android.os.Handler;
import android.os.Looper;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

//  个人中心model

public class MineUserImpl implements DiDiContract.MineModel {
    /**
     * Loads the personal-center summary (avatar, nickname, VIP date, balance) from MINE_USER_INFO. The raw body goes to the listener.
     */
    @Override
    public void MineDataModel(String token, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.MINE_USER_INFO, new Callback() {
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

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

//  首页model

public class HomePageModelImpl implements DiDiContract.HomePageModel {
    /**
     * Loads the home page (category logos, service sections, banner) from HOME_PAGE. The raw body
     * goes to the listener; a failed request reports an error so the page shows its failure panel.
     */
    @Override
    public void geModeltHomeData(String token, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_PAGE, map, toListener(listener));
    }

    /**
     * The raw body goes to the listener; a failed request reports an error on the main thread, so
     * the page shows its failure panel. The other page models that hand raw bodies on use it too.
     */
    static Callback toListener(final MvpListener<String> listener) {
        return new Callback() {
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
        };
    }
}

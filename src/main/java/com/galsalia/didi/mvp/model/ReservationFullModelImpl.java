/*
 * Sends two reservation POST requests, each with a token and a parameter map built by the caller:
 * ChoiceTime goes to CHOICETIME_RESERVATION and AgainReservation to AGAIN_RESERVATION. Both use
 * GsonObjectCallback typed as String, so onUi gets a String that is passed straight to onSuccess.
 * Both report network failures through onError as the exception's toString. The class has no
 * fields, so the two methods share no state.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

public class ReservationFullModelImpl implements DiDiContract.ReservationFullModel {
    @Override
    public void ChoiceTime(String token, Map<String, String> map, final MvpListener<String> exListerner) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doPost(token, DiDiInterFace.CHOICETIME_RESERVATION, map, new GsonObjectCallback<String>() {
            @Override
            public void onUi(String s) {
                exListerner.onSuccess(s);
            }

            @Override
            public void onFailed(Call call, IOException e) {
                exListerner.onError(e.toString());
            }
        });
    }

    @Override
    public void AgainReservation(String token, Map<String, String> map, final MvpListener<String> exListener) {
        OkHttp3Utils.getInstance();
        // Same flow as ChoiceTime; only the endpoint differs.
        OkHttp3Utils.doPost(token, DiDiInterFace.AGAIN_RESERVATION, map, new GsonObjectCallback<String>() {
            @Override
            public void onUi(String s) {
                exListener.onSuccess(s);
            }

            @Override
            public void onFailed(Call call, IOException e) {
                exListener.onError(e.toString());
            }
        });
    }
}

/*
 * Cancels a reservation by posting the caller's map and token to CANCEL_RESERVATION.
 * GsonObjectCallback is typed as String, so onUi receives the result as a String, which is passed
 * unchanged to onSuccess.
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

//  预约状态页
public class ReservationStateModelImpl implements DiDiContract.ReservationStateModel {
    @Override
    public void CancelReservation(String token, Map<String, String> map, final MvpListener<String> exListerner) {
        OkHttp3Utils.getInstance();
        // The map is sent exactly as the caller filled it; this method adds no keys.
        OkHttp3Utils.doPost(token, DiDiInterFace.CANCEL_RESERVATION, map, new GsonObjectCallback<String>() {
            @Override
            public void onUi(String s) {
                exListerner.onSuccess(s);
            }

            @Override
            public void onFailed(Call call, IOException e) {

            }
        });
    }
}

/*
 * Sends two reservation POST requests, each with a map built by the caller, and returns parsed
 * beans. Reservation posts to CONFIRM_RESERVATION and passes the ConfirmReservationBean on only
 * when its code is 200. WaitReservation posts to WAIT_RESERVATION and forwards every
 * WaitReservationBean it receives. Network failures in either method go to onError with the
 * exception's message.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.entity.ConfirmReservationBean;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

//  预约确认信息
public class ReservationInform implements DiDiContract.ReservationInformModel {
    @Override
    public void Reservation(final String tokrn, Map<String, String> map, final MvpListener<ConfirmReservationBean> exListerner) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doPost(tokrn, DiDiInterFace.CONFIRM_RESERVATION, map, new GsonObjectCallback<ConfirmReservationBean>() {
            @Override
            public void onUi(ConfirmReservationBean confirmReservationBean) {
                int code = confirmReservationBean.getCode();
                // Any other code, such as 500, returns without calling the listener.
                if (code == 200){
                    exListerner.onSuccess(confirmReservationBean);

                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // getMessage() can be null, so onError may receive null text.
                exListerner.onError(e.getMessage());
            }
        });

    }

    @Override
    public void WaitReservation(String token, Map<String, String> map, final MvpListener<WaitReservationBean> exListerner) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doPost(token, DiDiInterFace.WAIT_RESERVATION, map, new GsonObjectCallback<WaitReservationBean>() {
            @Override
            public void onUi(WaitReservationBean s) {
                // No code check is made here, so a bean with a non-200 code also reaches
                // onSuccess.
                exListerner.onSuccess(s);
            }

            @Override
            public void onFailed(Call call, IOException e) {
                exListerner.onError(e.getMessage());
            }
        });
    }
}

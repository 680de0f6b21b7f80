/*
 * Runs three POST queries for reservation data: MYCOURSE_RESERVATION returns a
 * ReservationTimeBean, MYCOURSE_RESERVATION_PLACE a ReservationVenueBean, and
 * MYCOURSE_RESERVATION_PLACE_TIME a ReservationVenueTime. Each method posts the caller's map with
 * the token, receives a bean parsed by GsonObjectCallback, and forwards it to onSuccess only when
 * its code is 200. Network failures go to onError with the exception's message. The methods share
 * no state, and the order in which they are called is left to the caller.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.entity.ReservationTimeBean;
import com.galsalia.didi.entity.ReservationVenueBean;
import com.galsalia.didi.entity.ReservationVenueTime;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

//  预约时间
public class ReservationTimeImpl implements DiDiContract.ReservationTimeModel {
    @Override
    public void TimeDataModel(String token, Map<String, String> map, final MvpListener<ReservationTimeBean> exListerner) {
        OkHttp3Utils.getInstance();
        OkHttp3Utils.doPost(token, DiDiInterFace.MYCOURSE_RESERVATION, map, new GsonObjectCallback<ReservationTimeBean>() {
            @Override
            public void onUi(ReservationTimeBean reservationTimeBean) {
                int code = reservationTimeBean.getCode();
                // Example: code 200 calls onSuccess, while code 401 returns without calling either
                // listener method.
                if (code == 200){
                    exListerner.onSuccess(reservationTimeBean);
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                // getMessage() can be null, so onError may receive null.
                exListerner.onError(e.getMessage());
            }
        });

    }

    @Override
    public void VenueDataModel(String token, Map<String, String> map, final MvpListener<ReservationVenueBean> exListerner) {
         OkHttp3Utils.getInstance();
        // Same pattern as TimeDataModel, using the venue endpoint and ReservationVenueBean.
        OkHttp3Utils.doPost(token, DiDiInterFace.MYCOURSE_RESERVATION_PLACE, map, new GsonObjectCallback<ReservationVenueBean>() {
            @Override
            public void onUi(ReservationVenueBean reservationVenueBean) {
                int code = reservationVenueBean.getCode();
                if (code == 200){
                    exListerner.onSuccess(reservationVenueBean);
                }
            }

            @Override
            public void onFailed(Call call, IOException e) {
                exListerner.onError(e.getMessage());
            }
        });

    }

    @Override
    public void VenueTime(String tokrn, Map<String, String> map, final MvpListener<ReservationVenueTime> exListerner) {
        OkHttp3Utils.getInstance();
        // The caller's map is sent as is; no keys are added here.
        OkHttp3Utils.doPost(tokrn, DiDiInterFace.MYCOURSE_RESERVATION_PLACE_TIME, map, new GsonObjectCallback<ReservationVenueTime>() {
            @Override
            public void onUi(ReservationVenueTime reservationVenueBean) {
                int code = reservationVenueBean.getCode();
                if (code == 200) {
                    exListerner.onSuccess(reservationVenueBean);
                }

            }

            @Override
            public void onFailed(Call call, IOException e) {
                exListerner.onError(e.getMessage());
            }
        });
    }
}

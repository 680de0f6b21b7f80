/*
 * Loads reservation information in two forms through one model: a ConfirmReservationBean from
 * Reservation and a WaitReservationBean from WaitReservation. Each request takes the token and a
 * parameter map. Each success casts getView() at callback time and passes the bean to its own
 * setter.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.entity.ConfirmReservationBean;
import com.galsalia.didi.entity.WaitReservationBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

public class ReservationInformPre extends DiDiContract.ReservationViewPresenter {
    @Override
public void getReservationView(String token, Map<String, String> mapData) {
    ((DiDiContract.ReservationInformModel) mModel).Reservation(token,mapData,new MvpListener<ConfirmReservationBean>() {

        @Override
        public void onSuccess(ConfirmReservationBean data) {
            DiDiContract.ReservationView view = (DiDiContract.ReservationView) getView();
            view.setReservationView(data);
        }

        @Override
        public void onError(String data) {

        }
    });
}

    /**
     * Works like getReservationView but sends the WaitReservationBean to setWaitReservationView;
     * neither request passes errors on.
     */
    @Override
    public void getWaitReservationView(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationInformModel) mModel).WaitReservation(token,mapData,new MvpListener<WaitReservationBean>() {

            @Override
            public void onSuccess(WaitReservationBean data) {
                DiDiContract.ReservationView view = (DiDiContract.ReservationView) getView();
                view.setWaitReservationView(data);
            }

            @Override
            public void onError(String data) {

            }
        });

    }
}

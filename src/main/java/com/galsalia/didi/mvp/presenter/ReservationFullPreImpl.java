/*
 * Serves the full-reservation screen with two requests, choosing a time and reserving again. Each
 * sends the token and a parameter map to the reservation-full model. On success the view is
 * fetched at callback time and given the returned string through the matching setter. Errors are
 * ignored.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

public class ReservationFullPreImpl extends DiDiContract.ReservationFullViewPresenter {

    /**
     * The caller builds the map of request parameters, and this method passes it to the model
     * without changing it.
     */
    @Override
    public void getChoiceTimeView(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationFullModel) mModel).ChoiceTime(token,mapData,new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                DiDiContract.ReservationFullView view = (DiDiContract.ReservationFullView) getView();
                view.setChoiceTimeView(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }

    /**
     * Works the same way as getChoiceTimeView, but the result goes to setAgainReservationView.
     */
    @Override
    public void getAgainReservationView(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationFullModel) mModel).AgainReservation(token,mapData,new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                DiDiContract.ReservationFullView view = (DiDiContract.ReservationFullView) getView();
                view.setAgainReservationView(data);
            }

            @Override
            public void onError(String data) {

            }

        });
    }
}

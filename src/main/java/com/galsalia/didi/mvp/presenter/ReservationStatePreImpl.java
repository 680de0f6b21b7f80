/*
 * Cancels a reservation by sending the token and parameter map to the reservation-state model,
 * then passes the returned string to setCancelReservationView. The view is looked up when the
 * response arrives, and errors are ignored.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

public class ReservationStatePreImpl extends DiDiContract.ReservationStateViewPresenter {
    @Override
    public void getCancelReservationView(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationStateModel) mModel).CancelReservation(token,mapData,new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                DiDiContract.ReservationStateView view = (DiDiContract.ReservationStateView) getView();
                view.setCancelReservationView(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

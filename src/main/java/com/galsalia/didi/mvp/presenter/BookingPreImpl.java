/*
 * Sends a booking-list request with token, key, coordinates, page, type and did to the booking
 * model, and passes the returned string to the booking view on success; errors are not passed on.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class BookingPreImpl  extends DiDiContract.BooklingPresenter {

    @Override
    public void getBookingPre(String token, String key,String longitude,String latitude, String page,String type ,String did) {
        ((DiDiContract.BookingModel)mModel).geBookingDataModel(token, key, longitude, latitude, page, type, did, new MvpListener<String>(){
            // Each request's listener has its own copy, filled from getView() only once a success
            // arrives.
            private DiDiContract.BookingView view;
            @Override
            public void onSuccess(String data) {
                view=(DiDiContract.BookingView)getView();
                view.setBookingViewlData(data);
            }
            @Override
            public void onError(String data) {

            }
        });
    }

}

/*
 * Supplies the reservation-time screen with three separate requests to one model: time data, venue
 * data and venue times, each returned as its own bean type. Every request takes the token and a
 * parameter map. Every success fetches the view at callback time and calls its own setter, and no
 * error is passed on. The three methods share no state in this class, so callers may use them in
 * any order.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.entity.ReservationTimeBean;
import com.galsalia.didi.entity.ReservationVenueBean;
import com.galsalia.didi.entity.ReservationVenueTime;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

public class ReservationTimePreImpl extends DiDiContract.ReservationTimePresenter {

    /**
     * Time data comes back as a ReservationTimeBean; the view is cast to ReservationTimeView only
     * once the response arrives.
     */
    @Override
    public void getReservationTimeInfoPre(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationTimeModel) mModel).TimeDataModel(token,mapData,new MvpListener<ReservationTimeBean>() {
            @Override
            public void onSuccess(ReservationTimeBean data) {
                DiDiContract.ReservationTimeView view = (DiDiContract.ReservationTimeView) getView();
                view.setTimeViewlData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }

    /**
     * Venue data comes back as a ReservationVenueBean and follows the same callback-time view
     * lookup.
     */
    @Override
    public void getReservationVenueInfoPre(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationTimeModel) mModel).VenueDataModel(token,mapData,new MvpListener<ReservationVenueBean>() {
            @Override
            public void onSuccess(ReservationVenueBean data) {
                DiDiContract.ReservationTimeView view = (DiDiContract.ReservationTimeView) getView();
                view.setVenueViewData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }

    /**
     * Venue times come back as a ReservationVenueTime and go to setVenueViewTimen.
     */
    @Override
    public void getVenueViewTime(String token, Map<String, String> mapData) {
        ((DiDiContract.ReservationTimeModel) mModel).VenueTime(token,mapData,new MvpListener<ReservationVenueTime>() {
            @Override
            public void onSuccess(ReservationVenueTime data) {
                DiDiContract.ReservationTimeView view = (DiDiContract.ReservationTimeView) getView();
                view.setVenueViewTimen(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }

}

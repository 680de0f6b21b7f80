/*
 * Sends a booking search, including category and keyword, to the search model and passes the
 * returned string to the search view on success; errors are not passed on.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class BookingSearchPreImpl extends DiDiContract.BooklingSearchPresenter {
    /**
     * Shared by every call: the listener reads this field when the result arrives, so it sees
     * whatever the latest call stored.
     */
    private DiDiContract.BookingSearchView view;

    @Override
    public void getBookingSearchPre(String token, String key, String longitude, String latitude, String page, String type, String cat, String key_word) {
        view=getView();
        ((DiDiContract.BookingSearchModel)mModel).geBookingSearchDataModel(token, key, longitude, latitude, page, type, cat, key_word, new MvpListener<String>(){

            @Override
            public void onSuccess(String data) {
                view.setBookingSearchhViewlData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

/*
 * Loads home-page course data for a key and page through the home-course model and passes the
 * returned string to the home-course view; despite the getBookingPre name, this method serves this
 * screen.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class HomeCoursePreImpl  extends DiDiContract.HomeCoursePresenter {
    @Override
    public void getBookingPre(String token, String key ,String page) {
        ((DiDiContract.HomeCourseModel)mModel).getHomeCourseDataModel(token, key,  page, new MvpListener<String>(){
            // Belongs to this listener alone and is filled from getView() only when a success
            // arrives.
            private DiDiContract.HomeCourseview view;
            @Override
            public void onSuccess(String data) {
                view=(DiDiContract.HomeCourseview)getView();
                view.setHomeCourseViewlData(data);
            }
            @Override
            public void onError(String data) {

            }
        });
    }

}

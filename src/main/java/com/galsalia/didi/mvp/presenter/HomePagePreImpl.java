/*
 * Loads home-page data for a token and passes the string to the home view; an error calls
 * loadViewFail on the view instead.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class HomePagePreImpl extends DiDiContract.HomePageePresenter {
    /**
     * Set at the start of getHomePre; both callbacks read it when the response arrives.
     */
    private DiDiContract.HomePageView view1;
    @Override
    public void getHomePre(String token) {
        view1=getView();
        ((DiDiContract.HomePageModel)mModel).geModeltHomeData(token, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                view1.setViewlData(data);
            }

            @Override
            public void onError(String data) {
                view1.loadViewFail();
            }
        });
    }
}

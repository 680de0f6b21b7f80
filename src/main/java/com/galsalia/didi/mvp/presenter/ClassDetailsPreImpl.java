/*
 * Requests class details for a did and page from the class-details model and passes the returned
 * string to the class-details view; the error callback does nothing.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class ClassDetailsPreImpl extends DiDiContract.ClassDetailsPresenter {
    /**
     * Set from getView() at the start of each getClassPre call and read by the success callback
     * when the data arrives.
     */
    private DiDiContract.ClassDetailsView view;

    @Override
    public void getClassPre(String token, String key, String did, String page) {
        view=getView();
        ((DiDiContract.ClassDetailsModel)mModel).getClassDetailsModel(token, key, did, page, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.setClassData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

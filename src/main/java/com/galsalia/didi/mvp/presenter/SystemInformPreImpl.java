/*
 * Fetches system information for a token from the system-inform model and shows the returned
 * string in the system-info view; the error callback does nothing.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class SystemInformPreImpl extends DiDiContract.SystemInforPresenter {
    /**
     * Assigned on each request and read by the success callback when the data arrives.
     */
    private DiDiContract.SystemInforView view;
    @Override
    public void getSystemInforPre(String token) {
        view=getView();
        ((DiDiContract.SystemInformModel)mModel).SystemInforDataModel(token, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.setSystemInforlData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

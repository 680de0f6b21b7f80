/*
 * Sends a phone number to the phone model's loadDaily request and passes the resulting VerifyBean
 * to the phone view; failures are not reported.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.entity.VerifyBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class PhonePresenterImpl extends DiDiContract.PhonePresenter {

    /**
     * Set from getView() on each loadData call; the callback reads it when the result comes back.
     */
    private DiDiContract.PhoneView view;
    @Override
    public void loadData(String phone) {
        view=getView();
        ((DiDiContract.PhoneModel)mModel).loadDaily(phone, new MvpListener<VerifyBean>() {
            @Override
            public void onSuccess(VerifyBean data) {
                view.setData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

/*
 * Asks the find-city model for city information with the user token and passes the resulting
 * CityInfoBean to the find-city view on success; the error callback does nothing.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.entity.CityInfoBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class FindCityPreImpl extends DiDiContract.FindCityPresenter {
    /**
     * Set from getView() when a lookup starts and read later by the success callback.
     */
    private DiDiContract.FindCityView view;
    @Override
    public void getFindCityPre(String token) {
        view=getView();
        ((DiDiContract.FindCityModel)mModel).getFindCityModel(token, new MvpListener<CityInfoBean>() {
            @Override
            public void onSuccess(CityInfoBean data) {
                view.seFindCityData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }
}

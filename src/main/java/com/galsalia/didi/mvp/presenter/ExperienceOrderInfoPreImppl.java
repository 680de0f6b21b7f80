/*
 * Runs two requests for the experience-order screen through one model: one fetches order data for
 * a did and type, and the other confirms the experience order. Each request stores the view in a
 * final local before it starts, so its callbacks report to the view that was present when the call
 * began. Both requests report failure to the view as a null result.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class ExperienceOrderInfoPreImppl extends DiDiContract.ExperiencePlaceAnOrderPresenter {

    @Override
    public void getPlaceOrderyPre(String token, String key, String did, String type) {
        // Declared final so the anonymous listener can read it, and fetched before the request so
        // a later call cannot change which view gets this result.
        final DiDiContract.ExperiencePlaceAnOrderView view =(DiDiContract.ExperiencePlaceAnOrderView) getView();
        ((DiDiContract.ExperiencePlaceAnOrderModel)mModel).getPlaceOrderModel(token, key, did, type, new MvpListener<String>() {

            @Override
            public void onSuccess(String data) {
                view.sePlaceOrderData(data);
            }

            @Override
            public void onError(String data) {
                // null tells the view that the request failed.
                view.sePlaceOrderData(null);
            }
        });
    }

    /**
     * Unlike the order-data request, this confirmation takes no key, only token, did and type.
     */
    @Override
    public void getSureExperienceOrderInfo(String token, String did, String type) {
        final DiDiContract.ExperiencePlaceAnOrderView viewSure =(DiDiContract.ExperiencePlaceAnOrderView) getView();
        ((DiDiContract.ExperiencePlaceAnOrderModel)mModel).SureExperienceOrderInfoModer(token, did, type, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                viewSure.setSureExperienceOrderInfoData(data);
            }

            @Override
            public void onError(String data) {
                // Follows the same rule as the order-data request: a null result marks failure.
                viewSure.setSureExperienceOrderInfoData(null);
            }
        });
    }

}

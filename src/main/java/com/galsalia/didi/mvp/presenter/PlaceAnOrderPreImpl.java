/*
 * Handles two order requests for one screen: fetching order data for a did, and confirming an
 * order with type and buy values. Both report results through the shared view field, and both
 * report failure as null.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class PlaceAnOrderPreImpl extends DiDiContract.PlaceAnOrderPresenter {
    /**
     * Only getPlaceOrderyPre assigns this field, so getSureOrderInfo depends on getPlaceOrderyPre
     * having run first on this presenter.
     */
    private DiDiContract.PlaceAnOrderView view;

    @Override
    public void getPlaceOrderyPre(String token, String key, String did) {

        view=getView();
        ((DiDiContract.PlaceAnOrderModel)mModel).getPlaceOrderModel(token, key, did, new MvpListener<String>() {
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

    @Override
    public void getSureOrderInfo(String token, String did, String type,String buy) {
        ((DiDiContract.PlaceAnOrderModel)mModel).SureOrderInfoModer(token, did, type,buy, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.setSureOrderInfoData(data);
            }

            @Override
            public void onError(String data) {
                // A null result marks failure, as it does for the order-data request.
                view.setSureOrderInfoData(null);
            }
        });
    }

}

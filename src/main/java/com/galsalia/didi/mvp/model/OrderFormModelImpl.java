/*
 * Implements the order form model contract with a single method that receives a token and a String
 * listener.
 */
package com.galsalia.didi.mvp.model;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

//  预约订单

public class OrderFormModelImpl implements DiDiContract.OrderFormModel {
    @Override
    public void getOrderDataModel(String token, MvpListener<String> exListerner) {
    }
}

/*
 * Requests the user's message data with a token from the message-user model. Success passes the
 * string to setMineViewlData, and an error passes the error string to setMineViewFaid.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class MessageUserPreImpl extends DiDiContract.MessageUserPresenter {
    /**
     * Assigned on each request and read by both callbacks.
     */
    private DiDiContract.MessageUserView view;

    @Override
    public void getMineUserInfoPre(String token) {
    view=getView();
    ((DiDiContract.MessageUserModel)mModel).MineDataModel(token, new MvpListener<String>() {
        @Override
        public void onSuccess(String data) {
            view.setMineViewlData(data);
        }

        @Override
        public void onError(String data) {
            view.setMineViewFaid(data);
        }
    });
    }
}

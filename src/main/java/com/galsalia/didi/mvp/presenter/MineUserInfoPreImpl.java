/*
 * Fetches user information for a token from the mine model and shows the returned string in the
 * mine view; errors are dropped.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class MineUserInfoPreImpl extends DiDiContract.MinePresenter {
    /**
     * Written on each call and read later by the success callback.
     */
    private DiDiContract.MineView view;
    @Override
    public void getMineUserInfoPre(String token) {
    view=getView();
    ((DiDiContract.MineModel)mModel).MineDataModel(token, new MvpListener<String>() {
        @Override
        public void onSuccess(String data) {
            view.setMineViewlData(data);
        }

        @Override
        public void onError(String data) {

        }
    });
    }
}

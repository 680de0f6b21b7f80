/*
 * Fetches experience listings by key, page and crowd from the experience model and shows the
 * returned string in the experience view; errors are ignored.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

public class ExpriencePreImpl extends DiDiContract.ExperiencePresenter {
    /**
     * Written at the start of each request and read by the callback when the response arrives.
     */
    private DiDiContract.ExperienceView view;

    @Override
    public void getExpriencePre(String token, String key, String page,String crowd) {
        view=getView();
        ((DiDiContract.ExperienceModel)mModel).getExperienceDataModel(token, key, page,crowd, new MvpListener<String>() {
            @Override
            public void onSuccess(String data) {
                view.setViewlData(data);
            }

            @Override
            public void onError(String data) {

            }
        });
    }

}

/*
 * Loads the user's course data by passing the token and a map of request parameters to the course
 * model, which returns a MyCourseBean. Success fills the course view, and an error message goes to
 * the view's failure layout.
 */
package com.galsalia.didi.mvp.presenter;

import com.galsalia.didi.entity.MyCourseBean;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;

import java.util.Map;

public class CoursePreImpl extends DiDiContract.CourseUserPresenter {


    @Override
    public void getCourseUserInfoPre(String token ,Map<String, String> mapData) {
    ((DiDiContract.CourseUserModel)mModel).CourseDataModel(token, mapData, new MvpListener<MyCourseBean>() {
        @Override
        public void onSuccess(MyCourseBean data) {
            // Both callbacks look up the view when the response arrives, not when the request
            // starts.
            DiDiContract.CourseUserView view =(DiDiContract.CourseUserView) getView();
            view.setCourseViewlData(data);
        }

        @Override
        public void onError(String data) {
            DiDiContract.CourseUserView view =(DiDiContract.CourseUserView) getView();
            view.setFaildLayout(data);
        }
    });
    }
}

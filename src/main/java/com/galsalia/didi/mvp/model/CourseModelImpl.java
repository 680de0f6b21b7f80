/*
 * Loads the user's course list and routes the result by the server's code field. onUi receives a
 * MyCourseBean that has already been parsed by GsonObjectCallback, then sends it to onSuccess or
 * onError depending on that code. Transport failures go to onError as the exception text.
 */
package com.galsalia.didi.mvp.model;

import android.util.Log;

import com.galsalia.didi.entity.MyCourseBean;
import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.GsonObjectCallback;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;

//我的课程
public class CourseModelImpl implements DiDiContract.CourseUserModel {
    /**
     * Loads the user's courses from COURSE_USER, with the caller's parameters, as a parsed
     * MyCourseBean.
     */
    @Override
        public void CourseDataModel(final String token, Map<String, String> map, final MvpListener<MyCourseBean> exListerner) {
       OkHttp3Utils.getInstance();
        OkHttp3Utils.doGet(token, DiDiInterFace.COURSE_USER, map, new GsonObjectCallback<MyCourseBean>() {
            @Override
            public void onUi(MyCourseBean courseBean) {
                // Example: a bean with code 500 ends in onError("500"), so the listener sees the
                // numeric code as its error text.
                int code = courseBean.getCode();
                Log.i("course",""+code);
                // Codes 200 and 4002 (logged out) reach onSuccess; any other code is reported
                // through onError.
                if (code == 200 || code == 4002){
                    exListerner.onSuccess(courseBean);
                } else {
                    exListerner.onError(String.valueOf(code));
                }
            }
            @Override
            public void onFailed(Call call, IOException e) {
                // e.toString() gives the exception class name followed by its message.
                exListerner.onError(e.toString());
            }

        });

    }



}

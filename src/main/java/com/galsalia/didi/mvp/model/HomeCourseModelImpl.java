package com.galsalia.didi.mvp.model;

import com.galsalia.didi.inter.DiDiInterFace;
import com.galsalia.didi.mvp.Contract.DiDiContract;
import com.galsalia.didi.mvp.base.MvpListener;
import com.galsalia.didi.utils.network.OkHttp3Utils;

import java.util.LinkedHashMap;

//  正式课程分类model

public class HomeCourseModelImpl implements DiDiContract.HomeCourseModel {
    /**
     * Loads the course categories from HOME_DETAIL with source (the category type) and page. The raw
     * body goes to the listener.
     */
    @Override
    public void getHomeCourseDataModel(String token, String vaules, String page, final MvpListener<String> listener) {
        OkHttp3Utils.getInstance();
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("source", vaules);
        map.put("page", page);
        OkHttp3Utils.doGet(token, DiDiInterFace.HOME_DETAIL, map, HomePageModelImpl.toListener(listener));
    }
}

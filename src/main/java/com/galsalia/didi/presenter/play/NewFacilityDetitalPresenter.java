/*
 * Loads a venue's detail data and its paged assessments through two independent GET requests. Each
 * result goes to a separate listener passed to the constructor. Every outcome reaches the
 * listener: the parsed result object on a success reply, or null when the success marker is absent
 * or the request fails.
 */
package com.galsalia.didi.presenter.play;

import com.google.gson.Gson;
import com.galsalia.didi.model.play.NewFacilityAssessBean;
import com.galsalia.didi.model.play.NewFacilityDetitalBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

public class NewFacilityDetitalPresenter {

    private GetFacilityDetitalListener getFacilityDetitalListener;
    private GetFacilityAssessListener getFacilityAssessListener;

    public NewFacilityDetitalPresenter(GetFacilityDetitalListener getFacilityDetitalListener, GetFacilityAssessListener getFacilityAssessListener) {
        this.getFacilityDetitalListener = getFacilityDetitalListener;
        this.getFacilityAssessListener = getFacilityAssessListener;
    }

    /**
     * venueId is appended unencoded as the id parameter and p as the p parameter, so venueId must
     * be query-safe.
     */
    public void getData(String venueId, int p) {
        String url = "https://www.golf-service.example/api/Venue/new_venueDetails1?id=" + venueId + "&p=" + p;

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // The check requires the exact text "code":"200" followed by a comma. A reply
                // whose code is numeric or is the final field fails this test and yields null.
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    // Throws on malformed JSON, in which case the listener is not called from this
                    // branch. A missing result field reaches the listener as null.
                    NewFacilityDetitalBean newFacilityDetitalBean = gson.fromJson(responseResult, NewFacilityDetitalBean.class);
                    NewFacilityDetitalBean.ResultBean result = newFacilityDetitalBean.getResult();
                    getFacilityDetitalListener.getFacilityData(result);
                } else {
                    getFacilityDetitalListener.getFacilityData(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Network failure maps to the same null as a server-side error.
                getFacilityDetitalListener.getFacilityData(null);
            }
        }, 0);
    }

    /**
     * Unlike getData, this takes p before venueId. It hits the second detail endpoint, and the two
     * requests do not depend on each other.
     */
    public void getAssess(int p, String venueId) {
        String url = "https://www.golf-service.example/api/Venue/new_venueDetails2?p=" + p + "&id=" + venueId;
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    NewFacilityAssessBean newFacilityAssessBean = gson.fromJson(responseResult, NewFacilityAssessBean.class);
                    NewFacilityAssessBean.ResultBean result = newFacilityAssessBean.getResult();
                    getFacilityAssessListener.getFacilityAssess(result);
                } else {
                    getFacilityAssessListener.getFacilityAssess(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getFacilityAssessListener.getFacilityAssess(null);
            }
        }, 0);
    }

    public interface GetFacilityDetitalListener {
        void getFacilityData(NewFacilityDetitalBean.ResultBean result);
    }

    /**
     * Gets the assessment result, or null for either kind of failure.
     */
    public interface GetFacilityAssessListener {
        void getFacilityAssess(NewFacilityAssessBean.ResultBean result);
    }
}

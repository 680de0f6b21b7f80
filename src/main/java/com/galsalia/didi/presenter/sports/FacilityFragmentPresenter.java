/*
 * Fetches a venue's facility data by posting its v_id and passes the parsed result to the
 * GetFacilityData callback given to the constructor. A reply counts as a success only when its raw
 * text contains "code":"200"; that check runs before Gson parsing. Other replies and network
 * failures produce no callback, so the caller hears nothing in those cases.
 */
package com.galsalia.didi.presenter.sports;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.bean.FacilityFragmentBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class FacilityFragmentPresenter {

    private GetFacilityData getFacilityData;

    public FacilityFragmentPresenter(GetFacilityData getFacilityData) {
        this.getFacilityData = getFacilityData;
    }

    public void getData(Context context, String vid) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("v_id", vid));

        MyOkHttpUtils.post("https://api.sports-app.example/api/Venue/play", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // This is a plain substring test on the raw reply text. It matches only when code
                // is a JSON string written with no space around the colon. A numeric "code":200
                // would fall through to the silent path.
                if (responseResult.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    FacilityFragmentBean facilityFragmentBean = gson.fromJson(responseResult, FacilityFragmentBean.class);
                    FacilityFragmentBean.ResultBean result = facilityFragmentBean.getResult();
                    getFacilityData.getFacility(result);
                }
            }

            @Override
            public void onFailure(Exception e) {

            }
        }, list, 0);
    }

    /**
     * The caller implements this to receive the parsed result. It is called only after a 200
     * reply.
     */
    public interface GetFacilityData {
        void getFacility(FacilityFragmentBean.ResultBean resultBean);
    }
}

/*
 * Fetches a venue's booking schedule for one service and hands it to a listener. The venue and
 * service ids given to the constructor are posted as the v_id and s_id form parameters. On success
 * the response text is parsed with Gson into a GoExperienceBean, and its result object is passed
 * to the listener.
 */
package com.galsalia.didi.view.home.Present;

import com.google.gson.Gson;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;
import com.galsalia.didi.view.home.bean.GoExperienceBean;

import java.util.ArrayList;
import java.util.List;

public class GoToExperiencePresent {
    private String mSid;
    private String facNum;
    private GotoExperiencrListener mlistener;

    /**
     * A single callback covers both outcomes, so implementers must handle a null result.
     */
    public interface GotoExperiencrListener {
        void getGotoExperiencrData(GoExperienceBean.ResultBean result);
    }

    public GoToExperiencePresent(GotoExperiencrListener listener, String facNumss, String sid) {
        this.facNum = facNumss;
        this.mSid = sid;
        this.mlistener = listener;
    }

    public void getExperienceList() {
        List<MyOkHttpUtils.Param> lists = new ArrayList<MyOkHttpUtils.Param>();
        lists.add(new MyOkHttpUtils.Param("v_id", facNum));
        lists.add(new MyOkHttpUtils.Param("s_id", mSid));
        MyOkHttpUtils.post("https://www.teetime.example/api/Venue/scheduleIOS2", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String resStr = response.toString();
                Gson gson = new Gson();
                GoExperienceBean experienceBean = gson.fromJson(resStr, GoExperienceBean.class);
                // This is null when the JSON has no result field, since Gson leaves absent fields
                // null.
                GoExperienceBean.ResultBean resultBean = experienceBean.getResult();
                mlistener.getGotoExperiencrData(resultBean);
            }

            // On failure the listener is called with a null result.
            @Override
            public void onFailure(Exception e) {
                mlistener.getGotoExperiencrData(null);
            }
        }, lists, 0);

    }
}

/*
 * Fetches a coach's detail data and a paged list of assessments from two independent GET
 * endpoints. Each request hands its parsed result to its own listener, and both listeners are
 * fixed at construction. A listener receives either the deserialized result object or null. Null
 * covers both a reply without the expected success code and a transport failure, so callers cannot
 * tell the two apart.
 */
package com.galsalia.didi.presenter.play;

import com.google.gson.Gson;
import com.galsalia.didi.model.play.NewCoachAssessBean;
import com.galsalia.didi.model.play.NewCoachServiceBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

public class CoachServicePresenter {

    private GetCoachServiceListener getCoachServiceListener;
    private GetCoachAssessListener getCoachAssessListener;

    /**
     * Every response path of the matching request calls its listener, so a listener must not be
     * null when its request is made.
     */
    public CoachServicePresenter(GetCoachServiceListener getCoachServiceListener, GetCoachAssessListener getCoachAssessListener) {
        this.getCoachServiceListener = getCoachServiceListener;
        this.getCoachAssessListener = getCoachAssessListener;
    }

    public void getServiceData(String id, String coach_id, int p) {
        // Values are concatenated without URL encoding, so id and coach_id must already be safe
        // inside a query string.
        String url = "https://www.golf-service.example/api/Venue/new_coach_detail1?id=" + id + "&coach_id=" + coach_id + "&p=" + p;

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // This is a plain substring test that includes the trailing comma. It matches only
                // when code is the quoted string "200" followed by another field; a numeric 200 or
                // a last-position code goes to the null branch.
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    // A malformed body makes fromJson throw inside this callback, and then this
                    // branch does not call the listener. A missing result field yields null, which
                    // is passed on as is.
                    NewCoachServiceBean coachSreviewBean = gson.fromJson(responseResult, NewCoachServiceBean.class);
                    NewCoachServiceBean.ResultBean result = coachSreviewBean.getResult();
                    getCoachServiceListener.getCoachService(result);
                } else {
                    getCoachServiceListener.getCoachService(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // A transport failure is reported exactly like a non-200 reply.
                getCoachServiceListener.getCoachService(null);
            }
        }, 0);
    }

    /**
     * Same flow as getServiceData, but the arguments come in a different order (p first), so calls
     * must not be swapped between the two methods.
     */
    public void getAssessData(int p, String id, String coach_id) {
        String serviceUrl = "https://www.golf-service.example/api/Venue/new_coach_detail2?p=" + p + "&id=" + id + "&coach_id=" + coach_id;

        MyOkHttpUtils.get(serviceUrl, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    NewCoachAssessBean newCoachAssessBean = gson.fromJson(responseResult, NewCoachAssessBean.class);
                    NewCoachAssessBean.ResultBean result = newCoachAssessBean.getResult();
                    getCoachAssessListener.getCoachAssess(result);
                } else {
                    getCoachAssessListener.getCoachAssess(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                getCoachAssessListener.getCoachAssess(null);
            }
        }, 0);
    }

    /**
     * Receives the detail result, or null on any error.
     */
    public interface GetCoachServiceListener {
        void getCoachService(NewCoachServiceBean.ResultBean resultBean);
    }

    public interface GetCoachAssessListener {
        void getCoachAssess(NewCoachAssessBean.ResultBean resultBean);
    }
}

/*
 * Loads the current user's competitions as a list of lists. getCompetitonListData posts the stored
 * token and a fixed category value, then parses every reply with Gson into CompetitionBean. Its
 * nested result goes to the listener given at construction.
 */
package com.galsalia.didi.presenter.my.competition;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.competition.CompetitionBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionPresenter {

    private GetCompetitionListListener listener;

    public CompetitionPresenter(GetCompetitionListListener listener) {
        this.listener = listener;
    }

    public void getCompetitonListData(Context context) {
        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        // The token is sent even when the stored value is missing, since it is read with an empty
        // default and nothing checks it.
        MyOkHttpUtils.Param token = new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", ""));
        params.add(token);
        // The category value is a fixed string that goes with this endpoint and does not depend on
        // any argument.
        MyOkHttpUtils.Param category = new MyOkHttpUtils.Param("category", "10003");
        params.add(category);
        MyOkHttpUtils.post ("https://www.teeservice.example/api/Pcentre/pcentre",
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int action) {
                        // Unlike the detail presenter, there is no status check here. Every reply
                        // is parsed and its result forwarded, whatever code it carries.
                        String responseResult = response.toString();
                        Gson gson=new Gson();
                        CompetitionBean competitionBean=gson.fromJson(responseResult,CompetitionBean.class);
                        List<List<CompetitionBean.ResultBean>> competitionBeanResult = competitionBean.getResult();
                        listener.getCompetitionListData(competitionBeanResult);
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, params, 0);
    }

    public interface GetCompetitionListListener {
        void getCompetitionListData(List<List<CompetitionBean.ResultBean>> results);
    }
}

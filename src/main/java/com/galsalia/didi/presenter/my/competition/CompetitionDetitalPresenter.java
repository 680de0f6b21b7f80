/*
 * Fetches one competition's detail from the server and hands its result section to a listener.
 * getData builds a POST body from the id and, when a token is stored, the token. The reply is
 * checked for a quoted 200 code and parsed with Gson into CompetitionDetitalBean. Its result then
 * goes to the listener supplied at construction.
 */
package com.galsalia.didi.presenter.my.competition;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.my.competition.CompetitionDetitalBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class CompetitionDetitalPresenter {

    /**
     * Set once in the constructor and called from inside the network callback, so it must outlive
     * the request.
     */
    private ComDetitalListener comDetitalListener;

    public CompetitionDetitalPresenter(ComDetitalListener comDetitalListener) {
        this.comDetitalListener = comDetitalListener;
    }

    public void getData(String id, Context context) {
        List<MyOkHttpUtils.Param> params = new ArrayList<>();
        MyOkHttpUtils.Param param = new MyOkHttpUtils.Param("id", id);
        params.add(param);
        // The token is read with an empty default, and it is added only when non-empty, so a
        // logged-out call sends just the id; for example, a stored "" leaves params with one
        // entry.
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            MyOkHttpUtils.Param paramToken = new MyOkHttpUtils.Param("token", token);
            params.add(paramToken);
        }
        MyOkHttpUtils.post("https://www.teeservice.example/api/dynamic/month_lisai_detail",
                new MyOkHttpUtils.ResultCallback() {
                    @Override
                    public void onSuccess(Object response, int action) {
                        String responseResult = response.toString();
                        // This is a plain substring test on the raw text: "code":"200" matches,
                        // but a numeric "code":200 or a spaced "code": "200" does not. In those
                        // cases the listener is never called.
                        if (responseResult.contains("\"code\":\"200\"")) {
                            Gson gson = new Gson();
                            CompetitionDetitalBean competitionDetitalBean = gson.fromJson(responseResult, CompetitionDetitalBean.class);
                            CompetitionDetitalBean.ResultBean result = competitionDetitalBean.getResult();
                            comDetitalListener.getComDetitalData(result);
                        }
                    }

                    @Override
                    public void onFailure(Exception e) {

                    }
                }, params, 0);
    }

    public interface ComDetitalListener {
        void getComDetitalData(CompetitionDetitalBean.ResultBean results);
    }
}

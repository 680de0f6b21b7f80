package com.galsalia.didi.presenter.play;

import com.google.gson.Gson;
import com.galsalia.didi.model.play.SelectCoachBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

/**
 * Fetches the list of coaches for one venue id with a single GET request and passes the parsed
 * list, or null on any failure, to the listener supplied at construction.
 */
public class SelectCoachPresenter {

    private GetSelectCoachListener getSelectCoachListener;

    public SelectCoachPresenter(GetSelectCoachListener getSelectCoachListener) {
        this.getSelectCoachListener = getSelectCoachListener;
    }

    public void getData(String vid) {
        // vid is sent unencoded as the id query parameter.
        String url = "https://www.golf-service.example/api/Venue/new_tao_class?id=" + vid;
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // Success needs the quoted code "200" followed by a comma in the raw text;
                // otherwise the listener gets null.
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    SelectCoachBean selectCoachBean = gson.fromJson(responseResult, SelectCoachBean.class);
                    // An empty list from the server is forwarded as empty, not converted to null.
                    List<SelectCoachBean.ResultBean> result = selectCoachBean.getResult();
                    getSelectCoachListener.getSelectCoach(result);
                } else {
                    getSelectCoachListener.getSelectCoach(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Failure and error replies are indistinguishable to the listener.
                getSelectCoachListener.getSelectCoach(null);
            }
        }, 0);
    }

    public interface GetSelectCoachListener {
        void getSelectCoach(List<SelectCoachBean.ResultBean> result);
    }
}

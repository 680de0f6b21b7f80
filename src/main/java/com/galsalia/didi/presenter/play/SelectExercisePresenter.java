package com.galsalia.didi.presenter.play;

import com.google.gson.Gson;
import com.galsalia.didi.model.play.SelectExerciseBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts two identifiers as form parameters and delivers the parsed exercise list to one listener
 * given at construction. This is the only presenter in the document that uses POST; the success
 * test and the null-on-failure rule match the others.
 */
public class SelectExercisePresenter {

    private GetSelectExerciseListener getSelectExerciseListener;

    public SelectExercisePresenter(GetSelectExerciseListener getSelectExerciseListener) {
        this.getSelectExerciseListener = getSelectExerciseListener;
    }

    public void getData(String s_id, String id) {
        // The parameter list is built fresh per call. It is passed after the callback, and the
        // list's order sets the order in which s_id and id are added to the request.
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("s_id", s_id));
        list.add(new MyOkHttpUtils.Param("id", id));

        MyOkHttpUtils.post("https://www.golf-service.example/api/Venue/zzlx", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String responseResult = response.toString();
                // The raw body must contain "code":"200" followed by a comma; anything else,
                // including a parse-friendly numeric code, sends null.
                if (responseResult.contains("\"code\":\"200\",")) {
                    Gson gson = new Gson();
                    // A malformed body throws here and the listener is then not called from this
                    // branch.
                    SelectExerciseBean selectExerciseBean = gson.fromJson(responseResult, SelectExerciseBean.class);
                    List<SelectExerciseBean.ResultBean> result = selectExerciseBean.getResult();
                    getSelectExerciseListener.getSelectExercise(result);
                } else {
                    getSelectExerciseListener.getSelectExercise(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                // Network failures report null, same as a rejected request.
                getSelectExerciseListener.getSelectExercise(null);
            }
        }, list, 0);
    }

    public interface GetSelectExerciseListener {
        void getSelectExercise(List<SelectExerciseBean.ResultBean> result);
    }
}

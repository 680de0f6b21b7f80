/*
 * Fetches the list of play tabs with a GET request and passes it to a PlayTabResultImpl listener.
 * A reply containing the exact text "code":"200" is parsed with Gson into PlayTabBean, and its
 * result list is forwarded. Any other reply, or a request failure, forwards null, so the listener
 * must treat null as no data.
 */
package com.galsalia.didi.presenter;

import com.google.gson.Gson;
import com.galsalia.didi.model.PlayTabBean;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

public class PlayTabPresenter {
    private PlayTabResultImpl playTabResult;

    public PlayTabPresenter(PlayTabResultImpl playTabResult) {
        this.playTabResult = playTabResult;
    }

    public void getPlayTabResult() {
        MyOkHttpUtils.get("https://www.api-host.example/api/Exercise/exerciseListdata", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                if (s.contains("\"code\":\"200\"")) {
                    PlayTabBean playTabBean = new Gson().fromJson(s, PlayTabBean.class);
                    List<PlayTabBean.ResultBean> result = playTabBean.getResult();
                    playTabResult.getResult(result);
                } else {
                    playTabResult.getResult(null);
                }

            }

            @Override
            public void onFailure(Exception e) {
                playTabResult.getResult(null);
            }
        },0);

    }

    /**
     * Receives either the parsed list or null.
     */
    public interface PlayTabResultImpl {
        void getResult(List<PlayTabBean.ResultBean> result);
    }
}

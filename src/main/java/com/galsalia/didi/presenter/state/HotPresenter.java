/*
 * Fetches one page of hot posts with a GET that carries the token when one is stored. On a
 * "code":"200" reply it parses HotData and gives its result list to HotListener. Any other reply
 * shows a "no more data" toast and does not call the listener. A network failure calls the
 * listener with null.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.model.state.HotData;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.List;

/**
 * hot
 */

public class HotPresenter implements IHotPresenter {

    public interface HotListener {
        void getHotData(List<HotData.ResultBean> resultBeans);
    }


    private HotListener hotListener;

    public HotPresenter(HotListener hotListener) {
        this.hotListener = hotListener;
    }


    @Override
    public void initData(Context context, int page) {
        // For page 3 with token t, the URL is ".../hoter?p=3&token=t". Without a stored token it
        // ends at "?p=3".
        String url = "https://api.sports-app.example/api/dynamic/hoter?p=" + page;
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            url += "&token=" + token;
        }

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String result = response.toString();
                if (result.contains("\"code\":\"200\"")) {
                    Gson gson = new Gson();
                    HotData hotData = gson.fromJson(result, HotData.class);
                    List<HotData.ResultBean> hotDataList = hotData.getResult();
                    hotListener.getHotData(hotDataList);
                } else {
                    // The listener is not called here, so null reaches it only from a network
                    // failure.
                    ToastUtils.showToast(context, "没有更多数据了！");
                }
            }

            @Override
            public void onFailure(Exception e) {
                hotListener.getHotData(null);
            }
        }, 0);
    }


}

/*
 * Runs two checks and reports both through one NotifyImpl listener. getNotifyState posts the
 * stored token and delivers an integer, and checkUpdate sends a version code and delivers an
 * update record or null. Success is decided by finding the exact text "code":"200" in the raw
 * response, so a reply with spaces around the colon counts as a failure. Each failing path passes
 * a neutral value, 0 or null, instead of skipping the callback, so the listener can reset its
 * state.
 */
package com.galsalia.didi.presenter;

import android.content.Context;

import com.google.gson.Gson;
import com.galsalia.didi.model.CheckUpdateBean;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MainPresenter {
    private NotifyImpl notify;
    public MainPresenter(NotifyImpl notify) {
        this.notify = notify;
    }

    public void getNotifyState(Context context) {
        List<MyOkHttpUtils.Param> list = new ArrayList<>();
        list.add(new MyOkHttpUtils.Param("token", (String) SPUtils.get(context, "token", "")));
        MyOkHttpUtils.post("https://www.api-host.example/api/dynamic/news_vv", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s1 = response.toString();
                // Starts at 0, so a body that isn't valid JSON reports 0; optInt also yields 0
                // when result is missing or not a number.
                int i = 0;
                try {
                    i = new JSONObject(s1).optInt("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example: {"code":"200","result":3} delivers 3, while {"code":"500","result":3}
                // delivers 0 even though result was parsed.
                if (s1.contains("\"code\":\"200\"")) {
                    notify.getNotifyState(i);
                } else {

                    notify.getNotifyState(0);
                }
            }

            @Override
            public void onFailure(Exception e) {
                notify.getNotifyState(0);
            }
        }, list,0);
    }

    /**
     * code is appended as the code query parameter. A 200 reply is parsed with Gson and its result
     * is handed over; any other reply, or a failure, hands over null.
     */
    public void checkUpdate(int code) {
        String url = "https://www.api-host.example/api/Updatecode/index?code="+code;
        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String s = response.toString();
                if (s.contains("\"code\":\"200\"")) {
                    CheckUpdateBean checkUpdateBean = new Gson().fromJson(s, CheckUpdateBean.class);
                    CheckUpdateBean.ResultBean result = checkUpdateBean.getResult();
                    notify.getUpDateBean(result);
                } else {
                    notify.getUpDateBean(null);
                }
            }

            @Override
            public void onFailure(Exception e) {
                notify.getUpDateBean(null);
            }
        },0);
    }

    public interface NotifyImpl {
        void getNotifyState(int size);
        void getUpDateBean(CheckUpdateBean.ResultBean resultBean);
    }
}

/*
 * Fetches one page of the home feed and hands the parsed result to the callback given at
 * construction. A stored token is added to the request when one exists. A successful first-page
 * response is cached in preferences under "home_response". On a network failure the callback first
 * gets null; then, for page 1 with a cache, it gets the cached result, and in every other case a
 * toast is shown. statistics() posts a fixed id and ignores the reply.
 */
package com.galsalia.didi.presenter.listener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.bean.HomeDetailBean;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

public class VpHomeListener {

    /**
     * Receives every parsed result, and null on failure; set only by the constructor.
     */
    private vpHomeListener mlistner;
    private Context mcontext;
    /**
     * Holds the cached first-page body read in onFailure.
     */
    private String resStrs;

    public interface vpHomeListener {

        void getHomeData(HomeDetailBean.ResultBean resultBean);
    }

    public VpHomeListener(Context mContext, vpHomeListener listener) {
        this.mlistner = listener;
        this.mcontext = mContext;

    }

    /**
     * 请求首页数据
     *
     * @param context
     */
    public void getDatas(final Context context, final int i) {

        // i is the page number, e.g. i=2 gives "...listshow1?p=2".
        String url = "https://www.appserver.example/api/dynamic/listshow1" + "?p=" + i;
        String token = (String) SPUtils.get(context, "token", "");
        // The token is appended only when a non-empty one is stored, so a cleared token gives an
        // anonymous request.
        if(!TextUtils.isEmpty(token)){
            url += "&token=" + token;
        }

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {

                String resStr = response.toString();
                // Success is a substring match on the raw JSON; any other body returns without
                // calling the listener at all.
                if (!resStr.contains("\"code\":\"200\"")) {
                    return;
                }
                // Only page 1 is cached, so the offline fallback can only replay the first page.
                if (i == 1) SPUtils.put(mcontext, "home_response", resStr);
                Gson gson = new Gson();
                HomeDetailBean homeDetailBean = gson.fromJson(resStr, HomeDetailBean.class);
                HomeDetailBean.ResultBean result = homeDetailBean.getResult();
                mlistner.getHomeData(result);
            }

            @Override
            public void onFailure(Exception e) {
                    // fall back to the last cached response
                    mlistner.getHomeData(null);
                    // The listener has already received null above, so a page-1 failure with a
                    // cache calls it twice: null, then the cached result.
                    resStrs = (String) SPUtils.get(mcontext, "home_response", "");
                    LLog.e("error1  " + resStrs);
                    // Pages after the first, or page 1 with nothing cached, end with a toast only.
                    if (i != 1 || TextUtils.isEmpty(resStrs)) {
                        ToastUtils.showToast(mcontext, "加载失败，请检查网络...");
                        return;
                    } else {
                        LLog.e("error2  " + resStrs);
                        Gson gson = new Gson();
                        HomeDetailBean homeDetailBean = gson.fromJson(resStrs, HomeDetailBean.class);
                        HomeDetailBean.ResultBean result = homeDetailBean.getResult();
                        mlistner.getHomeData(result);

                    }
            }
        }, 0);


    }

    public void statistics(){

        List<MyOkHttpUtils.Param> lists = new ArrayList<>();
        lists.add(new MyOkHttpUtils.Param("id","1"));

        // Posts id=1; both callbacks are empty, so success and failure look the same to the
        // caller.
        MyOkHttpUtils.post("https://www.appserver.example/api/Index/statistics", new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {

            }
            @Override
            public void onFailure(Exception e) {

            }

        }, lists, 0);

    }
}

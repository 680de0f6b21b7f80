/*
 * Loads the latest posts page by page with a GET and passes the parsed NewBean results to
 * NewListener. A 200 reply for page 1 is also saved as raw text under the "news_response" key in
 * SPUtils. On a network failure the listener first gets null. For page 1 with a saved copy, it
 * then gets that copy parsed again; otherwise a toast is shown. The context passed to the
 * constructor is used for caching and toasts, while the context passed to initData is used only to
 * read the token.
 */
package com.galsalia.didi.presenter.state;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galsalia.didi.presenter.bean.NewBean;
import com.galsalia.didi.util.LLog;
import com.galsalia.didi.util.SPUtils;
import com.galsalia.didi.util.ToastUtils;
import com.galsalia.didi.util.netutils.MyOkHttpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 最新
 */

public class NewsPresenter implements INewsPresenter {

    public interface NewListener {
        void getNewData(List<NewBean.ResultBean> resultBeans);
    }
    private NewListener newListener;
    /**
     * Holds the cached page-1 reply as last read in onFailure; it is empty if nothing was saved.
     */
    private String newStrs;
    private Context mcontext;
    private ArrayList<String> list = new ArrayList<>();


    public NewsPresenter(NewListener newListener, Context context) {
        this.newListener = newListener;
        this.mcontext = context;
    }

    /**
     * 最新
     *
     * @param context
     * @param page
     */
    @Override
    public void initData(Context context, final int page) {
        // For page 1 with token t, the URL is ".../lister?p=1&token=t". With no stored token, the
        // query holds only the page.
        String url = "https://api.sports-app.example/api/dynamic/lister?p=" + page;
        String token = (String) SPUtils.get(context, "token", "");
        if (!TextUtils.isEmpty(token)) {
            url = url + "&token=" + token;
        }

        MyOkHttpUtils.get(url, new MyOkHttpUtils.ResultCallback() {
            @Override
            public void onSuccess(Object response, int action) {
                String result = response.toString();
                if (result.contains("\"code\":\"200\"")) {
                    // Cached for the offline fallback in onFailure, as VpHomeListener does for the
                    // home page.
                    if (page == 1) SPUtils.put(mcontext, "news_response", result);
                    Gson gson = new Gson();
                    NewBean newBean = gson.fromJson(result, NewBean.class);
                    List<NewBean.ResultBean> newDataList = newBean.getResult();
                    newListener.getNewData(newDataList);
                } else {
                    // A non-200 reply leaves the listener uncalled and only shows a toast.
                    ToastUtils.showToast(mcontext, "没有更多数据了！");
                }
            }

            @Override
            public void onFailure(Exception e) {
                // The listener always gets null first. With a page-1 cache it is then called a
                // second time with the cached list.
                newListener.getNewData(null);
                // 网络失败时使用本地缓存的数据
                newStrs = (String) SPUtils.get(mcontext, "news_response", "");
                LLog.e("error1  "+newStrs);
                // Only page 1 is ever cached. A failure on page 2 therefore shows the toast even
                // when a cache exists, and so does page 1 with nothing saved.
                if (page != 1 || TextUtils.isEmpty(newStrs)) {
                    ToastUtils.showToast(mcontext, "加载失败，请检查网络...");
                } else {
                    LLog.e("error2  "+newStrs);
                    Gson gson = new Gson();
                    // The cached text was saved only after it passed the 200 check, so it parses
                    // with the same bean as a live reply.
                    NewBean newBean = gson.fromJson(newStrs, NewBean.class);
                    List<NewBean.ResultBean> newDataList = newBean.getResult();
                    newListener.getNewData(newDataList);
                }
            }
        }, 0);

    }

}

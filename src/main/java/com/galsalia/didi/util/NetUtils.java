/*
 * Sends form POST requests through xUtils and passes the outcome to a caller-supplied
 * NetUtilsCallBack. One shared instance is created eagerly and returned by getInstance. Each
 * request still builds its own HttpUtils, so calls share no client state.
 */
package com.galsalia.didi.util;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

public class NetUtils {

    private static NetUtils utils = new NetUtils();

    public static NetUtils getInstance() {
        return utils;
    }

    /**
     * Result sink for sendPostRequest: getNetdata receives the raw response body, and loadError
     * receives a code that is -1 for every failure.
     */
    public interface NetUtilsCallBack {
        void getNetdata(String json);

        void loadError(int error_code);
    }

    /**
     * 用来加载网络数据
     *
     * @param url
     * @param params
     * @param callBack
     */
    public void sendPostRequest(String url, RequestParams params, final NetUtilsCallBack callBack) {
        // Uses a 20000 ms timeout. Cache expiry 0 means a repeated POST to the same url is not
        // answered from the local cache.
        HttpUtils httpUtils = new HttpUtils(20000);
        httpUtils.configDefaultHttpCacheExpiry(0);// 不使用缓存
        httpUtils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                String result = responseInfo.result;
                // A null body triggers neither callback, so the caller gets no answer at all in
                // that case.
                if (result != null) {
                    callBack.getNetdata(result);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The HttpException and message are dropped; callers only learn that the request
                // failed.
                callBack.loadError(-1);
            }
        });
    }

}

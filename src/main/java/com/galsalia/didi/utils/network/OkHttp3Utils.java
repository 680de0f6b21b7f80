/*
 * Sends asynchronous GET and form POST requests through one lazily built OkHttpClient that every
 * call shares. Each shorter overload passes through to the four-argument doGet or doPost. That
 * method merges non-null params with an optional token, builds the Request and enqueues it, so
 * results only ever arrive through the given Callback.
 */
package com.galsalia.didi.utils.network;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttp 请求封装。带 token 的方法把 token 作为参数 token 发送（GET 放在查询串，POST 放在表单），
 * 值为 null 的参数不发送。普通 Callback 在 OkHttp 线程回调，GsonObjectCallback 自己转到主线程。
 */
public class OkHttp3Utils {

    /**
     * Held singleton, created on the first getInstance call while the class lock is held.
     */
    private static OkHttp3Utils instance;
    /**
     * Built once by getClient and then reused, so all requests share its connection pool and the
     * 20-second connect, read and write timeouts.
     */
    private static OkHttpClient mOkHttpClient;

    private OkHttp3Utils() {
    }

    public static synchronized OkHttp3Utils getInstance() {
        if (instance == null) {
            instance = new OkHttp3Utils();
        }
        return instance;
    }

    /**
     * Synchronized so that two threads making their first request at the same moment still build
     * only one client.
     */
    private static synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return mOkHttpClient;
    }

    /**
     * GET，不带参数
     */
    public static void doGet(String url, Callback callback) {
        doGet(null, url, null, callback);
    }

    /**
     * GET，只带 token
     */
    public static void doGet(String token, String url, Callback callback) {
        doGet(token, url, null, callback);
    }

    /**
     * GET，token 与 params 拼在查询串
     */
    public static void doGet(String token, String url, Map<String, String> params, Callback callback) {
        // parse returns null for text that is not a valid http or https URL, so a bad url fails
        // here with IllegalArgumentException before anything is sent.
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            throw new IllegalArgumentException("bad url: " + url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Entries with a null key or a null value are dropped rather than sent as empty
                // parameters.
                if (entry.getKey() != null && entry.getValue() != null) {
                    urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
                }
            }
        }
        if (token != null && (params == null || !params.containsKey("token"))) {
            urlBuilder.addQueryParameter("token", token);
        }
        Request request = new Request.Builder().url(urlBuilder.build()).get().build();
        // enqueue returns at once; the response or the failure reaches callback later.
        getClient().newCall(request).enqueue(callback);
    }

    /**
     * POST 表单，不带 token
     */
    public static void doPost(String url, Map<String, String> params, Callback callback) {
        doPost(null, url, params, callback);
    }

    /**
     * POST 表单，token 作为表单字段
     */
    public static void doPost(String token, String url, Map<String, String> params, Callback callback) {
        // With null or empty params and no token the body is an empty form, and the request is
        // still sent as a POST.
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.add(entry.getKey(), entry.getValue());
                }
            }
        }
        if (token != null && (params == null || !params.containsKey("token"))) {
            builder.add("token", token);
        }
        // Request.Builder.url throws IllegalArgumentException for an unparsable url, matching the
        // explicit check in doGet.
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        getClient().newCall(request).enqueue(callback);
    }
}

/*
 * Sends form POST and plain GET requests through one lazily built OkHttp client and hands each
 * outcome to a ResultCallback on the main thread. post and get only build the Request. deliver
 * enqueues it and turns non-2xx codes, I/O errors and parse errors into onFailure. Otherwise
 * onSuccess gets either the raw body string or a Gson object of the callback's type argument. The
 * client, the main-thread Handler and the Gson instance are shared statics created together on the
 * first getClient call, which deliver makes before any callback can be posted.
 */
package com.galsalia.didi.util.netutils;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * OkHttp 请求封装：post 表单 / get，结果在主线程回调。
 * ResultCallback 不带类型参数（或为 String/Object）时回调响应字符串，否则用 Gson 解析成该类型。
 */
public class MyOkHttpUtils {

    /**
     * Client, handler and Gson are assigned only inside getClient, under its lock.
     */
    private static OkHttpClient mOkHttpClient;
    private static Handler mHandler;
    private static Gson mGson;

    /**
     * synchronized so that two threads making the first call at the same moment do not build two
     * clients; connect, read and write each time out after 20 seconds.
     */
    private static synchronized OkHttpClient getClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(20, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .writeTimeout(20, TimeUnit.SECONDS)
                    .build();
            // Created here rather than at class load, so sendSuccess and sendFailure depend on
            // getClient having run first, which deliver ensures.
            mHandler = new Handler(Looper.getMainLooper());
            mGson = new Gson();
        }
        return mOkHttpClient;
    }

    /**
     * POST 表单，值为 null 的参数不发送
     *
     * @param action 原样回传给 onSuccess
     */
    public static void post(String url, ResultCallback callback, List<Param> params, int action) {
        FormBody.Builder builder = new FormBody.Builder();
        // A null list sends an empty form, and a Param with a null key or value is skipped; for
        // example, [a=1, b=null] posts only a=1.
        if (params != null) {
            for (Param param : params) {
                if (param != null && param.key != null && param.value != null) {
                    builder.add(param.key, param.value);
                }
            }
        }
        Request request = new Request.Builder().url(url).post(builder.build()).build();
        deliver(request, callback, action);
    }

    /**
     * GET
     *
     * @param action 原样回传给 onSuccess
     */
    public static void get(String url, ResultCallback callback, int action) {
        Request request = new Request.Builder().url(url).get().build();
        deliver(request, callback, action);
    }

    private static void deliver(Request request, final ResultCallback callback, final int action) {
        // enqueue is asynchronous, so both Callback methods run on an OkHttp worker thread and
        // must post to mHandler before reaching the callback.
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                sendFailure(callback, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A code outside 200–299 becomes a failure such as IOException("HTTP 404"),
                    // and the body is not read.
                    if (!response.isSuccessful()) {
                        sendFailure(callback, new IOException("HTTP " + response.code()));
                        return;
                    }
                    String body = response.body().string();
                    // type decides the result: null, String or Object keeps the body text, and any
                    // other type is parsed by Gson. With a null callback the body is still read,
                    // but nothing is delivered.
                    Type type = callback == null ? null : callback.getType();
                    Object result;
                    if (type == null || type == String.class || type == Object.class) {
                        result = body;
                    } else {
                        result = mGson.fromJson(body, type);
                    }
                    sendSuccess(callback, result, action);
                } catch (Exception e) {
                    sendFailure(callback, e);
                } finally {
                    // Closes in finally so the response is released on every path, including the
                    // early return above.
                    response.close();
                }
            }
        });
    }

    @SuppressWarnings("unchecked")
    private static void sendSuccess(final ResultCallback callback, final Object result, final int action) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess(result, action);
            }
        });
    }

    private static void sendFailure(final ResultCallback callback, final Exception e) {
        if (callback == null) {
            return;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onFailure(e);
            }
        });
    }

    /**
     * 请求参数
     */
    public static class Param {
        /**
         * Package-private so that post can read them directly.
         */
        String key;
        String value;

        public Param(String key, String value) {
            this.key = key;
            this.value = value;
        }

        @Override
        public String toString() {
            // Renders as key=value; key "a" with value "1" gives a=1.
            return key + "=" + value;
        }
    }

    /**
     * 请求回调（主线程）
     */
    public static abstract class ResultCallback<T> {

        /**
         * 类型参数，未指定时为 null
         */
        Type getType() {
            // Only the direct superclass is inspected. An anonymous new ResultCallback<User>(){}
            // yields User, and a List<User> argument yields the full parameterized type Gson
            // needs. A raw anonymous subclass, or a subclass of another subclass, yields null and
            // so receives the body string.
            Type superclass = getClass().getGenericSuperclass();
            if (superclass instanceof ParameterizedType) {
                return ((ParameterizedType) superclass).getActualTypeArguments()[0];
            }
            return null;
        }

        public abstract void onSuccess(T response, int action);

        /**
         * The default ignores failures; override it to handle them.
         */
        public void onFailure(Exception e) {
        }
    }
}

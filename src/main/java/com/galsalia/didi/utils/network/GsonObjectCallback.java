/*
 * An OkHttp Callback base that turns the response body into T on the worker thread and posts the
 * result to onUi on the main thread. Network failures and any read or parse exception go through
 * onFailure, which posts onFailed. Subclasses therefore receive both outcomes only on the main
 * thread.
 */
package com.galsalia.didi.utils.network;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把响应用 Gson 解析成 T 后在主线程回调 onUi；T 为 String 时直接给响应字符串。
 * 网络失败或解析失败在主线程回调 onFailed。
 */
public abstract class GsonObjectCallback<T> implements Callback {

    /**
     * Shared by all instances; the handler targets the main looper whatever thread first loads the
     * class.
     */
    private static final Handler mHandler = new Handler(Looper.getMainLooper());
    private static final Gson mGson = new Gson();

    public abstract void onUi(T t);

    public abstract void onFailed(Call call, IOException e);

    @Override
    public void onFailure(final Call call, final IOException e) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailed(call, e);
            }
        });
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onResponse(final Call call, Response response) {
        final T result;
        try {
            // The body is read whatever the status code. T comes from the direct superclass's type
            // argument, as in an anonymous new GsonObjectCallback<User>(){}, and a deeper subclass
            // gets null and so the body string.
            String body = response.body().string();
            Type type = getType();
            if (type == null || type == String.class || type == Object.class) {
                result = (T) body;
            } else {
                result = mGson.fromJson(body, type);
            }
        } catch (final Exception e) {
            // Non-IO exceptions such as Gson parse errors are wrapped to fit the IOException
            // parameter of onFailed.
            onFailure(call, e instanceof IOException ? (IOException) e : new IOException(e));
            return;
        } finally {
            // Closed on every path before posting; the body has already been read fully into a
            // string.
            response.close();
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                onUi(result);
            }
        });
    }

    private Type getType() {
        Type superclass = getClass().getGenericSuperclass();
        if (superclass instanceof ParameterizedType) {
            return ((ParameterizedType) superclass).getActualTypeArguments()[0];
        }
        return null;
    }
}

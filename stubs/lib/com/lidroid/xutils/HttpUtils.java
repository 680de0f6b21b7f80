/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): HTTP requests made with OkHttp 3, the answer
 * delivered to the RequestCallBack on the main thread. send() posts (or gets) a URL and hands
 * over the body as a String; download() writes a URL's body into a file, reporting progress.
 * Nothing is cached.
 */
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Unlike xUtils 2, send and download return nothing rather than an HttpHandler, so a request once
 * started cannot be cancelled through this class.
 */
public class HttpUtils {

    private static final int DEFAULT_TIMEOUT = 15 * 1000;
    /** Download progress is reported at most this often (ms), and once at the end. */
    private static final long PROGRESS_INTERVAL = 200;

    private static OkHttpClient sBaseClient;

    private final OkHttpClient mClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());

    public HttpUtils() {
        this(DEFAULT_TIMEOUT);
    }

    /** connTimeout in milliseconds, used for connecting, reading and writing. */
    public HttpUtils(int connTimeout) {
        mClient = baseClient().newBuilder()
                .connectTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .readTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .writeTimeout(connTimeout, TimeUnit.MILLISECONDS)
                .build();
    }

    private static synchronized OkHttpClient baseClient() {
        if (sBaseClient == null) {
            sBaseClient = new OkHttpClient();
        }
        return sBaseClient;
    }

    /** Answers are never cached here, so any expiry (0 included) leaves nothing to configure. */
    public HttpUtils configDefaultHttpCacheExpiry(long defaultExpiry) {
        // The argument is ignored here. In xUtils 2 it sets how long GET answers stay in its
        // in-memory cache.
        return this;
    }

    /** Requests url (POST with params as its body) and gives the body as a String. */
    public void send(HttpRequest.HttpMethod method, String url, RequestParams params,
                     final RequestCallBack<String> callBack) {
        start(callBack);
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (method == HttpRequest.HttpMethod.POST) {
                builder.post(params != null ? params.toRequestBody() : new RequestParams().toRequestBody());
            } else {
                builder.get();
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    ResponseBody body = response.body();
                    String text = body != null ? body.string() : null;
                    if (!response.isSuccessful()) {
                        fail(callBack, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    succeed(callBack, new ResponseInfo<>(text));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    response.close();
                }
            }
        });
    }

    /**
     * Writes the body of url into the file target. autoResume: an existing partial file is
     * continued (when the server takes a Range request). The file keeps the name target gives;
     * autoRename is not acted on.
     */
    public void download(String url, String target, boolean autoResume, boolean autoRename,
                         final RequestCallBack<File> callBack) {
        start(callBack);
        final File file = new File(target);
        final long existing = autoResume && file.isFile() ? file.length() : 0;
        final Request request;
        try {
            Request.Builder builder = new Request.Builder().url(url);
            if (existing > 0) {
                builder.header("Range", "bytes=" + existing + "-");
            }
            request = builder.build();
        } catch (IllegalArgumentException e) {
            fail(callBack, new HttpException(e));
            return;
        }
        mClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(callBack, new HttpException(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                OutputStream out = null;
                try {
                    if (response.code() == 416 && existing > 0) {
                        // The file is already complete.
                        succeed(callBack, new ResponseInfo<>(file));
                        return;
                    }
                    ResponseBody body = response.body();
                    if (!response.isSuccessful() || body == null) {
                        fail(callBack, new HttpException("HTTP " + response.code() + " " + response.message()));
                        return;
                    }
                    boolean append = response.code() == 206 && existing > 0;
                    long total = body.contentLength();
                    if (total >= 0 && append) {
                        total += existing;
                    }
                    long current = append ? existing : 0;
                    File parent = file.getParentFile();
                    if (parent != null && !parent.exists()) {
                        parent.mkdirs();
                    }
                    out = new FileOutputStream(file, append);
                    InputStream in = body.byteStream();
                    byte[] buffer = new byte[8192];
                    long lastReport = 0;
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                        current += read;
                        long now = System.currentTimeMillis();
                        if (now - lastReport >= PROGRESS_INTERVAL) {
                            lastReport = now;
                            progress(callBack, total, current);
                        }
                    }
                    out.flush();
                    progress(callBack, total, current);
                    succeed(callBack, new ResponseInfo<>(file));
                } catch (IOException e) {
                    fail(callBack, new HttpException(e));
                } finally {
                    if (out != null) {
                        try {
                            out.close();
                        } catch (IOException ignored) {
                        }
                    }
                    response.close();
                }
            }
        });
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mMainHandler.post(runnable);
        }
    }

    private void start(final RequestCallBack<?> callBack) {
        if (callBack == null) {
            return;
        }
        runOnMain(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
    }

    private void progress(final RequestCallBack<?> callBack, final long total, final long current) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onLoading(total, current, false);
            }
        });
    }

    private <T> void succeed(final RequestCallBack<T> callBack, final ResponseInfo<T> info) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(info);
            }
        });
    }

    private void fail(final RequestCallBack<?> callBack, final HttpException error) {
        if (callBack == null) {
            return;
        }
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                callBack.onFailure(error, error.getMessage());
            }
        });
    }
}

/*
 * Stand-in for xUtils 2 (com.lidroid.xutils): a successful answer of HttpUtils; result is the
 * body (String for send, the written File for download).
 */
package com.lidroid.xutils.http;

public final class ResponseInfo<T> {

    public final T result;

    public ResponseInfo(T result) {
        this.result = result;
    }
}

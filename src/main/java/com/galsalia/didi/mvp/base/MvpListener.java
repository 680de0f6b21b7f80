/*
 * Callback through which models return either a result or error text.
 */
package com.galsalia.didi.mvp.base;

//  本地回调

public interface MvpListener<T > {

    void onSuccess(T response);
    void onError(String e);
}

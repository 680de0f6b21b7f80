/*
 * Exposes showShort as a call to the showToast inherited from the parent ToastUtils.
 */
package com.galsalia.didi.utils;

import android.content.Context;

/**
 * 短提示。不在主线程调用时转到主线程显示
 */
public class ToastUtils extends com.galsalia.didi.util.ToastUtils {

    public static void showShort(final Context context, final String msg) {
        showToast(context, msg);
    }
}

package com.galsalia.didi.util;

import android.util.Log;

/**
 * 调试日志
 */
public class LLog {

    private static final String TAG = "LLog";

    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }
}

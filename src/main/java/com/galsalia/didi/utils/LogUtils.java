/*
 * Forwards error and info logs to android.util.Log only while the static isDebug flag is true; it
 * starts as false.
 */
package com.galsalia.didi.utils;

import android.util.Log;

/**
 * 日志开关由 MyApp 设置
 */
public class LogUtils {

    public static boolean isDebug = false;

    public static void e(String tag, String msg) {
        if (isDebug) {
            // String.valueOf prints a null message as "null".
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (isDebug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}

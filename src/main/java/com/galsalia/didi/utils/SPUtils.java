/*
 * Saves and reads String values in the same preferences file as SPUtil, so strings stored by
 * either class are visible to both.
 */
package com.galsalia.didi.utils;

import android.content.Context;

import com.galsalia.didi.common.SharedPreferencesUtil;

/**
 * 字符串存取，与 SPUtil 同一个文件
 */
public class SPUtils {

    public static void saveString(Context context, String key, String value) {
        context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        // A missing key reads as an empty string, not null.
        return context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).getString(key, "");
    }
}

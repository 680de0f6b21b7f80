/*
 * Wraps the private SharedPreferences file share_data: getInstance builds a new wrapper on each
 * call, each put method writes one key, and each get method returns the given default when the key
 * is absent.
 */
package com.galsalia.didi.common;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置（isLogin、isFirst、phone 等）。util.SPUtils、utils.SPUtil 也用这个文件。
 */
public class SharedPreferencesUtil {

    public static final String FILE_NAME = "share_data";

    private SharedPreferences sp;

    private SharedPreferencesUtil(Context context) {
        sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * 每次按传入的 Context 取文件（系统本身缓存 SharedPreferences 对象）
     */
    public static SharedPreferencesUtil getInstance(Context context) {
        return new SharedPreferencesUtil(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background and reports no failure, but the value is already
        // in memory, so a later get on the same file sees it at once.
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }
}

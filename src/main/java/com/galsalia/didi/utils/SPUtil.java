/*
 * Stores and reads single values in the app's shared preferences file named by
 * SharedPreferencesUtil.FILE_NAME. Each call picks the typed put or get from the runtime class of
 * the value or the default. Writes use apply, so a read right afterwards sees the new in-memory
 * value while the disk write may still be pending.
 */
package com.galsalia.didi.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.galsalia.didi.common.SharedPreferencesUtil;

/**
 * SharedPreferences 存取（token、logging、welcome、GPS 等）。
 * 与 util.SPUtils、SharedPreferencesUtil 同一个文件。
 */
public class SPUtil {

    public static void put(Context context, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).edit();
        // String, Integer, Boolean, Float and Long go to their typed setters. Any other object is
        // stored as its toString, so a Double 2.5 becomes "2.5", and null removes the key.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else if (object != null) {
            editor.putString(key, object.toString());
        } else {
            editor.remove(key);
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE);
        // The default's class picks the getter, so it must match how the key was stored, or
        // SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null or other-typed default reads the value as a String and returns null when it is
        // absent, ignoring the default.
        return sp.getString(key, null);
    }

    public static void remove(Context context, String key) {
        context.getSharedPreferences(SharedPreferencesUtil.FILE_NAME, Context.MODE_PRIVATE).edit().remove(key).apply();
    }
}

package com.galsalia.didi.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具
 */
public class DataUtil {

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 Date，格式不对时返回 null
     */
    public static Date str2Date(String str) {
        // A new formatter is created on each call because SimpleDateFormat is not thread-safe. It
        // is lenient by default, so out-of-range fields roll over instead of failing.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        try {
            return format.parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }
}

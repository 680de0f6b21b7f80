/*
 * Formats timestamps in seconds and durations in milliseconds as text, using the China locale.
 */
package com.galsalia.didi.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * 秒级时间戳转字符串，pattern 为空时用 yyyy-MM-dd HH:mm:ss
     */
    public static String getDateToString(long seconds, String pattern) {
        if (pattern == null || pattern.length() == 0) {
            pattern = DEFAULT_PATTERN;
        }
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
        // Date takes milliseconds, hence the multiply; the output uses the device's default time
        // zone.
        return format.format(new Date(seconds * 1000L));
    }

    /**
     * 同 getDateToString（秒级时间戳），用于订单列表的下单时间
     */
    public static String getDateToStringNo(long seconds, String pattern) {
        return getDateToString(seconds, pattern);
    }

    /**
     * 倒计时毫秒转 mm:ss（满一小时为 HH:mm:ss）
     */
    public static String formatTime(long millis) {
        // For example, 3725000 ms is 3725 s, which is 1 h, 2 min and 5 s, giving "01:02:05";
        // 125000 ms has no hours and gives "02:05". Leftover milliseconds are truncated.
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, seconds);
    }
}

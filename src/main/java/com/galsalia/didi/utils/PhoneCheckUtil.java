/*
 * Checks a string against an 11-digit mobile number pattern.
 */
package com.galsalia.didi.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 手机号校验
 */
public class PhoneCheckUtil {

    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 11 位、1 开头、第二位 3-9
     */
    public static boolean isMobile(String phone) {
        // For example, 13812345678 passes and 12812345678 fails on its second digit; null or empty
        // returns false before any matching.
        return !TextUtils.isEmpty(phone) && MOBILE.matcher(phone).matches();
    }
}

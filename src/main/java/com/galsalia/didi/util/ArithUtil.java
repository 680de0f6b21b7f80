/*
 * Each method builds a BigDecimal from each string, so input that is not numeric throws
 * NumberFormatException.
 */
package com.galsalia.didi.util;

import java.math.BigDecimal;

/**
 * 金额运算（字符串进、两位小数字符串出），避免浮点误差
 */
public class ArithUtil {

    public static String add(String v1, String v2) {
        // For example, add("0.1","0.2") gives "0.30" instead of a binary-float result.
        return new BigDecimal(v1).add(new BigDecimal(v2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String sub(String v1, String v2) {
        // Rounding is half-up, so sub("10","2.345") is 7.655, which becomes "7.66".
        return new BigDecimal(v1).subtract(new BigDecimal(v2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String mul(String v1, String v2) {
        return new BigDecimal(v1).multiply(new BigDecimal(v2)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * v1 大于 v2 时返回 true
     */
    public static boolean compareTo(String v1, String v2) {
        // BigDecimal.compareTo ignores scale, so "2.0" against "2.00" returns false.
        return new BigDecimal(v1).compareTo(new BigDecimal(v2)) > 0;
    }
}

/*
 * Checks whether a phone string is exactly 11 digits beginning with 13, 14, 15, 17, 18 or 19.
 */
package com.galsalia.didi.util.netutils;

public class Utils {
    //验证手机号
    public static boolean isPhoneNumber(String phone) {
        String stexStr = "^(13|14|15|17|18|19)[0-9]{9}$";
        boolean result = phone.matches(stexStr);
        return result;
    }
}

/*
 * Stand-in for Umeng share (com.umeng.socialize), a sharing service that is not rebuilt here:
 * the platforms' app keys are taken and not used.
 */
package com.umeng.socialize;

public class PlatformConfig {

    public static void setWeixin(String appId, String appSecret) {
    }

    public static void setSinaWeibo(String appKey, String appSecret, String redirectUrl) {
    }

    public static void setQQZone(String appId, String appKey) {
    }
}

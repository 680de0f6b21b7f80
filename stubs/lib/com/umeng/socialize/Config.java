/*
 * Stand-in for Umeng share (com.umeng.socialize), a sharing service that is not rebuilt here:
 * its debug switch, which changes nothing.
 */
package com.umeng.socialize;

public class Config {
    public static boolean DEBUG = false;
}

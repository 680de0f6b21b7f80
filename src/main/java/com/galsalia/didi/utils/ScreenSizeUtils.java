/*
 * Captures the display's width and height in pixels when an instance is made.
 */
package com.galsalia.didi.utils;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * 屏幕宽高（px）
 */
public class ScreenSizeUtils {

    private int screenWidth;
    private int screenHeight;

    private ScreenSizeUtils(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
    }

    /**
     * Each call builds a new instance, so the values reflect the display metrics of that moment,
     * such as the current orientation.
     */
    public static ScreenSizeUtils getInstance(Context context) {
        return new ScreenSizeUtils(context);
    }

    public int getScreenWidth() {
        return screenWidth;
    }

    public int getScreenHeight() {
        return screenHeight;
    }
}

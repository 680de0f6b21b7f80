/*
 * Takes a screenshot of an Activity's window and returns a small blurred copy. The decor view is
 * drawn into a bitmap, scaled down by SCALE, then passed through two box-blur passes, first
 * horizontal and then vertical. The returned bitmap stays at the reduced size.
 */
package com.galsalia.didi.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

/**
 * 当前页面截图并模糊，用作弹窗背景
 */
public class FastBlurUtility {

    /**
     * Downscaling by 8 makes the blur cheap and widens its visible spread, so a 1080x1920 window
     * becomes 135x240.
     */
    private static final int SCALE = 8;
    private static final int RADIUS = 4;

    public static Bitmap getBlurBackgroundDrawer(Activity activity) {
        Bitmap bmp = takeScreenShot(activity);
        return startBlurBackground(bmp);
    }

    private static Bitmap takeScreenShot(Activity activity) {
        View view = activity.getWindow().getDecorView();
        // The minimum of 1 avoids a zero-size createBitmap, which throws when the view has not
        // been laid out yet.
        int width = Math.max(view.getWidth(), 1);
        int height = Math.max(view.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);
        return bitmap;
    }

    private static Bitmap startBlurBackground(Bitmap bkg) {
        int width = Math.max(bkg.getWidth() / SCALE, 1);
        int height = Math.max(bkg.getHeight() / SCALE, 1);
        Bitmap small = Bitmap.createScaledBitmap(bkg, width, height, true);
        return boxBlur(small, RADIUS);
    }

    /**
     * 横竖两遍均值模糊
     */
    private static Bitmap boxBlur(Bitmap bitmap, int radius) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);
        int[] tmp = new int[w * h];
        // The first pass writes into tmp and the second writes back into pix, so the two arrays
        // must not be the same.
        blurPass(pix, tmp, w, h, radius, true);
        blurPass(tmp, pix, w, h, radius, false);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pix, 0, w, 0, 0, w, h);
        return result;
    }

    private static void blurPass(int[] in, int[] out, int w, int h, int radius, boolean horizontal) {
        // In a horizontal pass a line is a row of length w; in a vertical pass a line is a column
        // of length h.
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        for (int line = 0; line < lines; line++) {
            for (int i = 0; i < len; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = -radius; k <= radius; k++) {
                    // Out-of-range positions are clamped to the edge pixel, so count is always 2 ×
                    // radius + 1 (9 for RADIUS 4) and edges do not darken.
                    int p = Math.min(Math.max(i + k, 0), len - 1);
                    int c = horizontal ? in[line * w + p] : in[p * w + line];
                    // The unsigned shift keeps the alpha byte from being sign-extended.
                    a += (c >>> 24) & 0xff;
                    r += (c >> 16) & 0xff;
                    g += (c >> 8) & 0xff;
                    b += c & 0xff;
                    count++;
                }
                // Integer division truncates, so each channel stays within 0 to 255.
                int value = ((a / count) << 24) | ((r / count) << 16) | ((g / count) << 8) | (b / count);
                if (horizontal) {
                    out[line * w + i] = value;
                } else {
                    out[i * w + line] = value;
                }
            }
        }
    }
}

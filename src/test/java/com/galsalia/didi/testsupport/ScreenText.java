/*
 * Test support (not part of the app): the texts a screen shows. Walks a view tree (lists and
 * grids included, once laid out) and collects the text of every shown TextView.
 */
package com.galsalia.didi.testsupport;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public final class ScreenText {

    private ScreenText() {
    }

    /** The texts of the shown TextViews under the view, in drawing order. */
    public static List<String> of(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    public static List<String> of(Activity activity) {
        return of(activity.getWindow().getDecorView());
    }

    /** Whether some shown TextView under the view shows exactly this text. */
    public static boolean shows(View root, String text) {
        return of(root).contains(text);
    }

    public static boolean shows(Activity activity, String text) {
        return of(activity).contains(text);
    }

    private static void collect(View v, List<String> out) {
        if (v == null || v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }
}

/*
 * Test support (not part of the app): picking a picture as the user does, through the picker
 * stand-in's screen (com.lzy.imagepicker.ui.ImageGridActivity), from the app's Pictures folder.
 */
package com.galsalia.didi.testsupport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.lzy.imagepicker.ui.ImageGridActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public final class Picker {

    private Picker() {
    }

    /** Puts a small JPEG picture into the app's Pictures folder, where the picker looks. */
    public static void putPicture(String name) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GREEN);
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /**
     * Opens the picker the screen started for a result, taps its first picture ("完成" too when
     * it picks several) and hands its answer back to the screen.
     */
    public static void pickFirst(Activity screen) {
        ShadowActivity.IntentForResult toPicker = shadowOf(screen).getNextStartedActivityForResult();
        while (!ImageGridActivity.class.getName().equals(toPicker.intent.getComponent().getClassName())) {
            toPicker = shadowOf(screen).getNextStartedActivityForResult();
        }
        Activity picker = Robolectric.buildActivity(ImageGridActivity.class, toPicker.intent).setup().get();
        GridView grid = find(picker.getWindow().getDecorView(), GridView.class, null);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        if (!picker.isFinishing()) {
            find(picker.getWindow().getDecorView(), TextView.class, "完成").performClick();
        }
        assertTrue(picker.isFinishing());
        shadowOf(screen).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static <T extends View> T find(View v, Class<T> type, String textStart) {
        if (type.isInstance(v) && (textStart == null || ((TextView) v).getText().toString().startsWith(textStart))) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = find(((ViewGroup) v).getChildAt(i), type, textStart);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }
}

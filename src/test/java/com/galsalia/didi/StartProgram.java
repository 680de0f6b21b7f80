/*
 * Launches the splash screen under Robolectric and renders it to a PNG. It then lets the main
 * looper run for two seconds of scheduled time, builds whichever activity the splash started from
 * the recorded intent, and renders that one as well after more idling. save draws an activity's
 * decor view into a bitmap of fixed size and writes it as a lossless PNG.
 */
package com.galsalia.didi;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.galsalia.didi.view.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program (README): the launcher SplashActivity, against the backend stand-in that the test
 * run starts, and saves its screen and the screen it opens as PNG files in target/. Not a test: run it
 * by name, `mvn test -Dtest=StartProgram`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartProgram {

    @Test
    public void start() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        save(splash, "target/start.png");
        // Advances the main looper's clock two seconds so the splash's delayed posts run. The
        // activity the splash starts is only recorded as an intent, so the next screen is built by
        // hand from it.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(type, next).setup().get();
        // Forty rounds of idling with 50 ms real sleeps give about two seconds in which work done
        // on other threads can post back to the main looper.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        save(first, "target/start-next.png");
        System.out.println("Started " + type.getName() + "; screens saved to target/start.png and target/start-next.png");
    }

    private static void save(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        // The qualifiers give 360×640 dp at xhdpi, twice the mdpi density, so 720×1280 pixels fill
        // the screen exactly.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(path))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}

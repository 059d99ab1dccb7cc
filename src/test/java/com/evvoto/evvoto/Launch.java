/*
 * Follows the app's start-up chain in Robolectric: it builds the launcher activity, waits for it
 * to start another, builds that one, and repeats until none is started. It then draws the last
 * activity's window into a PNG file.
 */
package com.evvoto.evvoto;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

/**
 * Not a test: the README's start command. Opens the app from its launcher entry in Robolectric,
 * against the server stand-in, follows it to the screen it lands on, and saves a screenshot of it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch extends AppTestSupport {

    @Test
    public void openFromLauncher() throws Exception {
        // Taken from the manifest's launcher entry through the package manager.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity activity = null;
        while (intent != null) {
            activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
            System.out.println("Opened " + activity.getClass().getSimpleName());
            intent = null;
            // Each activity gets up to 150 rounds of 20 ms, about 3 seconds of real and looper
            // time, to start the next one; a screen that starts nothing by then is taken as the
            // landing screen.
            for (int i = 0; i < 150 && intent == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        View decor = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; the NATIVE graphics mode is what makes
        // draw put real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and writing fails if its target folder
        // does not exist.
        File out = new File("target/screenshot.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Landed on " + activity.getClass().getSimpleName() + "; screenshot: " + out.getAbsolutePath());
    }
}

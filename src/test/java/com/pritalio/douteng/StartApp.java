/*
 * Runs the app from its launcher intent and follows each activity it starts, until three seconds
 * of running pass with none started. It then prints the last screen, noting whether a dialog shows
 * over it, and saves that screen as a PNG. The decor view is drawn into a bitmap, with any showing
 * dialog drawn centred on top. NATIVE graphics mode makes the drawing produce real pixels.
 */
package com.pritalio.douteng;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start runner (README): starts the backend stand-in, launches the manifest's launcher activity,
 * follows the activities the app starts until it settles, prints what shows and saves a screenshot
 * under target/screens/. Not part of the default test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        TestSupport.backend();
        Activity shown = TestSupport.launch(TestSupport.launcherIntent());
        // quiet counts half-second steps in which no activity was started. A newly started
        // activity resets it to zero and becomes the screen shown, so a chain of redirects is
        // followed to its end.
        for (long quiet = 0; quiet < 3000; ) {
            TestSupport.run(500);
            Activity next = TestSupport.next(shown);
            quiet = next == null ? quiet + 500 : 0;
            shown = next == null ? shown : next;
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("Showing: " + shown.getClass().getName()
                + (dialog != null && dialog.isShowing() ? " with a dialog" : ""));
        View decor = shown.getWindow().getDecorView();
        // A window that was never laid out can report a size of zero. The minimum of 1 keeps
        // createBitmap from rejecting it.
        int width = Math.max(decor.getWidth(), 1), height = Math.max(decor.getHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        decor.draw(canvas);
        if (dialog != null && dialog.isShowing()) {
            View dialogView = dialog.getWindow().getDecorView();
            // Centres the dialog by shifting the canvas by half of each size difference. For
            // example, a 1080-wide screen and an 800-wide dialog give a shift of 140 pixels.
            canvas.translate((width - dialogView.getWidth()) / 2f, (height - dialogView.getHeight()) / 2f);
            dialogView.draw(canvas);
        }
        // The file is named after the activity's simple class name, so a later run that ends on
        // the same screen replaces it.
        File file = new File("target/screens/" + shown.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}

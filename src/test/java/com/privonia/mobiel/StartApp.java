/*
 * Launches main against a local server on port 8089 and waits until either a dialog shows or two
 * banners are counted. It prints any showing dialog and writes a screenshot of the activity with
 * the dialog centred over it. It can press a dialog button, and finally prints the next started
 * activity and whether main is finishing. Options come from system properties described in the
 * class comment, and the proxy host property is cleared afterwards whatever happens.
 */
package com.privonia.mobiel;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * The start command: main launched with the channel server stand-in on this machine. Options:
 * -Dredirect=URL (may be empty) puts redirectUrl in the config; -Dproxy=host:port sets a proxy;
 * -Dpress=positive|negative answers the dialog. Prints the log and saves target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        String proxy = System.getProperty("proxy");
        if (proxy != null) {
            // The option must contain a colon, or `split(":")[1]` throws before the app starts.
            System.setProperty("https.proxyHost", proxy.split(":")[0]);
            System.setProperty("https.proxyPort", proxy.split(":")[1]);
        }
        // When no redirect property is given, null is passed.
        try (AppDriver d = new AppDriver(8089, System.getProperty("redirect"))) {
            main m = d.start();
            d.waitUntil(() -> AppDriver.dialog() != null || AppDriver.banners(m) == 2);
            AlertDialog dialog = AppDriver.dialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("Dialog: " + shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage());
            }
            save(m, dialog);
            String press = System.getProperty("press");
            if (press != null && dialog != null) {
                // -1 and -2 are AlertDialog's positive and negative button ids. Any value other
                // than "positive" presses the negative button.
                dialog.getButton(press.equals("positive") ? -1 : -2).performClick();
                d.idle();
            }
            Intent started = shadowOf(d.app).getNextStartedActivity();
            System.out.println("Started activity: " + (started == null ? "none" : started));
            System.out.println("main finishing: " + m.isFinishing());
        } finally {
            // Clearing the host is enough to stop later connections in the same JVM from using the
            // proxy.
            System.clearProperty("https.proxyHost");
        }
    }

    private static void save(main m, Dialog dialog) throws Exception {
        View root = m.getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size; creating it needs a non-zero width and
        // height.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(b);
        root.draw(c);
        if (dialog != null && dialog.isShowing()) {
            View dv = dialog.getWindow().getDecorView();
            // Centres the dialog over the screen. For example, a 480×800 root and a 400×300 dialog
            // give a translation of (40, 250).
            c.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(c);
        }
        // The path is relative to the working directory, so the target folder has to exist there.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/screen.png");
    }
}

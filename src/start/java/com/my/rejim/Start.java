/*
 * Resolves the launcher activity by class name from the package manager's launch intent and starts
 * it with that intent. It then drives the main looper's clock by hand, so the splash delay and the
 * next screen's posted work run without real waiting. The activity that Splash hands over to is
 * taken from the recorded started intents. Its decor view is walked for visible texts and rendered
 * into a bitmap. The fixed w360dp-h640dp qualifier gives the decor view a real size, so the bitmap
 * dimensions are not zero.
 */
package com.my.rejim;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;

/**
 * The app's start under Robolectric, its host here: starts the server stand-in (AppTestSupport),
 * launches the launcher activity (Splash), lets its 3 s pass, follows the activity it starts,
 * prints that activity's class and the texts on its screen, and saves a screenshot
 * (start.screenshot).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class Start extends AppTestSupport {

    @Test
    public void start() throws Exception {
        Intent launch = G.context.getPackageManager().getLaunchIntentForPackage(G.context.getPackageName());
        Activity splash = start(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch);
        // Advancing the clock by 3000 ms lets the splash's delayed hand-off fire. follow then
        // finds the intent it recorded.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Activity screen = follow(splash);
        // A further 500 ms lets the followed screen's posted and animated work settle before it is
        // read and drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        System.out.println(screen.getClass().getName());
        View root = screen.getWindow().getDecorView();
        printTexts(root);
        // The bitmap takes the decor view's laid-out size, 360 by 640 dp in pixels under the
        // configured qualifier.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The start.screenshot system property must name a writable file path. The PNG goes there,
        // and the same path is printed afterwards.
        try (OutputStream out = new FileOutputStream(System.getProperty("start.screenshot"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + System.getProperty("start.screenshot"));
    }

    private static void printTexts(View view) {
        // Returning here prunes the whole subtree of a view that is not VISIBLE, so texts inside
        // hidden containers are never printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Buttons and edit fields are TextView subclasses, so their non-empty texts are printed
        // too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

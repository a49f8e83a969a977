package com.my.rejim;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import org.json.JSONArray;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import rejimserver.RejimServer;

/**
 * Test helpers: the server stand-in, reached over https alone (on the port that https.proxyPort
 * names), waiting for Volley's answers on the main looper, and following the activities the app
 * starts.
 */
public abstract class AppTestSupport {

    protected static RejimServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = new RejimServer(RejimServer.CONTENT);
        server.startHttps(Integer.parseInt(System.getProperty("https.proxyPort")));
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** What the server answers to G.Domain_URL + path, for expected values. */
    protected static JSONArray fetch(String path) throws Exception {
        try (InputStream in = new URL(G.Domain_URL + path).openStream()) {
            return new JSONArray(new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next());
        }
    }

    /** A number that has passed the operator's subscription check, saved as the app saves it. */
    protected static SharedPreferences.Editor signedUp(String mobile) {
        server.subscribe(mobile);
        return settings().edit().putString("mobile", mobile).putString("register", "ok");
    }

    protected static SharedPreferences settings() {
        return G.context.getSharedPreferences("setting", 0);
    }

    /** Runs the main looper until the condition holds (a Volley answer has been shown). */
    protected static void waitFor(BooleanSupplier condition) {
        waitFor(Duration.ZERO, condition);
    }

    /** The same, advancing the clock by step each round (Picasso's batch delay runs on it). */
    protected static void waitFor(Duration step, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(step);
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Advances the clock past the menu fade, so the clicked item's action runs. */
    protected static void fade() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    protected static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        fade();
    }

    protected static void click(Dialog dialog, int id) {
        dialog.findViewById(id).performClick();
        fade();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    protected static Dialog dialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    protected static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(G.context, type));
    }

    /** The intent of the next activity started and not yet followed, or null. */
    protected static Intent next(Activity activity) {
        return shadowOf(activity).peekNextStartedActivity();
    }

    /** Starts that activity, as the system would. */
    protected static Activity follow(Activity activity) throws ClassNotFoundException {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return start(type, intent);
    }

    protected static boolean visible(Activity activity, int id) {
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }
}

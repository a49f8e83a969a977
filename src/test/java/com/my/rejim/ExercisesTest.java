package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;

/** The routines (ActivityTypeNarmesh) and their exercises (ActivitySeeNarmesh). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ExercisesTest extends AppTestSupport {

    /**
     * Each routine button opens the exercise screen through an intent. The wait lasts until the
     * first exercise's title has arrived.
     */
    private static ActivitySeeNarmesh routine(int button) throws Exception {
        signedUp("989120000008").commit();
        ActivityTypeNarmesh types = start(ActivityTypeNarmesh.class);
        types.findViewById(button).performClick();
        ActivitySeeNarmesh exercises = (ActivitySeeNarmesh) follow(types);
        waitFor(() -> text(exercises, R.id.txt_subtitle).length() > 0);
        return exercises;
    }

    private static void step(ActivitySeeNarmesh exercises, int arrow, String expected) {
        exercises.findViewById(arrow).performClick();
        waitFor(() -> text(exercises, R.id.txt_subtitle).equals(expected));
    }

    /**
     * The centre colour of the shown photo, once it is the stand-in's drawn image (240 high, not
     * the loading or error image) and differs from previous.
     */
    private static int photo(ActivitySeeNarmesh exercises, int previous) {
        ImageView image = (ImageView) exercises.findViewById(R.id.img_photo);
        // The one-element array lets the lambda write the colour it reads back. It starts at
        // previous, so the wait continues until a different colour is seen.
        int[] color = {previous};
        // The clock advances 50 ms each round, which lets Picasso's batch delay pass.
        waitFor(Duration.ofMillis(50), () -> {
            Drawable shown = image.getDrawable();
            // Only a 240-pixel-high bitmap counts. Drawables of any other kind or height are
            // skipped until the real image replaces them.
            if (shown instanceof BitmapDrawable && ((BitmapDrawable) shown).getBitmap().getHeight() == 240) {
                color[0] = ((BitmapDrawable) shown).getBitmap().getPixel(160, 120);
            }
            return color[0] != previous;
        });
        return color[0];
    }

    @Test
    public void pagesTheRoutineAndSharesAnExercise() throws Exception {
        ActivitySeeNarmesh exercises = routine(R.id.txt3);
        JSONArray rows = fetch("/narmesh1.php?type=3");
        assertEquals(rows.getJSONObject(0).getString("title"), text(exercises, R.id.txt_subtitle));
        assertTrue(text(exercises, R.id.txt_title).startsWith("این نرمش باعث تقویت توانایی قلب"));
        // Passing 0 waits for any non-zero centre colour. The next photo must then differ from
        // this first one.
        int first = photo(exercises, 0);
        step(exercises, R.id.txt_right, rows.getJSONObject(1).getString("title"));
        photo(exercises, first);
        step(exercises, R.id.txt_left, rows.getJSONObject(0).getString("title"));
        // From the first exercise, going left shows the first-move toast.
        exercises.findViewById(R.id.txt_left).performClick();
        assertEquals("اولین حرکت", toast());

        exercises.findViewById(R.id.txt_share).performClick();
        waitFor(() -> shadowOf(exercises).peekNextStartedActivity() != null);
        Intent send = shadowOf(exercises).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        // The shared text carries the first row's photo field.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(rows.getJSONObject(0).getString("photo")));
    }

    @Test
    public void nextStopsAtTheRoutinesLastExercise() throws Exception {
        ActivitySeeNarmesh exercises = routine(R.id.txt1);
        JSONArray rows = fetch("/narmesh1.php?type=1");
        // Going right rows.length() − 1 times reaches the last exercise without any toast. For a
        // routine of 5 rows that is 4 clicks.
        for (int i = 1; i < rows.length(); i++) {
            exercises.findViewById(R.id.txt_right).performClick();
        }
        assertEquals(null, toast());
        exercises.findViewById(R.id.txt_right).performClick();
        assertEquals("آخرین حرکت", toast());
    }
}

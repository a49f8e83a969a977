package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: the routines (ActivityTypeNarmesh) and their exercises (ActivitySeeNarmesh). */
@RunWith(RobolectricTestRunner.class)
public class ExercisesTest extends AppTestSupport {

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

    @Test
    public void pagesTheRoutineAndSharesAnExercise() throws Exception {
        ActivitySeeNarmesh exercises = routine(R.id.txt3);
        JSONArray rows = fetch("/narmesh1.php?type=3");
        assertEquals(rows.getJSONObject(0).getString("title"), text(exercises, R.id.txt_subtitle));
        assertTrue(text(exercises, R.id.txt_title).startsWith("این نرمش باعث تقویت توانایی قلب"));
        step(exercises, R.id.txt_right, rows.getJSONObject(1).getString("title"));
        step(exercises, R.id.txt_left, rows.getJSONObject(0).getString("title"));
        exercises.findViewById(R.id.txt_left).performClick();
        assertEquals("اولین حرکت", toast());

        exercises.findViewById(R.id.txt_share).performClick();
        waitFor(() -> shadowOf(exercises).peekNextStartedActivity() != null);
        Intent send = shadowOf(exercises).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(rows.getJSONObject(0).getString("photo")));
    }

    @Test
    public void nextStopsAfterSixteenExercises() throws Exception {
        ActivitySeeNarmesh exercises = routine(R.id.txt1);
        for (int i = 0; i < 15; i++) {
            exercises.findViewById(R.id.txt_right).performClick();
        }
        assertEquals(null, toast());
        exercises.findViewById(R.id.txt_right).performClick();
        assertEquals("آخرین حرکت", toast());
    }
}

package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** The weight log (ActivitySaveWeight) and lowering the calories. */
@RunWith(RobolectricTestRunner.class)
public class WeightLogTest extends AppTestSupport {

    private static final String MOBILE = "989128888888";

    private static ActivitySaveWeight weightLog() {
        signedUp(MOBILE).putString("weightKG", "66").putString("weightG", "5").commit();
        ActivitySaveWeight activity = start(ActivitySaveWeight.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4500));
        return activity;
    }

    private static void saveWeight(ActivitySaveWeight activity, int kg, int hundredGrams) {
        ((NumberPicker) activity.findViewById(R.id.numpick1)).setValue(kg);
        ((NumberPicker) activity.findViewById(R.id.numpick2)).setValue(hundredGrams);
        click(activity, R.id.btn_change_new_w);
        click(dialog(), R.id.txt_ok);
    }

    @Test
    public void newWeightIsStoredAndSent() {
        ActivitySaveWeight activity = weightLog();
        assertEquals("66 kg", text(activity, R.id.txt_my_weight));
        assertEquals("500 g", text(activity, R.id.txt_my_weight2));
        saveWeight(activity, 68, 4);
        waitFor(() -> toast() != null);
        assertEquals("وزن جدید شما ذخیره شد", toast());
        assertEquals("68", settings().getString("weightKG", ""));
        assertEquals("4", settings().getString("weightG", ""));
        waitFor(() -> "68".equals(server.user(MOBILE).get("weight")));
    }

    @Test
    public void weightTheServerDidNotGetIsNotReportedSaved() throws Exception {
        ActivitySaveWeight activity = weightLog();
        server.stop();
        try {
            saveWeight(activity, 70, 4);
            waitFor(() -> "وزن جدید شما ذخیره نشد".equals(toast()));
        } finally {
            startServer();
        }
    }

    @Test
    public void halfAKiloOrMoreIsRoundedUp() {
        saveWeight(weightLog(), 68, 5);
        waitFor(() -> "69".equals(server.user(MOBILE).get("weight")));
    }

    @Test
    public void loweringTheCaloriesOnce() {
        ActivitySaveWeight activity = weightLog();
        waitFor(() -> visible(activity, R.id.btn_act_save_weight_ok));
        click(activity, R.id.btn_act_save_weight_ok);
        click(dialog(), R.id.txt_dialog_yes);
        Intent intent = next(activity);
        assertEquals(MainPage.class.getName(), intent.getComponent().getClassName());
        assertEquals("changeCET", intent.getStringExtra("changeCET"));
        waitFor(() -> "1".equals(server.user(MOBILE).get("notlow")));

        ActivitySaveWeight again = start(ActivitySaveWeight.class);
        waitFor(() -> true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(visible(again, R.id.btn_act_save_weight_ok));
        assertFalse(visible(again, R.id.txt_5));
    }
}

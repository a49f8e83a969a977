package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.CheckBox;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Body data (Activity3) and the diet type (Activity4). */
@RunWith(RobolectricTestRunner.class)
public class BodyDataTest extends AppTestSupport {

    private static boolean checked(Activity3 activity, int id) {
        return ((CheckBox) activity.findViewById(id)).isChecked();
    }

    /**
     * Only height and weight are set here, so the weightG, old and hand extras are the values the
     * screen's other pickers start with.
     */
    @Test
    public void bodyDataGoesToDietTypeWithTheExtras() {
        signedUp("989126666666").commit();
        Activity3 activity = start(Activity3.class);
        ((NumberPicker) activity.findViewById(R.id.numpick1)).setValue(170);
        ((NumberPicker) activity.findViewById(R.id.numpick2)).setValue(66);
        // One box from each group is ticked. That is the condition for the OK button to appear.
        activity.findViewById(R.id.chk1).performClick();
        activity.findViewById(R.id.chk3).performClick();
        assertTrue(visible(activity, R.id.btn_ok));
        activity.findViewById(R.id.btn_ok).performClick();
        Intent intent = next(activity);
        assertEquals(Activity4.class.getName(), intent.getComponent().getClassName());
        assertEquals("170", intent.getStringExtra("ghad"));
        assertEquals("66", intent.getStringExtra("weightKG"));
        assertEquals("5", intent.getStringExtra("weightG"));
        assertEquals("20", intent.getStringExtra("old"));
        assertEquals("15", intent.getStringExtra("hand"));
        assertEquals("1", intent.getStringExtra("sex"));
        assertEquals("1", intent.getStringExtra("active"));
    }

    @Test
    public void checkBoxGroupsAreExclusiveAndOkNeedsBoth() {
        Activity3 activity = start(Activity3.class);
        activity.findViewById(R.id.chk1).performClick();
        activity.findViewById(R.id.chk2).performClick();
        // Ticking chk2 unticks chk1, and likewise chk6 unticks chk4, so each group holds at most
        // one tick.
        assertFalse(checked(activity, R.id.chk1));
        assertTrue(checked(activity, R.id.chk2));
        assertFalse(visible(activity, R.id.btn_ok));
        activity.findViewById(R.id.chk4).performClick();
        activity.findViewById(R.id.chk6).performClick();
        assertFalse(checked(activity, R.id.chk4));
        assertTrue(checked(activity, R.id.chk6));
        assertTrue(visible(activity, R.id.btn_ok));
        // Unticking the only ticked box of a group hides OK again.
        activity.findViewById(R.id.chk6).performClick();
        assertFalse(visible(activity, R.id.btn_ok));
        // performClick runs the listener even on a hidden button. The screen answers with the
        // incomplete-data dialog and starts no activity.
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("اطلاعات ناقص", text(dialog(), R.id.txt_title));
        assertEquals(null, next(activity));
    }

    /**
     * Ticking the "don't know" box opens a dialog. Confirming it zeroes the wrist picker
     * (numpick5) and leaves the box ticked.
     */
    @Test
    public void unknownWristSetsZero() {
        Activity3 activity = start(Activity3.class);
        activity.findViewById(R.id.chk_know).performClick();
        click(dialog(), R.id.txt_ok);
        assertEquals(0, ((NumberPicker) activity.findViewById(R.id.numpick5)).getValue());
        assertTrue(checked(activity, R.id.chk_know));
    }

    /**
     * Uses the same extras the body data screen produced in the first test.
     */
    private static Activity4 dietType() {
        Intent intent = new Intent(G.context, Activity4.class)
                .putExtra("ghad", "170").putExtra("weightKG", "66").putExtra("weightG", "5")
                .putExtra("hand", "15").putExtra("sex", "1").putExtra("active", "1").putExtra("old", "20");
        Activity4 activity = start(Activity4.class, intent);
        // txt_act4_title6 shows "-" until its figures are filled in, so the wait lasts until they
        // appear.
        waitFor(() -> !text(activity, R.id.txt_act4_title6).equals("-"));
        return activity;
    }

    @Test
    public void dietTypeShowsFiguresAndStoresTheProfile() {
        signedUp("989126666666").commit();
        Activity4 activity = dietType();
        assertEquals("22.8", text(activity, R.id.txt_act4_title6));
        assertEquals("57.2", text(activity, R.id.txt_act4_title66));
        assertEquals("53.5 تا 72.0", text(activity, R.id.txt_act4_title7));
        // The calorie level CET is saved as soon as the figures show, before any diet is chosen.
        assertEquals("15", settings().getString("CET", ""));

        activity.findViewById(R.id.chk1).performClick();
        activity.findViewById(R.id.btn_ok).performClick();
        // OK opens a summary dialog naming the chosen diet. The screen moves on only after its yes
        // button.
        Dialog summary = dialog();
        assertEquals("رژیم کاهش وزن", text(summary, R.id.txt_rejim_type));
        summary.findViewById(R.id.txt_dialog_yes).performClick();
        assertEquals(MainPage.class.getName(), next(activity).getComponent().getClassName());
        assertEquals("170", settings().getString("ghad", ""));
        assertEquals("1", settings().getString("rejimType", ""));
        assertEquals("989126666666", settings().getString("mobile_enter", ""));
        waitFor(() -> server.user("989126666666") != null && server.user("989126666666").containsKey("timeHouer"));
        assertEquals("15", server.user("989126666666").get("diet"));
    }

    @Test
    public void noDietPickedOrOfflineShowsADialog() {
        Activity4 activity = dietType();
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("انتخاب رژیم", text(dialog(), R.id.txt_title));

        activity.findViewById(R.id.chk2).performClick();
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen shows the internet dialog rather than sending, and it
        // starts no activity.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.btn_ok).performClick();
        assertEquals("اینترنت", text(dialog(), R.id.txt_title));
        assertEquals(null, next(activity));
    }
}

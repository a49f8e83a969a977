package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** The day's diet on MainPage, its day message and alternatives, its drawer. */
@RunWith(RobolectricTestRunner.class)
public class DayDietTest extends AppTestSupport {

    private static final String MOBILE = "989127777777";

    /** A subscribed user whose plan started now, with a stored profile at calorie level 15. */
    private static ActivityController<MainPage> mainPage(Intent intent) {
        signedUp(MOBILE).putString("CET", "15").putString("ghad", "170")
                .putString("weightKG", "66").putString("old", "20").putString("sex", "1")
                .putString("active", "1").putString("rejimType", "1").putString("hand", "15").commit();
        // The plan's start is stored in whole minutes since the epoch, so the plan counts as
        // starting at the moment the test runs.
        server.user(MOBILE).put("timeHouer", "" + System.currentTimeMillis() / 60000);
        // setup() runs the create, start and resume steps, so the page has already sent its first
        // requests when this returns.
        return Robolectric.buildActivity(MainPage.class, intent).setup();
    }

    /**
     * The page once its day is shown and its own howHoure answer has put the paging handlers
     * (funClick's) in place; a "diff" stored by a late answer from an earlier test's page does not
     * count.
     */
    private static MainPage shown(ActivityController<MainPage> controller) {
        MainPage page = controller.get();
        View next = page.findViewById(R.id.card_next);
        // getEnclosingMethod names the method whose anonymous listener class is set on card_next.
        // Only a listener declared inside funClick ends the wait.
        waitFor(() -> text(page, R.id.txt_main_day).length() > 0
                && "funClick".equals(shadowOf(next).getOnClickListener().getClass().getEnclosingMethod().getName()));
        return page;
    }

    private static MainPage mainPage() {
        return shown(mainPage(new Intent(G.context, MainPage.class)));
    }

    /**
     * After the menu fade, the wait lasts until the day's loading spinner is hidden again, meaning
     * the new day's answer has been shown.
     */
    private static void step(MainPage page, int card) {
        page.findViewById(card).performClick();
        fade();
        waitFor(() -> !visible(page, R.id.rejim_loading));
    }

    private static String chooserText(Activity activity) {
        // getNextStartedActivity consumes the intent, so the next share check sees only a later
        // start.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    @Test
    public void showsTheDayAndStepsUpToTheUnlockedDays() throws Exception {
        ActivityController<MainPage> controller = mainPage(new Intent(G.context, MainPage.class));
        MainPage page = shown(controller);
        assertFalse(visible(page, R.id.rejim_loading));
        JSONArray diet = fetch("/service.php?tblName=tbl_diet15");
        assertEquals("رژیم غذایی روز1", text(page, R.id.txt_main_day));
        // Day 1 shows row 0 of the tbl_diet15 answer, and day n shows row n − 1.
        assertEquals(diet.getJSONObject(0).getString("diet_rejim"), text(page, R.id.txt_main_rejim));

        step(page, R.id.card_next);
        step(page, R.id.card_next);
        assertEquals("رژیم غذایی روز3", text(page, R.id.txt_main_day));
        assertEquals(diet.getJSONObject(2).getString("diet_rejim"), text(page, R.id.txt_main_rejim));
        // With the plan started just now, day 3 is the last one open. A step towards day 4 only
        // shows the toast and keeps day 3.
        step(page, R.id.card_next);
        assertEquals(" روز 4 ام برای شما تا ساعاتی دیگر قابل مشاهده است", toast());
        assertEquals("رژیم غذایی روز3", text(page, R.id.txt_main_day));

        click(page, R.id.txt_main_share);
        assertEquals(text(page, R.id.txt_main_rejim), chooserText(page));
        // Pausing stores the current day under lastDay, which reopensOnTheSavedDay reads back.
        controller.pause();
        assertEquals(3, settings().getInt("lastDay", 0));
    }

    @Test
    public void spinnerHidesWhenNoDietArrives() throws Exception {
        // The server is stopped before the page is built, so no diet arrives. The spinner must
        // still hide, and the day title stays empty.
        server.stop();
        try {
            MainPage page = mainPage(new Intent(G.context, MainPage.class)).get();
            waitFor(() -> !visible(page, R.id.rejim_loading));
            assertEquals("", text(page, R.id.txt_main_day));
        } finally {
            // The server is restarted because the later tests in this class need it.
            startServer();
        }
    }

    @Test
    public void previousStopsAtTheFirstDay() {
        MainPage page = mainPage();
        step(page, R.id.card_pre);
        assertEquals("اولین روز از رژیم غذایی", toast());
        assertEquals("رژیم غذایی روز1", text(page, R.id.txt_main_day));
    }

    @Test
    public void reopensOnTheSavedDay() {
        settings().edit().putInt("lastDay", 3).commit();
        MainPage page = mainPage();
        assertEquals("رژیم غذایی روز3", text(page, R.id.txt_main_day));
    }

    /**
     * The changeCET extra lowers the stored calorie level by one, from 15 to 14.
     */
    @Test
    public void changeCetLowersTheCalorieLevel() {
        shown(mainPage(new Intent(G.context, MainPage.class).putExtra("changeCET", "changeCET")));
        assertEquals("14", settings().getString("CET", ""));
    }

    @Test
    public void dayMessageAndAlternatives() throws Exception {
        MainPage page = mainPage();
        click(page, R.id.card_main_down2);
        Dialog message = dialog();
        waitFor(() -> text(message, R.id.txt_matn).length() > 0);
        assertEquals(" پیام روز  1", text(message, R.id.txt_title));
        assertEquals(fetch("/downContent.php?tblName=tbl_payam").getJSONObject(0).getString("content"),
                text(message, R.id.txt_matn));
        // The day message dialog hides the alternatives selector, and the alternatives dialog
        // below shows it.
        assertEquals(View.GONE, message.findViewById(R.id.lin_select).getVisibility());

        click(page, R.id.card_main_down1);
        Dialog alternatives = dialog();
        waitFor(() -> text(alternatives, R.id.txt_matn).length() > 0);
        assertEquals(" غذای جایگزین روز  1", text(alternatives, R.id.txt_title));
        assertEquals(View.VISIBLE, alternatives.findViewById(R.id.lin_select).getVisibility());
        JSONArray diet = fetch("/service.php?tblName=tbl_diet15");
        // Each selector is paired with the index of the diet row it is expected to show. The loop
        // waits for each text to arrive in turn.
        int[][] offsets = {{R.id.sel1, 29}, {R.id.sel2, 8}, {R.id.sel3, 36}};
        for (int[] offset : offsets) {
            alternatives.findViewById(offset[0]).performClick();
            String expected = diet.getJSONObject(offset[1]).getString("diet_rejim");
            waitFor(() -> text(alternatives, R.id.txt_matn).equals(expected));
        }

        alternatives.findViewById(R.id.txt_share).performClick();
        waitFor(() -> shadowOf(page).peekNextStartedActivity() != null);
        String shared = chooserText(page);
        assertTrue(shared.startsWith("غذاهای جایگزین روز 1 ام"));
        // The shared alternatives text starts with a day heading and ends with the tbl_jaigozin
        // content for CET 15.
        assertTrue(shared.endsWith(fetch("/downContent.php?tblName=tbl_jaigozin&CET=15").getJSONObject(0).getString("content")));
    }

    @Test
    public void drawerMenuProfileLawsShareAndExit() {
        MainPage page = mainPage();
        click(page, R.id.txt_main_menu);
        // Frames must be drawn for the drawer to finish sliding open; only then does isDrawerOpen
        // report it.
        drawFrames(page);
        assertTrue(((DrawerLayout) page.findViewById(R.id.drawer_layout)).isDrawerOpen(Gravity.END));

        click(page, R.id.lin_menu_setting);
        Dialog profile = dialog();
        assertEquals("170", text(profile, R.id.txt_p_t1));
        // The profile dialog turns the stored codes into words: active "1" reads as low, rejimType
        // "1" as weight loss, and sex "1" as male.
        assertEquals("کم", text(profile, R.id.txt_p_t4));
        assertEquals("رژیم کاهش وزن", text(profile, R.id.txt_p_t5));
        assertEquals("مرد", text(profile, R.id.txt_p_t6));

        click(page, R.id.lin_menu6);
        Dialog laws = dialog();
        waitFor(() -> laws.findViewById(R.id.avloading).getVisibility() == View.GONE);
        assertTrue(text(laws, R.id.txt_matn).length() > 0);

        click(page, R.id.lin_menu7);
        assertEquals(page.getString(R.string.share_app), chooserText(page));

        click(page, R.id.lin_menu5);
        click(dialog(), R.id.txt_dialog_yes);
        // Confirming the exit dialog finishes the page.
        assertTrue(page.isFinishing());
    }

    @Test
    public void changeDataDropsTheProfile() {
        MainPage page = mainPage();
        click(page, R.id.lin_menu3);
        click(dialog(), R.id.txt_dialog_yes);
        // Changing the data goes back to the body data screen. It drops the profile keys locally
        // and makes the server forget the plan's start.
        assertEquals(Activity3.class.getName(), next(page).getComponent().getClassName());
        assertFalse(settings().contains("ghad"));
        assertFalse(settings().contains("CET"));
        waitFor(() -> !server.user(MOBILE).containsKey("timeHouer"));
    }

    /** Draws the screen frame by frame, as the drawer only slides while it is drawn. */
    private static void drawFrames(Activity activity) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms each advance the clock by 960 ms in total.
        for (int i = 0; i < 60; i++) {
            root.draw(canvas);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }
}

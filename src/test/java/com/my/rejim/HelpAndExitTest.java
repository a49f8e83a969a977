package com.my.rejim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Help, feedback, leaving the plan, and the drawer of the sign-up screens. */
@RunWith(RobolectricTestRunner.class)
public class HelpAndExitTest extends AppTestSupport {

    private static final String MOBILE = "989129999999";

    @Test
    public void helpShowsTheGuideAndSendsFeedback() throws Exception {
        signedUp(MOBILE).commit();
        ActivityHelp help = start(ActivityHelp.class);
        waitFor(() -> text(help, R.id.txt_guid).length() > 0);
        // The guide shows the first row's guide_content with "..." appended. The loading view is
        // hidden once it is shown.
        assertEquals(fetch("/getguid.php").getJSONObject(0).getString("guide_content") + "...", text(help, R.id.txt_guid));
        assertFalse(visible(help, R.id.loading));
        ((EditText) help.findViewById(R.id.edt_act_help)).setText("رژیم خوبی است & ممنون");
        click(help, R.id.btn_act_help_ok);
        waitFor(() -> server.user(MOBILE) != null && "رژیم خوبی است & ممنون".equals(server.user(MOBILE).get("vote")));
    }

    @Test
    public void emptyFeedbackIsRefused() {
        signedUp(MOBILE).commit();
        ActivityHelp help = start(ActivityHelp.class);
        // With the field left empty, no request is sent and a toast refuses it.
        click(help, R.id.btn_act_help_ok);
        assertEquals("متن خالی است", toast());
    }

    @Test
    public void leavingThePlanClearsTheProfileAndRestarts() {
        signedUp(MOBILE).putString("ghad", "170")
                .putString("mobile_enter", MOBILE).commit();
        ActivityExitPage exit = start(ActivityExitPage.class);
        ((EditText) exit.findViewById(R.id.edt_act_exit)).setText("گران است");
        // The reason typed here is sent with the leave request. The yes button of the confirm
        // dialog is what sends it.
        click(exit, R.id.btn_act_exit_ok);
        click(dialog(), R.id.txt_dialog_yes);
        assertEquals("شما از طرح انصراف دادید", toast());
        // Leaving restarts at Splash and removes the registration, profile and mobile_enter keys.
        assertEquals(Splash.class.getName(), next(exit).getComponent().getClassName());
        assertFalse(settings().contains("register"));
        assertFalse(settings().contains("ghad"));
        assertFalse(settings().contains("mobile_enter"));
        waitFor(() -> "0".equals(server.user(MOBILE).get("vas_enabled")));
        assertEquals("گران است", server.user(MOBILE).get("reason"));
    }

    @Test
    public void signUpDrawerOpensLeaveAndHelpWithoutDietItems() throws Exception {
        signedUp(MOBILE).commit();
        Activity3 body = start(Activity3.class);
        click(body, R.id.lin_menu_1);
        // Reached from the sign-up drawer, the exit screen hides the diet-only drawer items
        // lin_menu0 and lin_menu2.
        ActivityExitPage exit = (ActivityExitPage) follow(body);
        assertFalse(visible(exit, R.id.lin_menu0));
        assertFalse(visible(exit, R.id.lin_menu2));
        assertTrue(visible(exit, R.id.lin_menu3));
        click(exit, R.id.lin_menu4);
        // lin_menu4 starts nothing from here.
        assertEquals(null, next(exit));
        click(exit, R.id.lin_menu1);
        Intent toHelp = next(exit);
        assertEquals(ActivityHelp.class.getName(), toHelp.getComponent().getClassName());
        // Help opened from this drawer gets no ACT extra.
        assertFalse(toHelp.hasExtra("ACT"));

        click(body, R.id.lin_menu_2);
        ActivityHelp help = (ActivityHelp) follow(body);
        assertFalse(visible(help, R.id.lin_menu0));
        assertFalse(visible(help, R.id.lin_menu2));

        click(body, R.id.lin_menu_3);
        Dialog laws = dialog();
        waitFor(() -> laws.findViewById(R.id.avloading).getVisibility() == View.GONE);
        // The laws dialog shows the first getFaq.php question once its loader is gone.
        assertEquals(fetch("/getFaq.php").getJSONObject(0).getString("faq_question"), text(laws, R.id.txt_matn));

        // Help started with a plain intent, unlike the one the sign-up drawer sends, shows the
        // diet items.
        ActivityHelp fromDiet = start(ActivityHelp.class, new Intent(G.context, ActivityHelp.class));
        assertTrue(visible(fromDiet, R.id.lin_menu0));
        assertTrue(visible(fromDiet, R.id.lin_menu2));
    }
}

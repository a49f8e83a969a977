/*
 * Runs the page where a user opts out of the plan. The confirm button asks for confirmation, then
 * sends the typed reason and the stored mobile number to the server. It then wipes the locally
 * stored profile and registration keys and restarts at Splash. The profile values are read once
 * from the "setting" preferences in onCreate and are later shown read-only by the profile dialog.
 * A drawer at the END edge leads to other screens and to dialogs for quitting, resetting or
 * viewing the profile and reading the rules. Each drawer item and the confirm button plays a fade
 * first and acts only when that fade ends. Requests go through the Volley queue held by G, and
 * their replies are ignored except the rules text, which fills its dialog when it arrives.
 */
package com.my.rejim;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityExitPage extends AppCompatActivity {


    /**
     * Drawer that holds the menu; every open, close and state check in this class uses
     * Gravity.END, so the layout must attach the menu panel to that edge.
     */
    public DrawerLayout mDrawerLayout;
    private Toolbar tool_bar;
    private Button btn_act_exit_ok;
    /**
     * Eight separate instances of the same fade resource. An Animation keeps a single listener, so
     * each setAnimationListener call replaces the previous one. b1 is shared by the menu icon and
     * the confirm button, and b7 by the exit, settings and rules items, so whichever of those was
     * tapped last decides what runs when the shared animation ends.
     */
    Animation anim_fade_b1, anim_fade_b2, anim_fade_b3, anim_fade_b4, anim_fade_b5, anim_fade_b6, anim_fade_b7, anim_fade_b8;
    private SharedPreferences sp;
    private EditText edt_act_exit;
    /**
     * Profile values copied from preferences in onCreate and never reloaded. dialogProfile
     * therefore shows what was stored when the activity was created, even after a reset in
     * dialogChangeInfo. Each is the empty string when its key is absent.
     */
    private String ghad, old, weightKG, weightG, sex, active, rejimType, hand;

    /**
     * The preferences are read before any listener is set, so the profile fields are filled before
     * any dialog can read them. After that every view gets its font, and each drawer item and the
     * confirm button is wired to act only once its fade ends.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be inflated before the findViewById calls below, otherwise those lookups
        // return null.
        setContentView(R.layout.activity_exit);

        // The same "setting" file holds the "mobile", "mobile_enter" and
        // "register" keys used further down.
        sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
        ghad = sp.getString("ghad", "");
        old = sp.getString("old", "");
        weightKG = sp.getString("weightKG", "");
        weightG = sp.getString("weightG", "");
        sex = sp.getString("sex", "");
        active = sp.getString("active", "");
        rejimType = sp.getString("rejimType", "");
        hand = sp.getString("hand", "");

        anim_fade_b1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b7 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b8 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);

        final TextView txt_main_share = findViewById(R.id.txt_main_share);
        final TextView txt_exit_title = findViewById(R.id.txt_exit_title);
        final TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        final TextView txt_main_logo = findViewById(R.id.txt_main_logo);

        // setPadding takes raw pixels, so the physical size of this 10 px padding shrinks as
        // screen density rises.
        txt_exit_title.setPadding(10,10,10,10);

        // These views use the icon font, so their text is drawn as icon glyphs, while the title
        // uses the Vazir text font.
        txt_main_menu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_share.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_exit_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        mDrawerLayout = findViewById(R.id.drawer_layout);
        tool_bar = findViewById(R.id.app_bar);

        edt_act_exit = findViewById(R.id.edt_act_exit);

        //--btn--
        btn_act_exit_ok = findViewById(R.id.btn_act_exit_ok);


        //menu
        final LinearLayout lin_menu0 = findViewById(R.id.lin_menu0);
        final LinearLayout lin_menu1 = findViewById(R.id.lin_menu1);
        final LinearLayout lin_menu2 = findViewById(R.id.lin_menu2);
        final LinearLayout lin_menu3 = findViewById(R.id.lin_menu3);
        final LinearLayout lin_menu4 = findViewById(R.id.lin_menu4);
        final LinearLayout lin_menu5 = findViewById(R.id.lin_menu5);
        final LinearLayout lin_menu6 = findViewById(R.id.lin_menu6);
        final LinearLayout lin_menu7 = findViewById(R.id.lin_menu7);
        final LinearLayout lin_menu_setting = findViewById(R.id.lin_menu_setting);

        final TextView txt_menu_awe0 = findViewById(R.id.txt_menu_awe0);
        final TextView txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        final TextView txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        final TextView txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        final TextView txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        final TextView txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);
        final TextView txt_menu_awe7 = findViewById(R.id.txt_menu_awe7);
        final TextView txt_menu_awe_p = findViewById(R.id.txt_menu_awe_p);
        final TextView txt_menu_awe6 = findViewById(R.id.txt_menu_awe6);

        final TextView txt_menu0 = findViewById(R.id.txt_menu0);
        final TextView txt_menu1 = findViewById(R.id.txt_menu1);
        final TextView txt_menu2 = findViewById(R.id.txt_menu2);
        final TextView txt_menu3 = findViewById(R.id.txt_menu3);
        final TextView txt_menu4 = findViewById(R.id.txt_menu4);
        final TextView txt_menu5 = findViewById(R.id.txt_menu5);
        final TextView txt_menu6 = findViewById(R.id.txt_menu6);
        final TextView txt_menu7 = findViewById(R.id.txt_menu7);

        final TextView txt_menup = findViewById(R.id.txt_menup);

//      --set font--
        txt_menu0.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_logo.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menup.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_menu_awe0.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe1.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe_p.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe6.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe7.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));


        // With an ACT extra equal to "act", the main page and weight log entries are removed from
        // the drawer; with no extras at all, every entry stays visible.
        Bundle i = getIntent().getExtras();
        if (i != null) {
            String act = i.getString("ACT");
            if (act.equals("act")) {
                lin_menu0.setVisibility(View.GONE);
                lin_menu2.setVisibility(View.GONE);

            }
        }

        edt_act_exit.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        btn_act_exit_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_main_logo.setText("انصراف ازطرح");


        //--menu--

        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The drawer toggles only after the fade finishes. Attaching the listener right
                // after startAnimation still works because the animation only begins running on a
                // later frame.
                txt_main_menu.startAnimation(anim_fade_b1);
                anim_fade_b1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        checkDrawerState();

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main page on top of this one without finishing this activity, so Back
                // from there returns here.
                lin_menu0.startAnimation(anim_fade_b2);
                anim_fade_b2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        Intent i2 = new Intent(ActivityExitPage.this, MainPage.class);
                        startActivity(i2);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu1.startAnimation(anim_fade_b3);
                anim_fade_b3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Opens the help page and closes the drawer.
                        startActivity(new Intent(ActivityExitPage.this, ActivityHelp.class));
                        closeDrawer();

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu2.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Like the main page entry, this pushes ActivitySaveWeight over this page
                        // and leaves the drawer in whatever state it was in.
                        Intent i3 = new Intent(ActivityExitPage.this, ActivitySaveWeight.class);
                        startActivity(i3);
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The handler goes through the same fade-then-act pattern, and the confirmation
                // dialog opens only once anim_fade_b5 reports its end.
                lin_menu3.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        //dialog change info
                        dialogChangeInfo();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu4.startAnimation(anim_fade_b6);
                anim_fade_b6.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // This entry stands for the current page, so it only closes the drawer.
                        closeDrawer();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // anim_fade_b7 is shared with the settings and rules items. Setting this listener
                // replaces theirs, so the exit dialog opens only if this was the last of the three
                // tapped before the fade ended.
                lin_menu5.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        //dialog
                        dialogExit();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same shared anim_fade_b7 as the exit and rules items; the listener set here
                // replaces theirs, so the profile dialog opens when this item was the most recent
                // of the three.
                lin_menu_setting.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        //dialog
                        dialogProfile();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Also reuses anim_fade_b7, so the rules dialog opens when this is the last of the
                // three sharing items to have been tapped.
                lin_menu6.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        //dialog
                        dialogLaws();
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        lin_menu7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu7.startAnimation(anim_fade_b8);
                anim_fade_b8.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        // Sends the share_app string to any app that accepts plain text, through a
                        // system chooser with a Persian title.
                        String shareBody = getResources().getString(R.string.share_app);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "ارسال لینک دانلود برنامه از طریق"));


                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });

        //-- btn --
        btn_act_exit_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is disabled while its fade runs, so repeated taps cannot stack
                // several confirm dialogs. dialogExitFromPlan turns it back on just before showing
                // its dialog.
                btn_act_exit_ok.setEnabled(false);
                btn_act_exit_ok.startAnimation(anim_fade_b1);
                anim_fade_b1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation arg0) {

                        //dialogExitFromPlan
                        dialogExitFromPlan();

                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }
                });

            }
        });


    }


    /**
     * Going through runOnUiThread lets this be called from any thread; when already on the UI
     * thread the Runnable runs immediately.
     */
    public void closeDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        });

    }

    public void openDrawer() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });

    }

    /**
     * Toggles the END drawer: an open drawer is closed, a closed one is opened.
     */
    public void checkDrawerState() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            closeDrawer();
        else
            openDrawer();
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer; otherwise the default back handling finishes the activity.
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            closeDrawer();
        else
            super.onBackPressed();
    }

    //-- exit --
    private void dialogExit() {

        // Asks whether to quit the app. None of the dialog_exit texts are replaced here, so the
        // layout's own wording is what the user sees.
        final Dialog dialog = new Dialog(ActivityExitPage.this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        // requestFeature has to come before setContentView, because Android refuses feature
        // requests once content has been added to the window.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        dialog.setCancelable(true);

        // The dialog spans 98 percent of the screen width, truncated to an int; on a 1080 px wide
        // screen that is 1058 px (from 1058.4), and its height follows the content.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        final TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        final TextView txt_dialog_title1 = dialog.findViewById(R.id.txt_dialog_title1);
        final TextView txt_dialog_yes = dialog.findViewById(R.id.txt_dialog_yes);
        final TextView txt_dialog_no = dialog.findViewById(R.id.txt_dialog_no);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_dialog_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_title1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_yes.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_no.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so the whole stack closes, not just this page.
                ActivityCompat.finishAffinity(ActivityExitPage.this);
            }
        });

        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Reuses the dialog_exit layout but overwrites its icon and texts with the opt-out question.
     * Only No dismisses it. Yes leaves it on screen while cahnge_vas_enabeld queues the request
     * and starts Splash.
     */
    private void dialogExitFromPlan() {

        final Dialog dialog = new Dialog(ActivityExitPage.this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        final TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        final TextView txt_dialog_title1 = dialog.findViewById(R.id.txt_dialog_title1);
        final TextView txt_dialog_yes = dialog.findViewById(R.id.txt_dialog_yes);
        final TextView txt_dialog_no = dialog.findViewById(R.id.txt_dialog_no);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_dialog_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_title1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_yes.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_no.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_icon.setText(getResources().getString(R.string.exit));
        txt_dialog_title.setText("انصراف از طرح");
        txt_dialog_title1.setText("آیا اطمینان دارید که میخواهید از طرح انصراف بدهید؟");
        txt_dialog_yes.setText("بله");
        txt_dialog_no.setText("خیر");


        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Yes is disabled before anything else, so a second tap cannot send another
                // opt-out request and clear the preferences again.
                txt_dialog_yes.setEnabled(false);
                // The mobile number is read from preferences at tap time and is sent as the empty
                // string when the key is missing.
                cahnge_vas_enabeld(sp.getString("mobile", ""));
            }
        });

        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Re-enables the confirm button that its click handler disabled, so the page stays usable
        // whichever way this dialog is closed.
        btn_act_exit_ok.setEnabled(true);
        dialog.show();

    }


    /**
     * Confirms a profile reset with the shared dialog_exit layout. Yes notifies the server,
     * deletes the eight profile keys and opens Activity3, while mobile, mobile_enter and register
     * remain stored. The dialog is not dismissed on Yes, and it may also be opened from the
     * profile dialog's edit button.
     */
    private void dialogChangeInfo() {
        final Dialog dialog = new Dialog(ActivityExitPage.this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);

        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        final TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        final TextView txt_dialog_title1 = dialog.findViewById(R.id.txt_dialog_title1);
        final TextView txt_dialog_yes = dialog.findViewById(R.id.txt_dialog_yes);
        final TextView txt_dialog_no = dialog.findViewById(R.id.txt_dialog_no);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_dialog_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_title1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_yes.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_no.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // accounts is drawn with the icon font set above, and the primary color tints it.
        txt_icon.setText(getResources().getString(R.string.accounts));
        txt_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_dialog_no.setText("خیر");
        txt_dialog_yes.setText("بله");
        txt_dialog_title.setText("تغییر مشخصات");
        txt_dialog_title1.setText("آیا قصد دارید مشخصات خود را عوض کنید؟؟");

        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request is only queued here and runs asynchronously, so the keys below are
                // removed without waiting for the server.
                changeInfoInDB(sp.getString("mobile", ""));

                // Each removal uses its own editor and commit, and commit writes synchronously, so
                // all eight keys are gone before Activity3 starts. This activity's fields still
                // hold the old values.
                sp.edit().remove("ghad").commit();
                sp.edit().remove("old").commit();
                sp.edit().remove("weightKG").commit();
                sp.edit().remove("weightG").commit();
                sp.edit().remove("sex").commit();
                sp.edit().remove("active").commit();
                sp.edit().remove("rejimType").commit();
                sp.edit().remove("hand").commit();

                Intent i2 = new Intent(ActivityExitPage.this, Activity3.class);
                startActivity(i2);

            }
        });


        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();


    }


    /**
     * Sends the opt-out to enseraf1.php and then clears local state without waiting for any reply.
     * The toast appears before the request is queued and whatever its outcome. Both listeners are
     * empty, so neither a reply nor a failure reaches the user. Afterwards the eight profile keys,
     * mobile_enter and register are removed and Splash is started; this activity is not finished.
     */
    private void cahnge_vas_enabeld(String mobile) {

        // Uri.encode percent-encodes both values, so spaces, ampersands and non-ASCII letters in
        // the typed reason cannot break the query string; a space, for example, is sent as %20.
        String urlJsonArry = G.Domain_URL + "/enseraf1.php?mobile=" + Uri.encode(mobile) + "&reason=" + Uri.encode(edt_act_exit.getText().toString());

        Toast.makeText(G.context, "شما از طرح انصراف دادید", Toast.LENGTH_SHORT).show();


        final JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Timeout 40000 ms, one retry, backoff multiplier 1.0. Volley's DefaultRetryPolicy grows
        // the timeout by timeout times multiplier on each retry, so the first attempt waits 40 s
        // and the single retry 80 s before the error listener is called.
        req.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1.0f));
        G.getInstance().addToRequestQueue(req);

        // The preference removals below commit synchronously, so Splash starts only after they are
        // written. mobile is kept, while mobile_enter and register go together with the profile
        // keys.
        Intent h=new Intent(this,Splash.class);
        sp.edit().remove("ghad").commit();
        sp.edit().remove("old").commit();
        sp.edit().remove("weightKG").commit();
        sp.edit().remove("weightG").commit();
        sp.edit().remove("sex").commit();
        sp.edit().remove("active").commit();
        sp.edit().remove("rejimType").commit();
        sp.edit().remove("hand").commit();
        sp.edit().remove("mobile_enter").commit();
        sp.edit().remove("register").commit();
        startActivity(h);

    }

    /**
     * Tells changeInfo.php that the profile for this mobile number is being reset. The request
     * uses Volley's default retry policy, and its empty listeners ignore both replies and
     * failures.
     */
    private void changeInfoInDB(String mobile) {

        String urlJsonArry = G.Domain_URL + "/changeInfo.php?mobile=" + Uri.encode(mobile);

        final JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        G.getInstance().addToRequestQueue(req);

    }

    /**
     * Shows the profile snapshot taken in onCreate inside dialog_profile at 95 percent of the
     * screen width (1026 px on a 1080 px screen). Height, weight in kg, age and hand are shown as
     * stored, and weightG is not shown at all. active, rejimType and sex are codes mapped to
     * Persian labels below.
     */
    private void dialogProfile() {

        final Dialog dialog = new Dialog(ActivityExitPage.this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);

        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);


        final TextView txt_p1 = dialog.findViewById(R.id.txt_p1);
        final TextView txt_p2 = dialog.findViewById(R.id.txt_p2);
        final TextView txt_p3 = dialog.findViewById(R.id.txt_p3);
        final TextView txt_p4 = dialog.findViewById(R.id.txt_p4);
        final TextView txt_p5 = dialog.findViewById(R.id.txt_p5);
        final TextView txt_p6 = dialog.findViewById(R.id.txt_p6);
        final TextView txt_p7 = dialog.findViewById(R.id.txt_p7);


        final TextView txt_p_t1 = dialog.findViewById(R.id.txt_p_t1);
        final TextView txt_p_t2 = dialog.findViewById(R.id.txt_p_t2);
        final TextView txt_p_t3 = dialog.findViewById(R.id.txt_p_t3);
        final TextView txt_p_t4 = dialog.findViewById(R.id.txt_p_t4);
        final TextView txt_p_t5 = dialog.findViewById(R.id.txt_p_t5);
        final TextView txt_p_t6 = dialog.findViewById(R.id.txt_p_t6);
        final TextView txt_p_t7 = dialog.findViewById(R.id.txt_p_t7);

        final TextView txt_p_edit = dialog.findViewById(R.id.txt_p_edit);
        final TextView txt_p_exit = dialog.findViewById(R.id.txt_p_exit);
        final EditText edt_p = dialog.findViewById(R.id.edt_p);

        txt_p1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_p_t1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_t7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_p_edit.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_p_exit.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        edt_p.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        txt_p_t1.setText(ghad);
        txt_p_t2.setText(weightKG);
        txt_p_t3.setText(old);

        // Activity level codes "1" to "4" each select one label. Any other value, including the
        // empty string of a missing key, matches none of the checks and leaves the layout's
        // default text in this row.
        if (active.equals("1"))
            txt_p_t4.setText("خیلی سبک");
        if (active.equals("2"))
            txt_p_t4.setText("سبک");
        if (active.equals("3"))
            txt_p_t4.setText("متوسط");
        if (active.equals("4"))
            txt_p_t4.setText("زیاد");

        // Diet type codes "1" and "2" select the weight loss and weight maintenance labels; any
        // other value leaves the row's default text.
        if (rejimType.equals("1"))
            txt_p_t5.setText("رژیم کاهش وزن");
        if (rejimType.equals("2"))
            txt_p_t5.setText("رژیم تثبیت وزن");

        // Sex is coded "0" for female and "1" for male; any other stored value leaves the layout
        // text unchanged.
        if (sex.equals("0"))
            txt_p_t6.setText("زن");
        if (sex.equals("1"))
            txt_p_t6.setText("مرد");

        txt_p_t7.setText(hand);

        txt_p_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the change-info dialog on top, and the profile dialog stays open beneath
                // it.
                dialogChangeInfo();
            }
        });
        txt_p_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }

    /**
     * Shows the rules text in the scrolling dialog_ok_scrool2 layout, filled from the server by
     * getLaws. The close label replaces the layout's default, and the link view opens the privacy
     * policy page.
     */
    private void dialogLaws() {

        final Dialog dialog = new Dialog(ActivityExitPage.this, R.style.PauseDialog);
        android.view.Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool2);

        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        final TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        final TextView txt_title = dialog.findViewById(R.id.txt_title);
        final TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        final TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        final TextView txt_url = dialog.findViewById(R.id.txt_url);
        final AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_url.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // The request starts before the dialog is shown. The reply fills the text later, and the
        // loader spins until it or an error arrives.
        getLaws(avloading, txt_matn);


        txt_icon.setText("");
        txt_ok.setText("بستن");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        txt_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://app-maker.example/privacypolicy/";
                // ACTION_VIEW with an http URI hands the page to whichever installed app handles
                // web links, typically a browser.
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        dialog.show();

    }

    /**
     * Fetches getFaq.php and writes the faq_question field of the reply array's first object into
     * txt_matn. An empty array or a missing field raises JSONException, which is only printed, so
     * the text keeps its layout default.
     */
    private void getLaws(final AVLoadingIndicatorView loading, final TextView txt_matn) {


        // The loader is made visible here rather than by the layout, so it shows from the moment
        // the request is queued.
        loading.setVisibility(View.VISIBLE);

        String urlJsonArry = G.Domain_URL + "/getFaq.php";

        final JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        // The loader is hidden when a reply arrives, and by the error handler.
                        loading.setVisibility(View.GONE);


                        try {
                            // Only element 0 is read; any further objects in the reply are
                            // ignored.
                            JSONObject jsonObject = (JSONObject) response.get(0);
                            String faq_question = jsonObject.getString("faq_question");

                            txt_matn.setText(faq_question);


                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.GONE);
            }
        });


        // This method returns as soon as the request is queued on the queue G holds; the listeners
        // above run later, when the reply or the error arrives.
        G.getInstance().addToRequestQueue(req);
    }
}

/*
 * Collects a user's body details on one screen and hands them to Activity4 as string extras.
 * onCreate sets up every view, listener and picker range. Two groups of checkboxes act as
 * single-choice groups: chk1/chk2 and chk3 to chk6. btn_ok is visible only when both groups have a
 * choice, and its handler checks that again before calling doConfirm. The same screen also has an
 * end-side drawer of menu items, each of which plays a fade animation and acts when it ends, and
 * builds several full-width dialogs, one of which fills its text from a network request.
 */
package com.my.rejim;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity3 extends AppCompatActivity {

    /**
     * One Animation per clickable item, so each item has its own listener; anim_fade_b1 belongs to
     * the header menu icon and b2 to b6 belong to the five drawer items.
     */
    Animation anim_fade_b1, anim_fade_b2, anim_fade_b3, anim_fade_b4, anim_fade_b5, anim_fade_b6;
    public DrawerLayout mDrawerLayout;
    private Button btn_ok;
    /**
     * chk1 and chk2 carry the "sex" choice, chk3 to chk6 the "active" level, and chk_know opens
     * dialogIdontKnow on every click.
     */
    CheckBox chk1, chk2, chk3, chk4, chk5, chk6, chk_know;
    /**
     * Read only in doConfirm, which turns each value into a string extra; their ranges and
     * defaults are set near the end of onCreate.
     */
    private NumberPicker numpick1, numpick2, numpick3, numpick4, numpick5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity3);


        // getExtras returns null when the launching Intent has no extras, which the check below
        // handles.
        Bundle itt = getIntent().getExtras();

        Log.i("PPPPPPPPPPPP", "1-----");

        if (itt != null) {
            Log.i("PPPPPPPPPPPP", "2-----" + itt.toString());


            // Only an "adjustAct" value equal to "act2" reports an Adjust event; a missing key, or
            // any other value, skips tracking and the rest of setup still runs.
            String act = itt.getString("adjustAct");
            if (act != null){
                Log.i("PPPPPPPPPPPP", "3-----" + act);
                if (act.equals("act2")){
                    Log.i("PPPPPPPPPPPP", "4-----" + act);

                    AdjustEvent adjustEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
                    Adjust.trackEvent(adjustEvent);
                }
            }

        }



        // The five drawer menu rows and their labels; the awe views get the FONTAWESOME typeface
        // so their text renders as icons, and the label views get VAZIR.
        LinearLayout lin_menu_1 = findViewById(R.id.lin_menu_1);
        LinearLayout lin_menu_2 = findViewById(R.id.lin_menu_2);
        LinearLayout lin_menu_3 = findViewById(R.id.lin_menu_3);
        LinearLayout lin_menu_4 = findViewById(R.id.lin_menu_4);
        LinearLayout lin_menu_5 = findViewById(R.id.lin_menu_5);

        TextView txt_menu1 = findViewById(R.id.txt_menu1);
        TextView txt_menu2 = findViewById(R.id.txt_menu2);
        TextView txt_menu3 = findViewById(R.id.txt_menu3);
        TextView txt_menu4 = findViewById(R.id.txt_menu4);
        TextView txt_menu5 = findViewById(R.id.txt_menu5);

        TextView txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        TextView txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        TextView txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        TextView txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        TextView txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);


        txt_menu1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        txt_menu_awe1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));


        // Every copy loads the same fade_button resource, but separate instances keep one row's
        // end listener from being replaced by another row's.
        anim_fade_b2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);


        // The row's action is not run on the click itself; it runs from onAnimationEnd once the
        // fade has played. The listener is set again on each click, replacing the previous one on
        // the same Animation.
        lin_menu_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_1.startAnimation(anim_fade_b2);
                anim_fade_b2
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // The "ACT" extra with value "act" is sent the same way to
                                // ActivityExitPage and ActivityHelp.
                                Intent itt = new Intent(Activity3.this, ActivityExitPage.class);
                                itt.putExtra("ACT", "act");
                                startActivity(itt);
                            }
                        });
            }
        });

        lin_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_2.startAnimation(anim_fade_b3);
                anim_fade_b3
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                Intent itt = new Intent(Activity3.this, ActivityHelp.class);
                                itt.putExtra("ACT", "act");
                                startActivity(itt);
                            }
                        });
            }
        });

        lin_menu_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_3.startAnimation(anim_fade_b4);
                anim_fade_b4
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // Opens the dialog whose body text getLaws loads from the network.
                                dialogLaws();
                            }
                        });
            }
        });

        lin_menu_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_4.startAnimation(anim_fade_b5);
                anim_fade_b5
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // Asks for confirmation before finishAffinity is called; the exit
                                // only happens from that dialog's yes button.
                                dialogExit();
                            }
                        });
            }
        });

        lin_menu_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_5.startAnimation(anim_fade_b6);
                anim_fade_b6
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // Shares the share_app string as plain text through the system
                                // chooser, so the user picks the target app.
                                String shareBody = getResources().getString(R.string.share_app);
                                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                                sharingIntent.setType("text/plain");
                                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                                startActivity(Intent.createChooser(sharingIntent, "ارسال لینک دانلود برنامه از طریق"));
                            }
                        });
            }
        });

        numpick1 = findViewById(R.id.numpick1);
        numpick2 = findViewById(R.id.numpick2);
        numpick3 = findViewById(R.id.numpick3);
        numpick4 = findViewById(R.id.numpick4);
        numpick5 = findViewById(R.id.numpick5);
        btn_ok = findViewById(R.id.btn_ok);
        TextView txt_main_share = findViewById(R.id.txt_main_share);
        TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);

        // Sets up the shared header for this screen: the share icon is removed from layout, the
        // menu icon shown and the logo view used as a title.
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.VISIBLE);
        txt_main_logo.setText("مشخصات خود را وارد کنید");

        anim_fade_b1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);

        // Used by checkDrawerState, closeDrawer and openDrawer, which all work on the drawer at
        // Gravity.END.
        mDrawerLayout = findViewById(R.id.drawer_layout);

        TextView txt_act3_title1 = findViewById(R.id.txt_act3_title1);
        TextView txt_act3_title2 = findViewById(R.id.txt_act3_title2);
        TextView txt_act3_title22 = findViewById(R.id.txt_act3_title22);
        TextView txt_act3_title222 = findViewById(R.id.txt_act3_title222);
        TextView txt_act3_title3 = findViewById(R.id.txt_act3_title3);
        TextView txt_act3_title4 = findViewById(R.id.txt_act3_title4);
        TextView txt_act3_title5 = findViewById(R.id.txt_act3_title5);
        TextView txt_act3_title6 = findViewById(R.id.txt_act3_title6);
        chk_know = findViewById(R.id.chk_know);

        btn_ok.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_main_menu.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));

        btn_ok.setText("تایید مشخصات");

        chk1 = findViewById(R.id.chk1);
        chk2 = findViewById(R.id.chk2);
        chk3 = findViewById(R.id.chk3);
        chk4 = findViewById(R.id.chk4);
        chk5 = findViewById(R.id.chk5);
        chk6 = findViewById(R.id.chk6);


        // Every checkbox listener uses the same visibility rule, which btn_ok's handler checks
        // again: a choice in chk1/chk2 and one in chk3 to chk6. For example, chk1 with chk4 shows
        // the button, while chk1 alone hides it with INVISIBLE, which keeps its space in the
        // layout.
        chk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked()) {
                        btn_ok.setVisibility(View.VISIBLE);
                    } else {
                        btn_ok.setVisibility(View.INVISIBLE);
                    }
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }

                // Unchecking the partner after the visibility test keeps at most one of chk1/chk2
                // checked. The test result still holds, because the clicked box is now checked.
                // Clicking a box that is already checked unchecks it and leaves the group empty.
                if (chk2.isChecked()) {
                    chk2.setChecked(false);
                }
            }
        });

        // Mirror of chk1's listener: same visibility rule, then chk1 is cleared so only one box in
        // the pair stays checked.
        chk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        btn_ok.setVisibility(View.VISIBLE);
                    else
                        btn_ok.setVisibility(View.INVISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                if (chk1.isChecked()) {
                    chk1.setChecked(false);
                }
            }
        });

        // Same visibility rule as chk1's listener, so the button tracks the new state.
        chk3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        btn_ok.setVisibility(View.VISIBLE);
                    else
                        btn_ok.setVisibility(View.INVISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                // The other three activity boxes are cleared on every click, so at most one of
                // chk3 to chk6 is ever checked. That lets doConfirm send a single "active" value.
                chk4.setChecked(false);
                chk5.setChecked(false);
                chk6.setChecked(false);
            }
        });

        chk4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        btn_ok.setVisibility(View.VISIBLE);
                    else
                        btn_ok.setVisibility(View.INVISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                chk3.setChecked(false);
                chk5.setChecked(false);
                chk6.setChecked(false);
            }
        });

        chk5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        btn_ok.setVisibility(View.VISIBLE);
                    else
                        btn_ok.setVisibility(View.INVISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                chk4.setChecked(false);
                chk3.setChecked(false);
                chk6.setChecked(false);
            }
        });

        chk6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        btn_ok.setVisibility(View.VISIBLE);
                    else
                        btn_ok.setVisibility(View.INVISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                chk4.setChecked(false);
                chk5.setChecked(false);
                chk3.setChecked(false);
            }
        });


        // Toggles the drawer after the fade ends; checkDrawerState decides whether to open or
        // close it.
        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_main_menu.startAnimation(anim_fade_b1);
                anim_fade_b1
                        .setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {

                                checkDrawerState();
                            }
                        });
            }
        });

        txt_act3_title1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title22.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title222.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title3.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title4.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title5.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk_know.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act3_title6.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        chk1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk3.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk4.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk5.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        chk6.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        // numpick1 feeds "ghad", range 120 to 220, default 155. Setting the maximum first is fine
        // here because 220 is above the default minimum.
        numpick1.setMaxValue(220);
        numpick1.setMinValue(120);
        numpick1.setValue(155);


        // numpick2 feeds "weightKG", 40 to 200 with default 70; numpick3 below adds the extra
        // grams as a single digit.
        numpick2.setMinValue(40);
        numpick2.setMaxValue(200);
        numpick2.setValue(70);

        // shows the grams picker in steps of 100
        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // This only changes what is displayed; getValue still returns 0 to 9. For example,
                // 5 shows as "500" and 9 as "900".
                return "" + value * 100;

            }
        };


        // The range is 0 to 9, shown as 0 to 900 by the formatter above, with a default of 5.
        numpick3.setMinValue(0);
        numpick3.setMaxValue(9);
        numpick3.setFormatter(formatter);
        numpick3.setValue(5);


        // numpick4 feeds "old", range 18 to 60, default 20.
        numpick4.setMinValue(18);
        numpick4.setMaxValue(60);
        numpick4.setValue(20);

        // numpick5 feeds "hand". Its minimum is 0, so the reset to 0 in dialogIdontKnow stays in
        // range; the default is 15.
        numpick5.setMinValue(0);
        numpick5.setMaxValue(30);
        numpick5.setValue(15);


        // Checks the same two-group rule as the checkbox listeners, so a click always leads to
        // doConfirm or to dialogEmpty.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()){
                    if (chk3.isChecked() || chk4.isChecked() || chk5.isChecked() || chk6.isChecked())
                        doConfirm();
                    else
                        dialogEmpty();
                }else {
                    dialogEmpty();
                }

            }
        });

        // Whether the box ends up checked or unchecked, dialogIdontKnow opens. Closing that dialog
        // with its button leaves chk_know checked and numpick5 at 0.
        chk_know.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk_know.isChecked()){
                    chk_know.setChecked(true);
                }else {
                    chk_know.setChecked(false);
                }
                dialogIdontKnow();

            }

        });

    }

    /**
     * Builds the Intent for Activity4 from the current picker values and checkbox choices, then
     * starts it. It is only called from btn_ok once both groups have a choice. All values are sent
     * as Strings; with the defaults that gives ghad "155", old "20", weightKG "70", weightG "5"
     * and hand "15".
     */
    private void doConfirm() {

        Intent itt = new Intent(Activity3.this, Activity4.class);

        // Prefixing with an empty string turns the int into its decimal text, for example 155 into
        // "155".
        itt.putExtra("ghad", "" + numpick1.getValue());
        itt.putExtra("old", "" + numpick4.getValue());
        itt.putExtra("weightKG", "" + numpick2.getValue());
        // The raw picker value 0 to 9 is sent, not the formatted text. A picker showing 500 puts
        // "5" here.
        itt.putExtra("weightG", "" + numpick3.getValue());
        itt.putExtra("hand", "" + numpick5.getValue());


        // chk1 gives "1" and chk2 gives "0". If both were checked, the later putExtra would
        // replace the earlier value, though the listeners keep only one checked.
        if (chk1.isChecked()) {
            itt.putExtra("sex", "1");
        }

        if (chk2.isChecked()) {
            itt.putExtra("sex", "0");
        }

        // Maps the one checked activity box to a level from "1" to "4", in the order chk3 to chk6.
        if (chk3.isChecked()) {
            itt.putExtra("active", "1");
        }

        if (chk4.isChecked()) {
            itt.putExtra("active", "2");
        }

        if (chk5.isChecked()) {
            itt.putExtra("active", "3");
        }

        if (chk6.isChecked()) {
            itt.putExtra("active", "4");
        }

        // This activity is left running underneath Activity4.
        startActivity(itt);

    }

    /**
     * Returns without calling super, so the back key does nothing on this screen. Leaving it goes
     * through the menu items or the exit dialog.
     */
    @Override
    public void onBackPressed() {
        return;
    }

    /**
     * Posts the close through runOnUiThread; when already on the UI thread the Runnable runs at
     * once.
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
     * Chooses the action from the drawer's current state: an open drawer is closed, otherwise it
     * is opened. So each tap on the menu icon switches it.
     */
    public void checkDrawerState() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * Shows a cancelable dialog whose body text arrives later from getLaws. Until the response
     * comes the loading indicator is shown; txt_url opens a fixed web page in whatever app handles
     * ACTION_VIEW.
     */
    private void dialogLaws() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        // requestFeature has to run before setContentView, because Android throws once content has
        // been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool2);
        dialog.setCancelable(true);

        // Width is 98% of the screen, truncated toward zero by the int cast. For example, 1080 px
        // wide gives 1058.4, so 1058.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_url = dialog.findViewById(R.id.txt_url);
        final AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_url.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // Called before dialog.show, but the response arrives later on the main thread and updates
        // txt_matn while the dialog is showing.
        getLaws(avloading,txt_matn);

        txt_icon.setText("");
        txt_ok.setText("بستن");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Starts an ACTION_VIEW Intent with the fixed URL, which Android routes to an app that can
        // open web links.
        txt_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://app-vendor.example/privacypolicy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);

            }
        });

        dialog.show();

    }

    /**
     * Shows the indicator, requests a JSON array from G.Domain_URL plus "/getFaq.php", and on
     * success shows the first element's "faq_question" string in txt_matn. Both success and error
     * hide the indicator.
     */
    private void getLaws(final AVLoadingIndicatorView loading, final TextView txt_matn) {
        loading.setVisibility(View.VISIBLE);
        String urlJsonArry = G.Domain_URL + "/getFaq.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity3___getLaws");
                        loading.setVisibility(View.GONE);

                        try {
                            // An empty array, a first element that is not an object, or a missing
                            // "faq_question" key throws here or on the next line. The catch only
                            // prints the trace, so txt_matn keeps whatever text it had.
                            JSONObject jsonObject = (JSONObject) response.get(0);
                            String faq_question = jsonObject.getString("faq_question");
                                txt_matn.setText(faq_question);
                        } catch (JSONException e) {




                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            // On an error the indicator is hidden and txt_matn keeps its layout text.
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.GONE);
            }
        });
        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Asks for confirmation before exiting. Yes closes the activities, no just dismisses the
     * dialog, and the dialog can also be cancelled with back or an outside touch.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialog_title1 = dialog.findViewById(R.id.txt_dialog_title1);
        TextView txt_dialog_yes = dialog.findViewById(R.id.txt_dialog_yes);
        TextView txt_dialog_no = dialog.findViewById(R.id.txt_dialog_no);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_dialog_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_title1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_yes.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_no.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            // finishAffinity finishes this activity and those below it in the task that share its
            // affinity.
            ActivityCompat.finishAffinity(Activity3.this);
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
     * Explains how to take the measurement and what to do without it. Its only button sets
     * numpick5 to 0 and checks chk_know, so "hand" is sent as "0".
     */
    private void dialogIdontKnow() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_i_dont_know);
        // Not cancelable, so back and outside touches are ignored and txt_ok is the only way out,
        // which makes sure the reset below runs.
        dialog.setCancelable(false);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));



        txt_icon.setText(getResources().getString(R.string.about));
        txt_ok.setText("فهمیدم");
        txt_matn.setText("اندازه دور مچ دست خود را با استفاده از بستن یک متر منعطف به دور استخوان مچ دست، به دست آورید.توجه داشته باشید که حتی یک سانتی متر به اندازه فیت مچ دست خود اضافه نکنید.در صورتی که از اندازه دور مچ تان اطلاع ندارید و یا می خواهید بعدا وارد کنید، بر روی گزینه اطلاعی ندارم بزنید.");
        txt_title.setText("اطلاع نداشتن از اندازه مچ دست");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Zero is numpick5's minimum, so this is a valid value that doConfirm then sends
                // unchanged.
                numpick5.setValue(0);
                chk_know.setChecked(true);
                dialog.dismiss();
            }
        });

        dialog.show();

    }

    /**
     * Shown by btn_ok's handler when either checkbox group has no choice; it only informs the
     * user, and its button just dismisses it.
     */
    private void dialogEmpty() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);

        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // The icon text comes from the about string resource, as in dialogIdontKnow, while the
        // title and message are fixed literals.
        txt_icon.setText(getResources().getString(R.string.about));
        txt_ok.setText("باشه");
        txt_title.setText("اطلاعات ناقص");
        txt_matn.setText("جنسیت و یا میزان فعالیت را وارد کنید");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }




}

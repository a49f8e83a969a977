/*
 * Shows a diet-type selection screen. It takes body measurements from the launching Intent, asks
 * the server for derived body figures, and lets the user confirm before going on to the main page.
 * onCreate reads the extras, sends loadBMI straight away and animates the raw height and weight
 * numbers. The server reply fills three summary views and stores a CET value in the "setting"
 * preferences. Two check boxes that clear each other set rejimType, and the confirm button, after
 * a connectivity check, opens dialogEnter, whose accept path saves everything, reports it with
 * saveUserInfo and switches to MainPage.
 */
package com.my.rejim;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers listener callbacks on the main thread, so every response handler here updates
 * views directly, and a drawer on the end edge holds the menu items whose actions wait for a fade
 * animation to finish.
 */
public class Activity4 extends AppCompatActivity {
    /**
     * One fade animation per drawer item, all loaded from the same resource, with the item's
     * action attached as that animation's end listener. anim_fade_b5 is also used by the title-bar
     * menu icon, and since setAnimationListener replaces the previous listener, the end action is
     * whichever of those two views was clicked last.
     */
    Animation anim_fade_b2, anim_fade_b3, anim_fade_b4, anim_fade_b5, anim_fade_b6;
    public DrawerLayout mDrawerLayout;
    LinearLayout lin_menu_1, lin_menu_2, lin_menu_3, lin_menu_4, lin_menu_5;
    TextView txt_menu1, txt_menu2, txt_menu3, txt_menu4, txt_menu5;
    TextView txt_menu_awe1, txt_menu_awe2, txt_menu_awe3, txt_menu_awe4, txt_menu_awe5;
    private CheckBox chk1, chk2;
    private Button btn_ok;
    /**
     * Request URL shared by loadBMI and saveUserInfo; each call overwrites it just before queueing
     * its request, while getLaws builds its URL in a local variable of the same name.
     */
    private String urlJsonArry = "";
    /**
     * Raw string extras from the launching Intent. ghad, weightKG and weightG must parse as
     * integers because onCreate passes them to Integer.parseInt, and sex and active are matched
     * against string codes such as "1".
     */
    private String ghad, weightKG, weightG, hand, sex, active, old;
    /**
     * Diet choice code: chk1 sets "1" and chk2 sets "2". It stays "1" if neither box is touched,
     * and dialogEnter passes it to saveUserInfo as the global parameter.
     */
    private String rejimType = "1";
    /**
     * Assigned from the "setting" preferences by loadBMI's response or by the confirm handler in
     * dialogEnter; it is null until one of those has run.
     */
    private SharedPreferences sp;
    /**
     * Kept as fields rather than locals because loadBMI's asynchronous response writes the BMI,
     * ideal weight and range into them after onCreate has returned.
     */
    private TextView txt_act4_title6, txt_act4_title66, txt_act4_title7;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity4);

        // Drawer menu rows, their text labels and the separate glyph views drawn with the icon
        // font.
        lin_menu_1 = findViewById(R.id.lin_menu_1);
        lin_menu_2 = findViewById(R.id.lin_menu_2);
        lin_menu_3 = findViewById(R.id.lin_menu_3);
        lin_menu_4 = findViewById(R.id.lin_menu_4);
        lin_menu_5 = findViewById(R.id.lin_menu_5);
        txt_menu1 = findViewById(R.id.txt_menu1);
        txt_menu2 = findViewById(R.id.txt_menu2);
        txt_menu3 = findViewById(R.id.txt_menu3);
        txt_menu4 = findViewById(R.id.txt_menu4);
        txt_menu5 = findViewById(R.id.txt_menu5);
        txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);
        btn_ok = findViewById(R.id.btn_ok);

        // اعمال فونت ...................................................
        btn_ok.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_menu1.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        // The txt_menu_awe views get the FONTAWESOME face so their text renders as icons, while
        // the plain labels above use VAZIR.
        txt_menu_awe1.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.FONTAWESOME));
        // انیمیشن .................................................
        anim_fade_b2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);


        // The drawer opens and closes from the end edge, toggled by checkDrawerState.
        mDrawerLayout = findViewById(R.id.drawer_layout);
        // Each menu row starts its fade first and acts only in onAnimationEnd, so the fade plays
        // out before navigation or a dialog appears.
        lin_menu_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lin_menu_1.startAnimation(anim_fade_b2);
                anim_fade_b2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Opens the exit page with the extra ACT=act; the help entry passes the
                        // same extra.
                        Intent intent = new Intent(Activity4.this, ActivityExitPage.class);
                        intent.putExtra("ACT", "act");
                        startActivity(intent);
                    }
                });
            }
        });
        lin_menu_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lin_menu_2.startAnimation(anim_fade_b3);
                anim_fade_b3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent(Activity4.this, ActivityHelp.class);
                        intent.putExtra("ACT", "act");
                        startActivity(intent);
                    }
                });
            }
        });
        lin_menu_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lin_menu_3.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Shows the rules dialog, whose body text is fetched from the server.
                        dialogLaws();
                    }
                });
            }
        });
        lin_menu_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lin_menu_4.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Asks for confirmation before closing the app's activities.
                        dialogExit();
                    }
                });
            }
        });
        lin_menu_5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                lin_menu_5.startAnimation(anim_fade_b6);
                anim_fade_b6.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // share program.......................................................
                        String shareBody = getResources().getString(R.string.share_app);
                        // Plain-text ACTION_SEND wrapped in a chooser, so the user picks the
                        // target app each time instead of a remembered default.
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "ارسال لینک دانلود برنامه از طریق"));
                    }
                });
            }
        });
        // The shared title bar is adapted for this screen: the share icon is hidden, the menu icon
        // shown and the title text replaced.
        final TextView txt_main_share = findViewById(R.id.txt_main_share);
        final TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        final TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.VISIBLE);
        txt_main_logo.setText("انتخاب نوع رژیم");

        txt_main_menu.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.FONTAWESOME));
        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        btn_ok.setText("ورود به برنامه");
        // getExtras is dereferenced directly, so this screen must be started with an Intent that
        // carries these seven string extras.
        Bundle ex = getIntent().getExtras();
        ghad = ex.getString("ghad");
        weightKG = ex.getString("weightKG");
        weightG = ex.getString("weightG");
        hand = ex.getString("hand");
        sex = ex.getString("sex");
        active = ex.getString("active");
        old = ex.getString("old");
        // Most title views only receive a font; the three kept as fields are later filled with
        // server figures.
        TextView txt_act4_title = findViewById(R.id.txt_act4_title);
        TextView txt_act4_title3 = findViewById(R.id.txt_act4_title3);
        TextView txt_act4_title4 = findViewById(R.id.txt_act4_title4);
        TextView txt_act4_title5 = findViewById(R.id.txt_act4_title5);
        txt_act4_title6 = findViewById(R.id.txt_act4_title6);
        txt_act4_title66 = findViewById(R.id.txt_act4_title66);
        txt_act4_title7 = findViewById(R.id.txt_act4_title7);
        TextView txt_act4_title8 = findViewById(R.id.txt_act4_title8);
        TextView txt_act4_title81 = findViewById(R.id.txt_act4_title81);
        TextView txt_act4_title9 = findViewById(R.id.txt_act4_title9);
        TextView txt_act4_title10 = findViewById(R.id.txt_act4_title10);
        TextView txt_act4_title11 = findViewById(R.id.txt_act4_title11);
        TextView txt_act4_title12 = findViewById(R.id.txt_act4_title12);
        TextView txt_act4_title122 = findViewById(R.id.txt_act4_title122);
        TextView txt_act4_title13 = findViewById(R.id.txt_act4_title13);
        TextView txt_act4_title14 = findViewById(R.id.txt_act4_title14);
        TextView txt_act4_title15 = findViewById(R.id.txt_act4_title15);
        chk1 = findViewById(R.id.chk1);
        chk2 = findViewById(R.id.chk2);
        // The request goes out before the remaining font setup. Its reply arrives later on the
        // main thread and fills txt_act4_title6, txt_act4_title66 and txt_act4_title7. The global
        // argument is fixed at "1" here, whatever check box is chosen afterwards.
        loadBMI(ghad, old, weightKG, sex, active, "1", hand);
        // اعمال فونت ...................................................
        txt_act4_title.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title3.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title4.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title5.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title6.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title7.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title8.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title81.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title9.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title10.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title11.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title12.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title122.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title13.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title14.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        txt_act4_title15.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        chk1.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        chk2.setTypeface(FontManager.getTypeface(
                getBaseContext(), FontManager.VAZIR));
        // Menu ................................................
        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Sets a new end listener on the shared anim_fade_b5, replacing the one that a
                // drawer-item-4 click may have installed.
                txt_main_menu.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    } // called in loops

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        // Opens the drawer if it is closed and closes it if it is open.
                        checkDrawerState();
                    }
                });
            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked first, so with no network dialogNet appears even when no
                // diet is selected. With a network, dialogEmpty appears when neither box is
                // checked.
                if (isOnline()) {
                    if (chk1.isChecked() || chk2.isChecked()) {
                        dialogEnter();
                    } else {
                        dialogEmpty();
                    }
                } else {
                    dialogNet();
                }
            }// end of onclick
        });
        // Button visibility reads the state after the click has toggled chk1. The other box is
        // then cleared, so the pair acts like radio buttons. Trace: if chk1 is checked and clicked
        // again, both boxes are unchecked and the button is hidden, yet rejimType is still set to
        // "1".
        chk1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    btn_ok.setVisibility(View.VISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                chk2.setChecked(false);
                rejimType = "1";
            }
        });
        // Mirror of the chk1 handler, clearing chk1 and setting code "2".
        chk2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chk1.isChecked() || chk2.isChecked()) {
                    btn_ok.setVisibility(View.VISIBLE);
                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }
                chk1.setChecked(false);
                rejimType = "2";
            }
        });
        // Each number counts up from 0 to the extra's value over 4000 ms. Integer.parseInt throws
        // NumberFormatException for a null or non-integer extra, which would end onCreate at this
        // point.
        numberCounter(0, Integer.parseInt(ghad), 4000, txt_act4_title10);
        numberCounter(0, Integer.parseInt(weightKG), 4000, txt_act4_title12);
        numberCounter(0, Integer.parseInt(weightG), 4000, txt_act4_title122);
        // Maps activity codes "1" to "4" to labels; any other code leaves the view with its layout
        // text.
        if (active.equals("1")) txt_act4_title15.setText("کم");
        if (active.equals("2")) txt_act4_title15.setText("متوسط");
        if (active.equals("3")) txt_act4_title15.setText("خوب");
        if (active.equals("4")) txt_act4_title15.setText("زیاد");

    }// end of onCreate

    /**
     * Animates an integer from 'from' to 'to' over 'time' milliseconds and rewrites the TextView
     * on every frame. With the default accelerate-decelerate interpolator, 0 to 170 over 4000 ms
     * shows 85 at the 2000 ms mark. It is static and touches no activity state; the view is held
     * only by the update listener.
     */
    public static void numberCounter(int from, int to, int time, TextView text) {
        // create the animation
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
// set duration
        animator.setDuration(time);
// set animation listener
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // ofInt yields Integer values, shown as whole numbers.
                text.setText("" + animation.getAnimatedValue());
            }
        });
// start animation
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {

            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });
    }

    /**
     * Tells the user to pick a diet type. It uses the same dialog_ok layout as dialogNet and
     * differs only in its texts.
     */
    private void dialogEmpty() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        // requestFeature has to run before setContentView, because Android rejects window feature
        // requests once content has been added.
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.setCancelable(true);
        // The dialog takes 98% of the screen width, truncated to whole pixels: a 1080-pixel screen
        // gives 1058.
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
        txt_ok.setText("باشه");
        txt_title.setText("انتخاب رژیم");
        txt_matn.setText("نوع رژیم غذایی خود را انتخاب کنید.");
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    /**
     * Confirmation dialog that shows the entered measurements and the chosen diet before anything
     * is saved.
     */
    private void dialogEnter() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_enter);
        dialog.setCancelable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_dialog_title = dialog.findViewById(R.id.txt_dialog_title);
        TextView txt_dialog_title1 = dialog.findViewById(R.id.txt_dialog_title1);
        TextView txt_dialog_yes = dialog.findViewById(R.id.txt_dialog_yes);
        TextView txt_dialog_no = dialog.findViewById(R.id.txt_dialog_no);
        TextView txt_ghad = dialog.findViewById(R.id.txt_ghad);
        TextView txt_weight = dialog.findViewById(R.id.txt_weight);
        TextView txt_hand = dialog.findViewById(R.id.txt_hand);
        TextView txt_sex = dialog.findViewById(R.id.txt_sex);
        TextView txt_rejim_type = dialog.findViewById(R.id.txt_rejim_type);
        TextView txt_active = dialog.findViewById(R.id.txt_active);
        TextView txt_old = dialog.findViewById(R.id.txt_old);
        TextView txt1 = dialog.findViewById(R.id.txt1);
        TextView txt2 = dialog.findViewById(R.id.txt2);
        TextView txt3 = dialog.findViewById(R.id.txt3);
        TextView txt4 = dialog.findViewById(R.id.txt4);
        TextView txt5 = dialog.findViewById(R.id.txt5);
        TextView txt6 = dialog.findViewById(R.id.txt6);
        TextView txt7 = dialog.findViewById(R.id.txt7);
        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_dialog_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_title1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_yes.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_dialog_no.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ghad.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_weight.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_hand.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_sex.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_rejim_type.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_active.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_old.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_icon.setText(getResources().getString(R.string.home));
        txt_dialog_yes.setText("ورود به برنامه");
        txt_dialog_no.setText("بازنگری اطلاعات");
        txt_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_dialog_title.setText("تایید نهایی");
        txt_dialog_title1.setText("اگر از صحت اطلاعات وارده اطمینان دارید وارد برنامه شوید.");
        txt_ghad.setText(ghad + "سانتی متر");
        // The additions run before the string append and use integer division, so grams add a
        // kilogram only from 1000 up. weightKG "70" with weightG "500" gives 70 + 0 = 70, and the
        // view shows 70 followed by the unit text.
        txt_weight.setText(Integer.parseInt(weightKG) + Integer.parseInt(weightG) / 1000 + "کیلوگرم");
        // sex codes "1" and "0" and active codes "1" to "4" choose labels; an unmatched code
        // leaves the layout's default text.
        if (sex.equals("1")) txt_sex.setText("مرد");
        if (sex.equals("0")) txt_sex.setText("زن");
        if (active.equals("1")) txt_active.setText("کم");
        if (active.equals("2")) txt_active.setText("متوسط");
        if (active.equals("3")) txt_active.setText("خوب");
        if (active.equals("4")) txt_active.setText("زیاد");
        if (rejimType.equals("1")) txt_rejim_type.setText("رژیم کاهش وزن");
        if (rejimType.equals("2")) txt_rejim_type.setText("رژیم تثبیت وزن");
        txt_hand.setText(hand);
        txt_old.setText(old + "سال");
        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every value is written to the "setting" preferences with commit, which saves
                // synchronously, so the values are stored before MainPage starts. mobile_enter
                // copies the stored mobile value, or an empty string if there is none.
                sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString("ghad", ghad);
                editor.putString("weightKG", weightKG);
                editor.putString("weightG", weightG);
                editor.putString("hand", hand);
                editor.putString("sex", sex);
                editor.putString("active", active);
                editor.putString("rejimType", rejimType);
                editor.putString("old", old);
                editor.putString("mobile_enter", sp.getString("mobile",""));
                editor.commit();
                // mobile falls back to "000" when unset. CET is the value loadBMI stored; if that
                // response never arrived, "1" is sent instead.
                String mobile = Activity4.this.sp.getString("mobile", "000");
                // The argument order means rejimType travels as the global parameter and CET as
                // diet.
                saveUserInfo(ghad, old, weightKG, sex, active, rejimType, hand, Activity4.this.sp.getString("CET", "1"), mobile);
                Intent intent = new Intent(Activity4.this, MainPage
                        .class);
                startActivity(intent);
                // finish removes this screen, so pressing back from MainPage does not return to
                // the selection.
                finish();
                dialog.dismiss();
            }
        });
        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the dialog, leaving the selection screen as it was for review.
                dialog.dismiss();
            }
        });// end of btn
        dialog.show();

    }// end of dialogEnter

    /**
     * Returns true when the active network is connected or still connecting. getActiveNetworkInfo
     * returns null when no network is active, which the null test turns into false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager)
                getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        //should check null because in air plan mode it will be null
        return (netInfo != null && netInfo.isConnectedOrConnecting());
    }// end of check connection

    /**
     * Notice shown by the confirm button when isOnline returns false.
     */
    private void dialogNet() {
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
        txt_icon.setText(getResources().getString(R.string.about));
        txt_ok.setText("باشه");
        txt_title.setText("اینترنت");
        txt_matn.setText("اینترنت دستگاه را روشن کنید.");
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }// end of dialog

    /**
     * Sends the user profile to the server as query parameters of a GET request. The JSON reply is
     * only logged and errors are ignored, so the caller never waits for the outcome or learns of
     * it.
     */
    private void saveUserInfo(String ghad, String old, String weightKG, String sex,
                                  String active, String global, String hand, String diet, String mobile) {
        // timeHouer is the current time in whole minutes since the epoch: 1,200,000 ms divided by
        // 60,000 gives 20. Values are appended exactly as given, and weightG is not among them.
        urlJsonArry = G.Domain_URL + "/SaveUserInfo.php" + "?" +
                "ghad=" + ghad +
                "&old=" + old +
                "&weightKG=" + weightKG +
                "&sex=" + sex +
                "&diet=" + diet +
                "&active=" + active +
                "&global=" + global +
                "&hand=" + hand +
                "&mobile=" + mobile +
                "&timeHouer=" + System.currentTimeMillis() / 60000L;

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity4___saveUserInfo");
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        // Queued on the app-wide request queue held by G; Volley performs the request in the
        // background and calls back on the main thread.
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Asks the server to compute body figures from the profile. Height, weight and age are sent
     * under the names height, weight and year.
     */
    private void loadBMI(final String ghad, final String old, final String weightKG, final String sex,
                             final String active, final String global, final String hand) {
        urlJsonArry = G.Domain_URL + "/formul.php" + "?" +
                "sex=" + sex +
                "&height=" + ghad +
                "&hand=" + hand +
                "&weight=" + weightKG +
                "&year=" + old +
                "&activity=" + active +
                "&global=" + global;
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity4___loadBMI");

                        try {
                            // Only the first array element is read. It must be an object with BMI,
                            // VaznEdeal, x1, x2 and CET fields; a missing field raises
                            // JSONException before any view changes.
                            JSONObject object = (JSONObject) response.get(0);
                            String BMI = object.getString("BMI");
                            String VaznEdeal = object.getString("VaznEdeal");
                            String x1 = object.getString("x1");
                            String x2 = object.getString("x2");
                            String CET = object.getString("CET");

                            // CET is committed before the numbers are formatted, so the confirm
                            // handler can send it later even if a view update below fails.
                            sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString("CET", CET);
                            editor.commit();

                            // Each figure is shown with one decimal, so "24.567" becomes "24.6".
                            // x1 and x2 are joined by the word between them to show a range, such
                            // as 55.0 to 70.0.
                            txt_act4_title6.setText(String.format("%.1f", Float.parseFloat(BMI)));
                            txt_act4_title66.setText(String.format("%.1f", Float.parseFloat(VaznEdeal)));
                            txt_act4_title7.setText(String.format("%.1f", Float.parseFloat(x1)) + " تا " + String.format("%.1f", Float.parseFloat(x2)));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }, new Response.ErrorListener() {
            // Network and server errors are ignored, leaving the summary views and the stored CET
            // unchanged.
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Posts the close to the UI thread; from the shown caller, which already runs there, this
     * queues it after the current event.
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
     * Chooses between closeDrawer and openDrawer from the current state of the end-side drawer.
     */
    public void checkDrawerState() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }// end of drawer

    /**
     * Rules dialog: its body text loads from the server while a loading indicator is visible, and
     * a link view opens a policy page outside the app.
     */
    private void dialogLaws() {
        final Dialog dialog = new Dialog(Activity4.this, R.style.PauseDialog);
        final Window window = dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool2);
        dialog.setCancelable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        final TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_url = dialog.findViewById(R.id.txt_url);
        final AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);
        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_url.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // Started before the dialog is shown. The response fills txt_matn whenever it arrives,
        // even if the dialog has been closed by then.
        getLaws(avloading,txt_matn);
        txt_icon.setText("");
        txt_ok.setText("بستن");
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Uses ACTION_VIEW so the system chooses the app that opens the page.
        txt_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://app-maker.example/privacypolicy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        dialog.show();
    }// end of dialog

    /**
     * Fetches the rules text and hides the indicator in both the success and the error callback.
     * The local urlJsonArry shadows the field, so the URL shared by loadBMI and saveUserInfo is
     * left alone.
     */
    private void getLaws(final AVLoadingIndicatorView loading, final TextView txt_matn) {
        loading.setVisibility(View.VISIBLE);
        String urlJsonArry = G.Domain_URL + "/getFaq.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {
                        Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity4___getLaws");
                        loading.setVisibility(View.GONE);
                        try {
                            // Only faq_question of the first array object is shown. A JSON error
                            // prints a stack trace and leaves the layout's text in place.
                            JSONObject object = (JSONObject) response.get(0);
                            String faq_question = object.getString("faq_question");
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
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Exit confirmation; accepting closes the app's activities, and declining only closes the
     * dialog.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(Activity4.this, R.style.PauseDialog);
        final Window window = dialog.getWindow();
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
                // finishAffinity finishes this activity and every activity below it in the current
                // task that has the same affinity.
                ActivityCompat.finishAffinity(Activity4.this);
            }
        });// end of btn
        txt_dialog_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });// end of btn

        dialog.show();
    }// end of dialog

}// END MAIN

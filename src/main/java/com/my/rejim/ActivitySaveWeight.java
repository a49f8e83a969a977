/*
 * Lets the user record a new body weight and, when the server allows it, ask for a lower daily
 * calorie target. onCreate reads the cached profile from the "setting" preferences, counts the
 * stored kilograms and grams up into two labels, and asks the server whether the calorie-reduction
 * button may be shown. It also wires a side drawer whose entries open other screens or dialogs.
 * The weight is saved only from a confirmation dialog: its OK handler writes the picker values
 * back to preferences, restarts the counters and sends a whole-kilogram value to the server. Every
 * server call is a GET request whose reply only changes views or shows a toast.
 */
package com.my.rejim;

import android.animation.Animator;
import android.animation.ValueAnimator;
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
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySaveWeight extends AppCompatActivity {

    private Toolbar tool_bar;
    public DrawerLayout mDrawerLayout;

    /**
     * Eight separately loaded copies of the same fade animation. Some are shared: b5 serves two
     * views and b7 serves four. Each click replaces the shared copy's listener, so the action that
     * runs when the fade ends belongs to the view clicked last.
     */
    Animation anim_fade_b1;
    Animation anim_fade_b2;
    Animation anim_fade_b3;
    Animation anim_fade_b4;
    Animation anim_fade_b5;
    Animation anim_fade_b6;
    Animation anim_fade_b7;
    Animation anim_fade_b8;
    /**
     * Handle to the "setting" preferences file. The weight-save handler fetches it again before
     * writing.
     */
    private SharedPreferences sp;
    /**
     * Profile values are read once in onCreate, and only the profile dialog reads them. Codes such
     * as active, sex and rejimType stay as strings and are mapped to labels there. weightKG is the
     * only one of these fields refreshed after a new weight is saved.
     */
    private String ghad;
    private String old;
    private String weightG;
    private String weightKG;
    private String sex;
    private String active;
    private String rejimType;
    private String hand;
    /**
     * numpick1 picks whole kilograms in 10..250. numpick2 picks a hundreds-of-grams index in 0..9,
     * which the formatter shows as 0..900.
     */
    private NumberPicker numpick1;
    private NumberPicker numpick2;

    private TextView txt_my_weight;
    private TextView txt_my_weight2;
    /**
     * The calorie button and txt_5 are fields rather than locals because the server reply in
     * CheckDecreseCET changes their visibility after onCreate has returned.
     */
    private Button btn_act_save_weight_ok;
    private TextView txt_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_weight);

        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        // Every profile field defaults to the empty string. A missing key therefore shows as blank
        // in the profile dialog, and the equals checks there match none of their cases.
        sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
        ghad = sp.getString("ghad", "");
        old = sp.getString("old", "");
        weightKG = sp.getString("weightKG", "");
        weightG = sp.getString("weightG", "");
        sex = sp.getString("sex", "");
        active = sp.getString("active", "");
        rejimType = sp.getString("rejimType", "");
        hand = sp.getString("hand", "");
        // These two reads repeat the weight keys with "0" as the default so the counters below
        // always get a number to parse. A stored value that is not an integer makes
        // Integer.parseInt throw, and onCreate fails.
        String weight = sp.getString("weightKG", "0");
        String weight2 = sp.getString("weightG", "0");

        anim_fade_b1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b7 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b8 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);

        tool_bar = findViewById(R.id.app_bar);
        final TextView txt_main_share = findViewById(R.id.txt_main_share);
        final TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        mDrawerLayout = findViewById(R.id.drawer_layout);
        txt_main_menu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_share.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_logo.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        numpick1 = findViewById(R.id.numpick1);
        numpick2 = findViewById(R.id.numpick2);


        final TextView txt_menu0 = findViewById(R.id.txt_menu0);
        final TextView txt_menu1 = findViewById(R.id.txt_menu1);
        final TextView txt_menu2 = findViewById(R.id.txt_menu2);
        final TextView txt_menu3 = findViewById(R.id.txt_menu3);
        final TextView txt_menu4 = findViewById(R.id.txt_menu4);
        final TextView txt_menu5 = findViewById(R.id.txt_menu5);
        final TextView txt_menu7 = findViewById(R.id.txt_menu7);
        final TextView txt_menup = findViewById(R.id.txt_menup);


        final LinearLayout lin_menu0 = findViewById(R.id.lin_menu0);
        final LinearLayout lin_menu1 = findViewById(R.id.lin_menu1);
        final LinearLayout lin_menu2 = findViewById(R.id.lin_menu2);
        final LinearLayout lin_menu3 = findViewById(R.id.lin_menu3);
        final LinearLayout lin_menu4 = findViewById(R.id.lin_menu4);
        final LinearLayout lin_menu5 = findViewById(R.id.lin_menu5);
        LinearLayout lin_menu6 = findViewById(R.id.lin_menu6);
        final LinearLayout lin_menu7 = findViewById(R.id.lin_menu7);
        LinearLayout lin_menu_setting = findViewById(R.id.lin_menu_setting);

        final TextView txt_menu_awe0 = findViewById(R.id.txt_menu_awe0);
        final TextView txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        final TextView txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        final TextView txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        final TextView txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        final TextView txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);
        TextView txt_menu_awe6 = findViewById(R.id.txt_menu_awe6);
        final TextView txt_menu_awe7 = findViewById(R.id.txt_menu_awe7);
        final TextView txt_menu_awe_p = findViewById(R.id.txt_menu_awe_p);

        txt_my_weight = findViewById(R.id.txt_my_weight);
        txt_my_weight2 = findViewById(R.id.txt_my_weight2);
        TextView txt_down1 = findViewById(R.id.txt_down1);
        TextView txt_down2 = findViewById(R.id.txt_down2);
        Button btn_change_new_w = findViewById(R.id.btn_change_new_w);
        btn_act_save_weight_ok = findViewById(R.id.btn_act_save_weight_ok);
        txt_5 = findViewById(R.id.txt_5);

        TextView txt_4 = findViewById(R.id.txt_4);
        TextView txt_3 = findViewById(R.id.txt_3);
        TextView txt_2 = findViewById(R.id.txt_2);
        TextView txt_1 = findViewById(R.id.txt_1);



        // Sends the visibility check before the rest of the setup. The reply arrives later on the
        // main thread, so until then the calorie button and txt_5 keep the visibility set in the
        // layout.
        CheckDecreseCET ();

        // Counts each label up from 0 over 4.5 seconds. weightG is stored as a count of hundreds,
        // so a stored "5" animates to 500 g and a stored "0" stays at 0 g.
        numberCounter(0,Integer.parseInt(weight),4500,txt_my_weight," kg");
        numberCounter(0,Integer.parseInt(weight2)*100,4500,txt_my_weight2," g");


        // The gram picker shows its values in steps of 100.
        NumberPicker.Formatter formatter = new NumberPicker.Formatter() {
            @Override
            public String format(int value) {
                // For example, index 7 is displayed as "700". The picker's own value stays 7, and
                // that is what the save handler reads and multiplies.
                return "" + value * 100;
            }
        };

        numpick2.setFormatter(formatter);


        // These bounds give 10..250 kg and 0..900 g in steps of 100. The save handler relies on
        // numpick2 never exceeding 9 when it divides grams back by 100.
        numpick1.setMaxValue(250);
        numpick2.setMaxValue(9);

        numpick1.setMinValue(10);
        numpick2.setMinValue(0);

// The pickers always open at 75 kg and 500 g. They are not preset from the stored weight shown in
// the labels.
numpick1.setValue(75);
numpick2.setValue(5);



        btn_change_new_w.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu0.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menup.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_my_weight.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_my_weight2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_menu_awe0.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe1.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe6.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe7.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe_p.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe6.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_down1.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_down2.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));

        txt_1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        btn_act_save_weight_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        txt_main_logo.setText("ثبت وزن جدید");


        // The menu icon toggles the drawer only after its fade finishes, because checkDrawerState
        // runs from onAnimationEnd rather than directly from the click.
        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                txt_main_menu.startAnimation(anim_fade_b1);
                anim_fade_b1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        checkDrawerState();
                    }
                });
            }
        });
        // Each drawer entry follows the same pattern: fade the tapped view, then act in
        // onAnimationEnd. Entry 0 opens MainPage on top of this screen without finishing it, so
        // back returns here.
        lin_menu0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu0.startAnimation(anim_fade_b2);
                anim_fade_b2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Intent intent = new Intent(ActivitySaveWeight.this, MainPage.class);
                        startActivity(intent);

                    }
                });
            }
        });
        // Entry 1 opens ActivityHelp in the same way, leaving this activity on the back stack.
        lin_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu1.startAnimation(anim_fade_b3);
                anim_fade_b3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        Intent intent = new Intent(ActivitySaveWeight.this, ActivityHelp.class);
                        startActivity(intent);
                    }
                });
            }
        });
        // Entry 2 only closes the drawer and leaves this screen as it is.
        lin_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu2.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        closeDrawer();
                    }
                });
            }
        });

        // Entry 5 shows the exit confirmation. It installs its listener on the shared anim_fade_b7
        // before the fade ends, which is what routes this fade to dialogExit.
        lin_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu5.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialogExit();
                    }
                });
            }
        });

        // Entry 6 opens the terms dialog, again through the shared anim_fade_b7.
        lin_menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu6.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialogLaws();
                    }
                });
            }
        });



        // The settings entry opens the read-only profile dialog, which can in turn lead to the
        // change-info dialog.
        lin_menu_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu_setting.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialogProfile();
                    }
                });
            }
        });




        // Entry 3 asks whether to reset the profile. It shares anim_fade_b5 with the calorie
        // button, so quickly tapping both leaves only the second tap's action attached.
        lin_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu3.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        dialogChangeInfo();
                    }
                });
            }
        });
        // Entry 4 opens ActivityExitPage, the same screen the profile dialog's exit label opens.
        lin_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu4.startAnimation(anim_fade_b6);
                anim_fade_b6.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        Intent intent = new Intent(ActivitySaveWeight.this, ActivityExitPage.class);
                        startActivity(intent);

                    }
                });
            }
        });
        // This button only opens the confirmation dialog. The weight is written to preferences and
        // the server only when that dialog's OK label is tapped.
        btn_change_new_w.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_change_new_w.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                       dialogChangeDone();
                    }
                });
            }
        });
        // This button is hidden when the server reports notlow as "1". A tap sends a request and
        // then asks the user about lowering calories (see decreseDiet).
        btn_act_save_weight_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btn_act_save_weight_ok.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        decreseDiet();
                    }
                });
            }
        });
        // Entry 7 shares the app through the system chooser, sending the share_app string resource
        // as plain text.
        lin_menu7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lin_menu7.startAnimation(anim_fade_b8);
                anim_fade_b8.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // The chooser title is a fixed Persian string. If no app accepts
                        // text/plain, the chooser has nothing to list.
                        String shareBody = getResources().getString(R.string.share_app);
                        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "ارسال لینک دانلود برنامه از طریق"));
                    }
                });
            }


        });









    }

    /**
     * Both drawer helpers post through runOnUiThread. That call runs the action at once on the
     * main thread and queues it from any other thread. The drawer is attached at Gravity.END.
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
     * Toggles by reading the END drawer's current state: a tap while it is open closes it, and the
     * next tap opens it.
     */
    public void checkDrawerState() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) {
            closeDrawer();
        } else {
            openDrawer();
        }
    }

    /**
     * A confirmation dialog sized to 98% of the screen width, keeping the layout's default texts.
     * Yes calls ActivityCompat.finishAffinity, which finishes this activity and those below it in
     * the task that share its affinity. No only dismisses the dialog.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        // The title feature has to be requested before setContentView. Android rejects
        // requestFeature once content has been set, so these two calls keep this order in every
        // dialog here.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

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

                ActivityCompat.finishAffinity(ActivitySaveWeight.this);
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
     * Animates an integer label from `from` to `to` over `time` milliseconds, writing the current
     * value plus unit on each frame. For example, (0, 72, 4500, label, " kg") ends showing "72
     * kg". The method is static and touches no activity state, only the label it is given.
     */
    public static void numberCounter(int from, int to, int time, final TextView text,final String unit){
        final ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.setDuration(time);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                text.setText(animation.getAnimatedValue() + unit);
            }
        });

        animator.start();

        // This listener is attached after start() and all its callbacks are empty, so it has no
        // effect on the count.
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
     * Reuses the dialog_exit layout and overwrites its icon, labels and texts to ask whether the
     * user wants to change their profile.
     */
    private void dialogChangeInfo() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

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

        txt_icon.setText(getResources().getString(R.string.accounts));
        txt_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_dialog_no.setText("خیر");
        txt_dialog_yes.setText("بله");
        txt_dialog_title.setText("تغییر مشخصات");
        txt_dialog_title1.setText("آیا قصد دارید مشخصات خود را عوض کنید؟؟");

        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // On Yes, the server is notified first with the stored mobile number, and its
                // reply is ignored. Each profile key and CET is then removed. commit writes
                // synchronously, so the keys are gone before Activity3 starts and reads them. The
                // in-memory fields of this activity keep their old values.
                changeInfoInDB(sp.getString("mobile","") );
                sp.edit().remove("ghad").commit();
                sp.edit().remove("old").commit();
                sp.edit().remove("weightKG").commit();
                sp.edit().remove("weightG").commit();
                sp.edit().remove("sex").commit();
                sp.edit().remove("active").commit();
                sp.edit().remove("rejimType").commit();
                sp.edit().remove("hand").commit();
                sp.edit().remove("CET").commit();

                Intent intent = new Intent(ActivitySaveWeight.this, Activity3.class);
                startActivity(intent);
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
     * The message saying the new weight was saved is shown first. The save itself runs only when
     * OK is tapped; dismissing any other way writes nothing.
     */
    private void dialogChangeDone() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_matn = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);


        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));



        txt_icon.setText(getResources().getString(R.string.weight));
        txt_ok.setText("باشه");
        txt_title.setText("تغییر وزن");
        txt_matn.setText("وزن جدید شما ثبت شد.");

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                // The pickers are read when OK is tapped. newG is in grams, so picker index 6
                // gives 600.
                int newKG = numpick1.getValue();
                int newG = numpick2.getValue() * 100;
                sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);

                SharedPreferences.Editor edit = sp.edit();
                edit.putString("weightKG", "" + newKG);
                // weightG is stored back as a hundreds count, so newG / 100 restores the picker
                // index. This is the inverse of the ×100 applied in onCreate; for example, 600 is
                // stored as "6".
                edit.putString("weightG", "" + (newG / 100));
                edit.commit();
                // Only weightKG is refreshed in memory, which lets the profile dialog show the new
                // kilograms without reloading preferences.
                weightKG = "" + newKG;

                // Restarts both counters from 0 so the labels animate up to the newly chosen
                // weight.
                numberCounter(0, newKG, 4500, txt_my_weight, " kg");
                numberCounter(0, newG, 4500, txt_my_weight2, " g");

                // The server receives whole kilograms, rounded half up: 72 kg with index 6 (600 g)
                // sends "73", and 72 kg with index 4 sends "72". The time value is current epoch
                // milliseconds divided by 60000, that is, whole minutes since the epoch.
                if (numpick2.getValue() >= 5)
                    updateNewWeight(sp.getString("mobile", ""), "" + (numpick1.getValue() + 1), "" + System.currentTimeMillis() / (1000 * 60))
                    ;
                else
                    updateNewWeight(sp.getString("mobile", ""), "" + (numpick1.getValue()), "" + System.currentTimeMillis() / (1000 * 60))
                    ;
            }
        });


        dialog.show();
    }

    /**
     * Builds a GET URL with the three values appended to the query string as they are, without URL
     * encoding. The outcome is reported with a toast. The reply body is never read; only success
     * or error decides which toast appears.
     */
    private void updateNewWeight(String mobile, String newWeight, String updateTime) {
        String urlJsonArry = G.Domain_URL + "/UpdateWeight.php?" + "newweight=" + newWeight + "&mobile=" + mobile + "&updateTime=" + updateTime;
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Toast.makeText(getApplicationContext(),
                        "وزن جدید شما ذخیره شد", Toast.LENGTH_SHORT).show();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Toast.makeText(getApplicationContext(),
                        "وزن جدید شما ذخیره نشد", Toast.LENGTH_SHORT).show();
            }
        });
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Notifies the server about a profile change for the given number. Both callbacks are empty,
     * so success and failure look the same to the user.
     */
    private void changeInfoInDB(String mobile) {
        String urlJsonArry = G.Domain_URL + "/changeInfo.php?" + "mobile=" + mobile;
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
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
     * Shows the profile from the fields read in onCreate, plus the weightKG refreshed by a save.
     * The dialog is 95% of the screen width, slightly narrower than the others here.
     */
    private void dialogProfile() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().
                requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txt_p1 = dialog.findViewById(R.id.txt_p1);
        TextView txt_p2 = dialog.findViewById(R.id.txt_p2);
        TextView txt_p3 = dialog.findViewById(R.id.txt_p3);
        TextView txt_p4 = dialog.findViewById(R.id.txt_p4);
        TextView txt_p5 = dialog.findViewById(R.id.txt_p5);
        TextView txt_p6 = dialog.findViewById(R.id.txt_p6);
        TextView txt_p7 = dialog.findViewById(R.id.txt_p7);

        TextView txt_p_t1 = dialog.findViewById(R.id.txt_p_t1);
        TextView txt_p_t2 = dialog.findViewById(R.id.txt_p_t2);
        TextView txt_p_t3 = dialog.findViewById(R.id.txt_p_t3);
        TextView txt_p_t4 = dialog.findViewById(R.id.txt_p_t4);
        TextView txt_p_t5 = dialog.findViewById(R.id.txt_p_t5);
        TextView txt_p_t6 = dialog.findViewById(R.id.txt_p_t6);
        TextView txt_p_t7 = dialog.findViewById(R.id.txt_p_t7);


        TextView txt_p_edit = dialog.findViewById(R.id.txt_p_edit);
        TextView txt_p_exit = dialog.findViewById(R.id.txt_p_exit);

        EditText edt_p = dialog.findViewById(R.id.edt_p);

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


        // ghad, weightKG, old and hand are shown as the raw strings from preferences. The coded
        // values below are mapped to words.
        txt_p_t1.setText(ghad);
        txt_p_t2.setText(weightKG);
        txt_p_t3.setText(old);

        // Activity codes "1".."4" map to increasing activity labels. Any other value, including
        // the empty default, leaves whatever text the layout holds.
        if (active.equals("1")) {
            txt_p_t4.setText("کم");
        }
        if (active.equals("2")) {
            txt_p_t4.setText("متوسط");
        }
        if (active.equals("3")) {
            txt_p_t4.setText("خوب");
        }
        if (active.equals("4")) {
            txt_p_t4.setText("زیاد");
        }

        // rejimType "1" is shown as a weight-loss diet and "2" as a weight-maintenance diet. Other
        // values leave the layout text.
        if (rejimType.equals("1")) {
            txt_p_t5.setText("رژیم کاهش وزن");
        }
        if (rejimType.equals("2")) {
            txt_p_t5.setText("رژیم تثبیت وزن");
        }


        // sex "0" is shown as woman and "1" as man. Any other value leaves the layout text.
        if (sex.equals("0")) {
            txt_p_t6.setText("زن");
        }
        if (sex.equals("1")) {
            txt_p_t6.setText("مرد");
        }
        txt_p_t7.setText(hand);


        // Edit opens the change-info dialog on top of this one without dismissing the profile
        // dialog.
        txt_p_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogChangeInfo();
            }
        });

        // Exit starts ActivityExitPage and then dismisses this dialog.
        txt_p_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ActivitySaveWeight.this, ActivityExitPage.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });


        dialog.show();
    }

    /**
     * A terms dialog with a scrolling text. The body is filled in asynchronously by getLaws, the
     * icon is cleared, and the link label opens a web page.
     */
    private void dialogLaws() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool2);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        TextView txt_matn = dialog.findViewById(R.id.txt_matn);

        TextView txt_ok = dialog.findViewById(R.id.txt_ok);

        TextView txt_url = dialog.findViewById(R.id.txt_url);

        AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);


        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_url.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // The request goes out before dialog.show(). The reply fills txt_matn later; a reply that
        // arrives after dismissal still writes into the detached view.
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
                // Opens the privacy page in whichever app handles ACTION_VIEW for this http
                // address. If none is installed, startActivity throws.
                String url = "http://diet-app.example/privacypolicy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });


        dialog.show();
    }

    /**
     * Shows the loader until a reply or an error, then hides it in both paths. The first array
     * element's "faq_question" becomes the text. An empty array or a missing key throws
     * JSONException, which is caught and printed, and the text stays unchanged.
     */
    private void getLaws(final AVLoadingIndicatorView loading, final TextView txt_matn) {
        loading.setVisibility(View.VISIBLE);
        String urlJsonArry = G.Domain_URL + "/getFaq.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                loading.setVisibility(View.GONE);
                try {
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
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * The notLowPlus request is queued as soon as this method runs, before the user answers and
     * whatever the answer is. Its reply is ignored.
     */
    private void decreseDiet() {
        String urlJsonArry = G.Domain_URL + "/notLowPlus.php?" + "mobile=" + sp.getString("mobile","");
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {


            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        });
        G.getInstance().addToRequestQueue(req);





        // Then reuses the dialog_exit layout for a yes/no question asking whether daily calorie
        // intake should drop by 100.
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);

        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, LinearLayout.LayoutParams.WRAP_CONTENT);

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

        txt_dialog_yes.setText("بله");
        txt_dialog_no.setText("خیر");
        txt_dialog_title.setText("تغییر رژیم غذایی");
        txt_dialog_title1.setText("آیا می خواهید میزان کالری دریافتی تان در رژیم غذایی به صورت روزانه 100 کالری کاهش پیدا کند؟ ");

        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Yes opens MainPage with an extra whose key and value are both "changeCET"; how
                // it is handled is decided in MainPage. No only dismisses the dialog.
                Intent h = new Intent(ActivitySaveWeight.this, MainPage.class);
                h.putExtra("changeCET","changeCET");
                startActivity(h);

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
     * Asks the server whether the calorie-reduction option is open for this number. The first
     * element's "notlow" string decides the result. "1" hides the button and txt_5, and INVISIBLE
     * keeps their space in the layout; any other value shows them. A network error, an empty array
     * or a missing key changes nothing.
     */
    private void CheckDecreseCET (){
        String urlJsonArry = G.Domain_URL + "/notlow.php?" + "mobile=" + sp.getString("mobile", "");

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {
                    JSONObject jsonObject = (JSONObject) response.get(0);
                    String notlow = jsonObject.getString("notlow");

                    if (     notlow.equals("1")   ){
                        btn_act_save_weight_ok.setVisibility(View.INVISIBLE);
                        txt_5.setVisibility(View.INVISIBLE);}
                        else {
                    btn_act_save_weight_ok.setVisibility(View.VISIBLE);
                    txt_5.setVisibility(View.VISIBLE);
                      }




                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        G.getInstance().addToRequestQueue(req);
    }



}

/*
 * Shows one day of a diet plan loaded from a web service, lets the user step between days up to a
 * limit worked out from server time, and opens dialogs and other activities from an end-side
 * drawer. The profile values and the plan number CET come from the "setting" shared preferences.
 * CET picks the table name "tbl_diet" + CET, and dayCounter picks the row within it. Every server
 * call is a Volley JsonArrayRequest whose listener updates views when the reply arrives, so each
 * display change happens after a delay. getDifferenceDays computes limitedDay and then calls
 * funClick to install the next and previous handlers, which read dayCounter and limitedDay;
 * onPause and onDestroy save dayCounter as lastDay for the next onCreate.
 */
package com.my.rejim;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley delivers responses and errors on the main thread, so every request callback in this class
 * changes views directly without posting to the UI thread.
 */
public class MainPage extends AppCompatActivity {

    /**
     * Holds the drawer that closeDrawer, openDrawer and checkDrawerState act on at the END edge.
     */
    public DrawerLayout mDrawerLayout;
    private TextView txt_main_menu, txt_main_logo, txt_main_share, txt_main_rejim, txt_main_now_txt, txt_main_day;
    private TextView txt_matn_newJay,txt_matn_law, txt_main_down1, txt_main_down2, txt_main_down3;
    private CardView card_main_down1, card_main_down2, card_main_down3, card_pre, card_next, card_now;
    private Toolbar tool_bar;

    /**
     * diff is the minute count from the latest getDifferenceDays reply. limitedDay is the highest
     * day the next button may move to, and stays 1 until the first reply arrives.
     */
    private int diff = 0, limitedDay = 1;

    /**
     * Each request builder overwrites this before building its request. The request copies the
     * string when it is built, so overlapping requests do not disturb each other.
     */
    private String urlJsonArry = "";
    private SharedPreferences sp;
    /**
     * Read once in onCreate, with an empty string for any missing key. dialogProfile shows these
     * cached values, so later preference changes appear only after the activity is created again.
     */
    private String ghad, old, weightKG, weightG, sex, active, rejimType, hand;
    /**
     * Stored as a numeric string and appended to "tbl_diet" to name the day table. Other requests
     * read CET back from preferences, which onCreate sets to this same value.
     */
    private String CET;
    /**
     * The 1-based day saved by onPause and onDestroy, with 1 as the default on first launch.
     */
    private int lastDay = 1;

    // __________ fade animation ___________________
    Animation anim_fade_b1, anim_fade_b2, anim_fade_b3, anim_fade_b4, anim_fade_b5, anim_fade_b6,anim_fade_b7, anim_fade_b8;
    /**
     * Loaded from the same resource as the button fades. Kept separate so the next and previous
     * cards each own their listener.
     */
    Animation anim_fade_pre, anim_fade_next, anim_fade_now;
    /**
     * A second back press within this many milliseconds of the previous one exits.
     */
    private static final int TIME_INTERVAL = 2000; // 2 seconds
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long mBackPressed;
    private AVLoadingIndicatorView rejim_loading;
    /**
     * The 1-based day being shown. Row index is dayCounter - 1, so day 1 reads element 0. The
     * buttons keep it between 1 and 169.
     */
    private int dayCounter = 1;


    /**
     * The order matters: preferences and CET must be settled before the first day request builds
     * its table name, and dayCounter must be set before the day label text is built from it.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_page);

        mDrawerLayout = findViewById(R.id.drawer_layout);
        tool_bar = findViewById(R.id.app_bar);

        txt_main_share = findViewById(R.id.txt_main_share);
        txt_main_menu = findViewById(R.id.txt_main_menu);
        txt_main_logo = findViewById(R.id.txt_main_logo);
        rejim_loading = findViewById(R.id.rejim_loading);
        card_pre = findViewById(R.id.card_pre);
        card_next = findViewById(R.id.card_next);
        card_now = findViewById(R.id.card_now);


        // Keys missing from the file come back as empty strings. The profile dialog compares them
        // only with equals, so empty values just leave its labels unset.
        sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        ghad = sp.getString("ghad", "");
        old = sp.getString("old", "");
        weightKG = sp.getString("weightKG", "");
        weightG = sp.getString("weightG", "");
        sex = sp.getString("sex", "");
        active = sp.getString("active", "");
        rejimType = sp.getString("rejimType", "");
        hand = sp.getString("hand", "");


        // Only when the launch extra "changeCET" holds the value "changeCET" is the stored CET
        // lowered by one. For example, stored "5" becomes "4". Any other extra value, or no
        // extras, keeps the stored value, defaulting to "1".
        Bundle ex = getIntent().getExtras();
        if (ex != null) {
            String changeCET = ex.getString("changeCET");
            if (changeCET.equals("changeCET")) {
                CET = (Integer.parseInt(sp.getString("CET", "1")) - 1) + "";
            } else
                CET = sp.getString("CET", "1");
        } else
            CET = sp.getString("CET", "1");

        // The chosen CET is written back with commit, which writes synchronously. Later reads of
        // "CET" from preferences, and the next launch without the extra, then see the lowered
        // value, so "4" stays "4".
        sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = sp.edit();
        edit.putString("CET", CET);
        edit.commit();


        TextView txt_main_left = findViewById(R.id.txt_main_left);
        TextView txt_main_left_txt = findViewById(R.id.txt_main_left_txt);
        TextView txt_main_right_txt = findViewById(R.id.txt_main_right_txt);
        TextView txt_main_right = findViewById(R.id.txt_main_right);

        TextView txt_main_now = findViewById(R.id.txt_main_now);
        txt_main_now_txt = findViewById(R.id.txt_main_now_txt);

        txt_main_down1 = findViewById(R.id.txt_main_down1);
        txt_main_down2 = findViewById(R.id.txt_main_down2);
        txt_main_down3 = findViewById(R.id.txt_main_down3);

        card_main_down1 = findViewById(R.id.card_main_down1);
        card_main_down2 = findViewById(R.id.card_main_down2);
        card_main_down3 = findViewById(R.id.card_main_down3);


        //_____________  reference drawer menu ______________
        TextView txt_menu_awe0 = findViewById(R.id.txt_menu_awe0);
        TextView txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        TextView txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        TextView txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        TextView txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        TextView txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);
        TextView txt_menu_awe6 = findViewById(R.id.txt_menu_awe6);
        TextView txt_menu_awe7 = findViewById(R.id.txt_menu_awe7);
        TextView txt_menu_awe_p = findViewById(R.id.txt_menu_awe_p);

        TextView txt_menu0 = findViewById(R.id.txt_menu0);
        TextView txt_menu1 = findViewById(R.id.txt_menu1);
        TextView txt_menu2 = findViewById(R.id.txt_menu2);
        TextView txt_menu3 = findViewById(R.id.txt_menu3);
        TextView txt_menu4 = findViewById(R.id.txt_menu4);
        TextView txt_menu5 = findViewById(R.id.txt_menu5);
        TextView txt_menu6 = findViewById(R.id.txt_menu6);
        TextView txt_menu7 = findViewById(R.id.txt_menu7);
        TextView txt_menup = findViewById(R.id.txt_menup);


        LinearLayout lin_menu0 = findViewById(R.id.lin_menu0);
        LinearLayout lin_menu1 = findViewById(R.id.lin_menu1);
        LinearLayout lin_menu2 = findViewById(R.id.lin_menu2);
        LinearLayout lin_menu3 = findViewById(R.id.lin_menu3);
        LinearLayout lin_menu4 = findViewById(R.id.lin_menu4);
        LinearLayout lin_menu5 = findViewById(R.id.lin_menu5);
        LinearLayout lin_menu6 = findViewById(R.id.lin_menu6);
        LinearLayout lin_menu7 = findViewById(R.id.lin_menu7);
        LinearLayout lin_menu_setting = findViewById(R.id.lin_menu_setting);

        txt_main_rejim = findViewById(R.id.txt_main_rejim);
        txt_main_day = findViewById(R.id.txt_main_day);
        // setPadding takes pixels: 50 on the left and right and 10 on the top and bottom.
        txt_main_rejim.setPadding(50,10,50,10);


       // Restores the day saved by onPause or onDestroy. It falls back to 1 when nothing has been
       // saved yet.
       lastDay = sp.getInt("lastDay",1);
       // The request is asynchronous, so the text fills in later. lastDay is 1-based, so day 1
       // reads element 0.
       getMainRejim("tbl_diet" + CET, lastDay - 1);
       // Set after the request is queued. The request already has its index, so the order here
       // does not change which row is fetched.
       dayCounter = lastDay;

       // Starts the first limit fetch. Its reply calls funClick, which replaces the placeholder
       // next and previous listeners set further down.
       getDifferenceDays();

        txt_main_menu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_share.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_left.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_left_txt.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_right_txt.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_right.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));

        txt_main_now.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_now_txt.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_main_down1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_down2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_down3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_menu0.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menup.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_main_logo.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_rejim.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_day.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        txt_menu_awe0.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe1.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe_p.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe6.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe7.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));


        // _______________ button fade animation __________________
        anim_fade_b1 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b2 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b3 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b4 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b5 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b6 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b7 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_b8 = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_pre = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_next = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);
        anim_fade_now = AnimationUtils.loadAnimation(getBaseContext(), R.anim.fade_button);

        txt_main_logo.setText("رژیم غذایی من");
        // Built from dayCounter, which by now holds the restored lastDay.
        txt_main_now_txt.setText(" رژیم روز" + dayCounter);

        // Placeholder handler in use until the first getDifferenceDays reply. It only refetches
        // the limit and does not move the day.
        card_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDifferenceDays();
            }
        });

        // Placeholder like the next card's. A reply to its fetch installs the real previous
        // handler.
        card_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDifferenceDays();
            }
        });

        // Each tap plays the fade first and toggles the drawer only when the fade ends.
        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                txt_main_menu.startAnimation(anim_fade_b1);
                // The listener is set right after startAnimation. That still works because the
                // animation runs on later frames. anim_fade_b1 is shared with card_main_down2, so
                // each click sets its own listener again before the end fires.
                anim_fade_b1.setAnimationListener(new Animation.AnimationListener() {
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

        // Only closes the drawer after the fade and opens nothing.
        lin_menu0.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu0.startAnimation(anim_fade_b2);
                anim_fade_b2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        closeDrawer();
                    }
                });
            }
        });

        // Starts the help activity, then closes the drawer so it is shut when the user comes back.
        lin_menu1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu1.startAnimation(anim_fade_b3);
                anim_fade_b3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent(MainPage.this, ActivityHelp.class);
                        startActivity(intent);
                        closeDrawer();
                    }
                });
            }
        });

        // Same pattern as the help item, opening ActivitySaveWeight.
        lin_menu2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu2.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent(MainPage.this, ActivitySaveWeight.class);
                        startActivity(intent);
                        closeDrawer();
                    }
                });
            }
        });

        // Opens the change-info confirmation and leaves the drawer as it is.
        lin_menu3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu3.startAnimation(anim_fade_b5);
                anim_fade_b5.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogChangeInfo();
                    }
                });
            }
        });

        // Opens ActivityExitPage and closes the drawer, as the help item does.
        lin_menu4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu4.startAnimation(anim_fade_b6);
                anim_fade_b6.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent intent = new Intent(MainPage.this, ActivityExitPage.class);
                        startActivity(intent);
                        closeDrawer();
                    }
                });
            }
        });

        // Shows the exit confirmation and closes the drawer behind it.
        lin_menu5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu5.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogExit();
                        closeDrawer();
                    }
                });

            }
        });
        // anim_fade_b7 is shared by three drawer items. Each click replaces its listener, so the
        // end action that runs belongs to the item clicked most recently.
        lin_menu_setting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu_setting.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogProfile();
                    }
                });

            }
        });
        // Opens the laws dialog. It also shares anim_fade_b7 with the two items above.
        lin_menu6.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu6.startAnimation(anim_fade_b7);
                anim_fade_b7.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogLaws();
                    }
                });

            }
        });

        // dayCounter is read when the fade ends, so the dialog shows the day on screen at that
        // moment.
        card_main_down1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                card_main_down1.startAnimation(anim_fade_b3);
                anim_fade_b3.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogTodayMessage(dayCounter,"tbl_jaigozin");
                    }
                });
            }
        });

        // Same dialog as the first card but for the "tbl_payam" table, which shows no share button
        // or selection row.
        card_main_down2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                card_main_down2.startAnimation(anim_fade_b1);
                anim_fade_b1.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        dialogTodayMessage(dayCounter,"tbl_payam");
                    }
                });
            }
        });

        // Opens ActivityTypeNarmesh with no extras.
        card_main_down3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                card_main_down3.startAnimation(anim_fade_b2);
                anim_fade_b2.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        Intent h = new Intent(MainPage.this, ActivityTypeNarmesh.class);
                        startActivity(h);
                    }
                });
            }
        });

        // Shares whatever txt_main_rejim shows when the fade ends. If the day request has not
        // answered yet, that is the layout's starting text.
        txt_main_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                txt_main_share.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        String shareBody = txt_main_rejim.getText().toString();
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "ارسال رژیم غذایی از طریق"));
                    }
                });
            }
        });

        // Shares the fixed share_app string resource through the system chooser.
        lin_menu7.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                lin_menu7.startAnimation(anim_fade_b8);
                anim_fade_b8.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation arg0) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation arg0) {
                    }

                    @Override
                    public void onAnimationEnd(Animation arg0) {
                        String shareBody = getResources().getString(R.string.share_app);
                        Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                        sharingIntent.setType("text/plain");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                        startActivity(Intent.createChooser(sharingIntent, "ارسال لینک دانلود برنامه از طریق"));
                    }
                });
            }
        });


    }

    /**
     * runOnUiThread runs the action at once when called on the main thread. When called from
     * another thread, it posts the action to the main thread.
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
     * Toggles the END drawer. Opening and closing both go through runOnUiThread.
     */
    public void checkDrawerState() {
        if (mDrawerLayout.isDrawerOpen(Gravity.END)) closeDrawer();
        else
            openDrawer();
    }


    /**
     * Confirmation dialog: "yes" ends the app's task stack and "no" only dismisses. Cancelable, so
     * back or an outside tap also dismisses it.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        // 98% of the screen width in pixels, truncated. For example, 1080 px gives 1058.4, which
        // becomes 1058.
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
                // finishAffinity finishes this activity and the ones below it in the task that
                // share its affinity.
                ActivityCompat.finishAffinity(MainPage.this);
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
     * Reuses the exit dialog layout and replaces its icon, colors, title and button texts.
     */
    private void dialogChangeInfo() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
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
        // The icon view uses the FontAwesome typeface, so this string resource is drawn as a
        // glyph.
        txt_icon.setText(getResources().getString(R.string.accounts));
        txt_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_dialog_no.setText("خیر");
        txt_dialog_yes.setText("بله");

        txt_dialog_title.setText("تغییر مشخصات");
        txt_dialog_title1.setText("آیا قصد دارید مشخصات خود را عوض کنید؟؟");

        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The server request is queued before the keys are removed. The mobile key is not
                // removed, so it stays available for the request here and for the next limit
                // fetch.
                changeInfoInDB(sp.getString("mobile", ""));
                sp.edit().remove("ghad").commit();
                sp.edit().remove("old").commit();
                sp.edit().remove("weightKG").commit();
                sp.edit().remove("weightG").commit();
                sp.edit().remove("sex").commit();
                sp.edit().remove("active").commit();
                sp.edit().remove("rejimType").commit();
                sp.edit().remove("hand").commit();
                // With CET gone, later reads of "CET" fall back to "1". lastDay and diff stay in
                // place.
                sp.edit().remove("CET").commit();
                // Starts Activity3 after the profile keys are cleared. This dialog is not
                // dismissed here.
                Intent intent = new Intent(MainPage.this, Activity3.class);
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
     * The dayCounter parameter hides the field. The share and selection listeners capture the
     * value passed in, so they keep using the day the dialog was opened for.
     */
    private void dialogTodayMessage(int dayCounter, String table) {

        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool);
        dialog.setCancelable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        // Stored in a field because getnewJaygozine writes into it from its reply. Opening a new
        // dialog points the field at that dialog's text view.
        txt_matn_newJay = dialog.findViewById(R.id.txt_matn);
        txt_matn_newJay.setPadding(10,10,10,10);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_share = dialog.findViewById(R.id.txt_share);

        final TextView sel1 = dialog.findViewById(R.id.sel1);
        final TextView sel2 = dialog.findViewById(R.id.sel2);
        final TextView sel3 = dialog.findViewById(R.id.sel3);
        LinearLayout lin_select = dialog.findViewById(R.id.lin_select);
        AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);

        // The first option starts highlighted to match the text that get3ContentDown loads.
        sel1.setBackgroundColor(Color.parseColor("#88757575"));

        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_share.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn_newJay.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        sel1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        sel2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        sel3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // The share button and the selection row are made visible only for the "tbl_jaigozin"
        // table. Otherwise they keep their layout visibility.
        if (table.equalsIgnoreCase("tbl_jaigozin")) {
            txt_share.setVisibility(View.VISIBLE);
            lin_select.setVisibility(View.VISIBLE);
        }
        // Attached for every table. It only matters when the button is visible, which happens for
        // "tbl_jaigozin".
        txt_share.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getShareJaygozine(dayCounter);
            }
        });

        // Fills the title and body from the downContent table at row dayCounter - 1, with the
        // dialog's own spinner shown while it loads.
        get3ContentDown(table, dayCounter, txt_title, txt_matn_newJay,avloading);

        txt_icon.setText("");
        txt_ok.setText("بستن");
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        // Loads a diet row at offset 28 from the day. For example, day 3 reads element 31 of the
        // current CET table. The three options highlight one button and reset the other two to
        // colorPrimary.
        sel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel1.setBackgroundColor(Color.parseColor("#88757575"));
                sel2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sel3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                getnewJaygozine("tbl_diet" + CET, dayCounter + 28);
            }
        });


        // Offset 7: day 3 reads element 10.
        sel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel2.setBackgroundColor(Color.parseColor("#88757575"));
                sel1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sel3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                getnewJaygozine("tbl_diet" + CET, dayCounter + 7);
            }
        });

        // Offset 35: day 150 gives 185, which getnewJaygozine wraps to element 17.
        sel3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                sel3.setBackgroundColor(Color.parseColor("#88757575"));
                sel2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
                sel1.setBackgroundColor(getResources().getColor(R.color.colorPrimary));

                getnewJaygozine("tbl_diet" + CET, dayCounter + 35);

            }
        });

        dialog.show();
    }


    /**
     * i is a 0-based index into the whole table array the service returns. The reply sets the diet
     * text and a day label built from the row's own diet_day value.
     */
    private void getMainRejim(String tblName, final int i) {


        urlJsonArry = G.Domain_URL + "/service.php?tblName=" + tblName;
        // The spinner is hidden when the reply or a network error arrives.
        rejim_loading.setVisibility(View.VISIBLE);
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getMainRejim");
                rejim_loading.setVisibility(View.GONE);
                try {

                    // JSONArray.get throws JSONException when i is past the end. The catch below
                    // then leaves the old text on screen, with the spinner already hidden.
                    JSONObject rejimObject = (JSONObject) response.get(i);

                    String rejim = rejimObject.getString("diet_rejim");
                    String day = rejimObject.getString("diet_day");

                    txt_main_rejim.setText(rejim);
                    // The label uses the server's diet_day, not dayCounter, so it shows whatever
                    // day number the row holds.
                    txt_main_day.setText("رژیم غذایی روز" + day);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                rejim_loading.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);

    }


    /**
     * Fetches a whole diet table and puts one row's diet text into the current selection dialog's
     * body.
     */
    private void getnewJaygozine(String tblName, final int i) {


        urlJsonArry = G.Domain_URL + "/service.php?tblName=" + tblName;

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getnewJaygozine");
                // Also hides the main-page spinner.
                rejim_loading.setVisibility(View.GONE);
                try {

                    // days past the end of the diet wrap back to the start
                    int ii = i;
                    // Only values above 168 wrap. 168 itself reads element 168, and 185 reads
                    // element 17.
                    if (i > 168)
                        ii = i - 168;
                    JSONObject rejimObject = (JSONObject) response.get(ii);

                    String rejim = rejimObject.getString("diet_rejim");
                    String day = rejimObject.getString("diet_day");
                    // Writes to whichever dialog body txt_matn_newJay points at when the reply
                    // arrives.
                    txt_matn_newJay.setText(rejim);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);

    }


    /**
     * Loads a day's entry from downContent for the given table and CET. The title and body views
     * and the spinner belong to the caller's dialog.
     */
    private void get3ContentDown(String tblName, final int i, final TextView txt_day, final TextView txt_content, final AVLoadingIndicatorView avloading) {

        // CET is read from preferences here, not from the field, so after dialogChangeInfo has
        // removed it the value is "1".
        urlJsonArry = G.Domain_URL + "/downContent.php?tblName=" + tblName + "&CET=" + sp.getString("CET", "1");
        avloading.setVisibility(View.VISIBLE);
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___get3ContentDown");
                avloading.setVisibility(View.GONE);
                try {

                    // i is 1-based here, so day 1 reads element 0. Day 0, or a day past the end,
                    // throws JSONException, which the catch below swallows.
                    JSONObject rejimObject = (JSONObject) response.get(i - 1);

                    String day = rejimObject.getString("day");
                    String content = rejimObject.getString("content");

                    // The title is chosen by exact table name. Any other name leaves the title as
                    // it is and still sets the body.
                    if (tblName.equals("tbl_narmesh"))
                        txt_day.setText(" نرمش   ");
                    if (tblName.equals("tbl_payam"))
                        txt_day.setText(" پیام روز  " + day);
                    if (tblName.equals("tbl_jaigozin"))
                        txt_day.setText(" غذای جایگزین روز  " + day);
                    txt_content.setText(content);
                    txt_content.setPadding(10,10,10,10);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                avloading.setVisibility(View.GONE);
            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);
    }


    /**
     * Fetches the whole "tbl_jaigozin" list for the stored CET and opens the chooser with row i -
     * 1.
     */
    private void getShareJaygozine(final int i) {
        urlJsonArry = G.Domain_URL + "/downContent.php?tblName=tbl_jaigozin&CET=" + sp.getString("CET", "1");

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getShareJaygozine");
                try {

                    // 1-based like get3ContentDown. An index out of range is caught, and the
                    // chooser does not open.
                    JSONObject rejimObject = (JSONObject) response.get(i - 1);

                    String day = rejimObject.getString("day");
                    String content = rejimObject.getString("content");


                    // Uses the requested day i in the heading, not the row's own "day" field.
                    String shareBody = "غذاهای جایگزین روز " + i + " ام \n\n\n" + content;

                    Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                    sharingIntent.setType("text/plain");
                    sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                    startActivity(Intent.createChooser(sharingIntent, "ارسال رژیم جایگزین از طریق"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            // A network failure is ignored, so the share button gives no feedback.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);
    }


    /**
     * Fetches the "tbl_narmesh" list with no CET parameter and plays the row's content as a video
     * address.
     */
    private void getUrlNarmesh(final int i, final VideoView videoPlayer) {

        urlJsonArry = G.Domain_URL + "/downContent.php?tblName=tbl_narmesh";

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getUrlNarmesh");
                try {

                    JSONObject rejimObject = (JSONObject) response.get(i - 1);

                    String day = rejimObject.getString("day");
                    String content = rejimObject.getString("content");

                    // The content string is parsed as a URI and playback starts once it is set. If
                    // parsing or loading fails, that is handled inside VideoView.
                    Uri uri = Uri.parse(content);
                    videoPlayer.setVideoURI(uri);
                    videoPlayer.start();


                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Asks the server for a start time in minutes for this mobile, turns it into elapsed minutes
     * and unlocked days, then reinstalls the navigation handlers. Each reply calls funClick again,
     * which replaces the listeners with fresh ones.
     */
    public void getDifferenceDays() {
        // "000" is sent when no mobile has been stored.
        urlJsonArry = G.Domain_URL + "/howHoure.php?mobile=" + sp.getString("mobile", "000");

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getDifferenceDays");

                try {
                    // Only the first element of the reply is read. An empty array throws
                    // JSONException, and limitedDay keeps its previous value.
                    JSONObject rejimObject = (JSONObject) response.get(0);
                    String timeHouer = rejimObject.getString("timeHouer");

                    // The server value is taken as a whole number of minutes, matching the minute
                    // count computed below. A non-numeric value throws from parseInt.
                    // minutes elapsed since the server's start time
                    diff = (int) (System.currentTimeMillis() / 60000) - Integer.parseInt(timeHouer);

                    // diff is stored as a string and then read back for the day count, so
                    // limitedDay comes from the value just committed.
                    sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
                    sp.edit().remove("diff").commit();
                    SharedPreferences.Editor edit = sp.edit();
                    edit.putString("diff", diff + "");
                    edit.commit();

                    // whole days elapsed plus three unlocked days
                    // Integer division drops the part of a day. For example, 4000
                    // minutes gives 4000 / 1440 = 2, so limitedDay is 2 + 3 = 5.
                    limitedDay = Integer.parseInt(sp.getString("diff", "0")) / 1440 + 3;

                    // The handlers are installed only after limitedDay is updated, so the first
                    // install already sees the server-based limit.
                    funClick();

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            // Failures are ignored. limitedDay and the current handlers stay as they were,
            // including the placeholders if no reply has ever arrived.
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);
    }


    /**
     * Closes the END drawer first. It then checks the RIGHT drawer and only runs the double-press
     * exit logic when that drawer is not open.
     */
    @Override
    public void onBackPressed() {
        closeDrawer();
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(Gravity.RIGHT)) {
            drawer.closeDrawer(Gravity.RIGHT);
        } else if (mBackPressed + TIME_INTERVAL > System.currentTimeMillis()) {
            super.onBackPressed();
            // After the normal back handling, finishAffinity also finishes the activities below
            // this one that share its affinity.
            ActivityCompat.finishAffinity(MainPage.this);
        } else {
            Toast.makeText(getBaseContext(), "یک بار دیگر بزنید و خارج شوید", Toast.LENGTH_SHORT).show();
            mBackPressed = System.currentTimeMillis();
        }
    }


    /**
     * Tells the server about the profile change for this mobile. Both the reply and any error are
     * ignored apart from the log line.
     */
    private void changeInfoInDB(String mobile) {

        urlJsonArry = G.Domain_URL + "/changeInfo.php?mobile=" + mobile;

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___changeInfoInDB");


            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);

    }


    /**
     * Shows the cached profile values from onCreate, with buttons to change them or to open the
     * exit page.
     */
    private void dialogProfile() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.setCancelable(true);
        // 95% of the screen width. For example, 1080 px gives 1026.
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
        // active codes "1" to "4" each map to a fixed label. Any other value, including an empty
        // string, leaves the label as in the layout. rejimType and sex work the same way with
        // their own codes.
        if (active.equals("1"))
            txt_p_t4.setText("کم");
        if (active.equals("2"))
            txt_p_t4.setText("متوسط");
        if (active.equals("3"))
            txt_p_t4.setText("خوب");
        if (active.equals("4"))
            txt_p_t4.setText("زیاد");
        if (rejimType.equals("1"))
            txt_p_t5.setText("رژیم کاهش وزن");
        if (rejimType.equals("2"))
            txt_p_t5.setText("رژیم تثبیت وزن");
        if (sex.equals("0"))
            txt_p_t6.setText("زن");
        if (sex.equals("1"))
            txt_p_t6.setText("مرد");
        // hand is shown as stored, with no mapping.
        txt_p_t7.setText(hand);


        // Opens the change-info dialog on top of this one without dismissing it.
        txt_p_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialogChangeInfo();
            }
        });


        // Starts the exit page first, then dismisses this dialog.
        txt_p_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(MainPage.this, ActivityExitPage.class);
                startActivity(intent);
                dialog.dismiss();


            }
        });

        dialog.show();
    }


    /**
     * Shows the FAQ text loaded by getLaws, with a button that opens a web page in the browser
     * through ACTION_VIEW.
     */
    private void dialogLaws() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_law);
        dialog.setCancelable(true);
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.98);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);

        TextView txt_icon = dialog.findViewById(R.id.txt_icon);
        TextView txt_title = dialog.findViewById(R.id.txt_title);
        txt_matn_law = dialog.findViewById(R.id.txt_matn);
        TextView txt_ok = dialog.findViewById(R.id.txt_ok);
        TextView txt_url = dialog.findViewById(R.id.txt_url);
        AVLoadingIndicatorView avloading = dialog.findViewById(R.id.avloading);


        txt_icon.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_title.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_matn_law.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_url.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));


        // The request starts before the dialog is shown. The spinner covers the wait, and the text
        // fills in when the reply arrives.
        getLaws(avloading, txt_matn_law);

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
                String url = "http://diet-app.example/privacypolicy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });

        dialog.show();
    }


    /**
     * Only the first FAQ entry's question is shown. An empty reply leaves the text unchanged, and
     * the spinner is hidden on the reply or an error.
     */
    private void getLaws(final AVLoadingIndicatorView loading, final TextView txt_matn_law) {
        loading.setVisibility(View.VISIBLE);
        urlJsonArry = G.Domain_URL + "/getFaq.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {

            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activityMain___getLaws");
                loading.setVisibility(View.GONE);
                try {

                    JSONObject rejimObject = (JSONObject) response.get(0);


                    String faq_question = rejimObject.getString("faq_question");
                    txt_matn_law.setText(faq_question);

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

        // Adding request to request queue
        G.getInstance().addToRequestQueue(req);

    }


    /**
     * Installs the real next and previous handlers. Both start a new limit fetch, but that fetch
     * is asynchronous, so each press is checked against the limitedDay from an earlier reply.
     */
    private void funClick() {

        card_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDifferenceDays();
                // Next is allowed while limitedDay > dayCounter. For example, with limitedDay 5,
                // day 4 moves to 5. Pressing next on day 5 shows the toast naming day 6.
                if (limitedDay > dayCounter) {
                    // Day 168 still passes this check and moves to 169. Only from 169 onward does
                    // next stop at the last-day toast.
                    if (dayCounter > 168) {
                        Toast.makeText(G.context, "آخرین روز از رژیم غذایی", Toast.LENGTH_SHORT).show();
                        rejim_loading.setVisibility(View.GONE);
                    } else {
                        rejim_loading.setVisibility(View.VISIBLE);
                        // The day changes only when the fade ends. The spinner is shown first and
                        // hidden by getMainRejim's reply or error.
                        card_next.startAnimation(anim_fade_next);
                        anim_fade_next.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation arg0) {
                            }

                            @Override
                            public void onAnimationRepeat(Animation arg0) {
                            }

                            @Override
                            public void onAnimationEnd(Animation arg0) {
                                // Increment, label and fetch all happen inside onAnimationEnd, so
                                // a fetch never runs for a day that has not been counted yet.
                                dayCounter++;
                                txt_main_now_txt.setText(" روز " + dayCounter);
                                getMainRejim("tbl_diet" + CET, dayCounter - 1);
                            }
                        });
                    }
                } else {
                    // limitedDay + 1 is the first day still locked.
                    Toast.makeText(G.context, " روز " + (limitedDay + 1) + " ام برای شما تا ساعاتی دیگر قابل مشاهده است", Toast.LENGTH_SHORT).show();
                }
            }
        });


        card_pre.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDifferenceDays();
                // Day 1 is the lower bound, so previous never takes dayCounter below 1.
                if (dayCounter < 2) {
                    Toast.makeText(G.context, "اولین روز از رژیم غذایی", Toast.LENGTH_SHORT).show();
                    rejim_loading.setVisibility(View.GONE);
                } else {
                    rejim_loading.setVisibility(View.VISIBLE);
                    card_pre.startAnimation(anim_fade_pre);
                    anim_fade_pre.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation arg0) {
                        }

                        @Override
                        public void onAnimationRepeat(Animation arg0) {
                        }

                        @Override
                        public void onAnimationEnd(Animation arg0) {
                            // The mirror of next: the day drops by one and row dayCounter - 1 is
                            // fetched.
                            dayCounter--;
                            txt_main_now_txt.setText(" روز " + dayCounter);
                            getMainRejim("tbl_diet" + CET, dayCounter - 1);
                        }
                    });
                }
            }
        });


    }


    /**
     * Saves the day so the next onCreate opens on it. It is written before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("lastDay",dayCounter);
        edit.commit();
        super.onDestroy();
    }

    /**
     * Also saved on pause, since onDestroy is not always reached before the process ends. The
     * commit writes synchronously.
     */
    @Override
    protected void onPause() {
        SharedPreferences.Editor edit = sp.edit();
        edit.putInt("lastDay",dayCounter);
        edit.commit();
        super.onPause();
    }
}

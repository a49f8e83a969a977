/*
 * Shows a help screen with guide text loaded from the server, a feedback box whose text is sent to
 * the server, and an end-side drawer menu that opens other screens and dialogs. onCreate reads the
 * profile values from the "setting" preferences once, looks up and styles the views, and wires
 * every click handler. Each drawer entry and the OK button first play a fade animation and act
 * only in onAnimationEnd. The three network helpers build GET URLs from G.Domain_URL and queue
 * Volley JsonArrayRequests whose callbacks update views. dialogProfile displays the cached profile
 * values, and dialogChangeInfo clears them from preferences before opening Activity3.
 */
package com.my.rejim;

import android.app.Dialog;
import android.content.Context;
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

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * All wiring happens once in onCreate; the remaining methods are the drawer toggles, the dialogs
 * the drawer opens, and the request helpers those dialogs and buttons call.
 */
public class ActivityHelp extends AppCompatActivity{
    /**
     * The drawer is attached at Gravity.END, and every open, close and state check below uses END,
     * so a drawer placed on the start side would not respond to them.
     */
    public DrawerLayout mDrawerLayout;
    /**
     * Kept so that click handlers can read "mobile" at click time and so that dialogChangeInfo can
     * remove keys; unlike the profile strings, those reads see the current file.
     */
    private SharedPreferences sp;
    /**
     * Snapshots of the profile taken in onCreate, each "" when its key is missing; dialogProfile
     * shows these copies, so keys removed later by dialogChangeInfo still appear here until the
     * activity is created again.
     */
    private String ghad, old, weightKG, weightG, sex, active, rejimType, hand;
    private TextView txt_guid;
    private EditText edt_act_help;
    private AVLoadingIndicatorView loading;
    /**
     * Eight separate instances of the same fade animation. An Animation holds one listener, and b4
     * is started by both the OK button and lin_menu2, and b7 by lin_menu5, lin_menu_setting and
     * lin_menu6; each click calls setAnimationListener again and replaces the previous listener,
     * so the action that runs is the one attached by the most recent click.
     */
    Animation anim_fade_b1,anim_fade_b2, anim_fade_b3, anim_fade_b4 , anim_fade_b5, anim_fade_b6, anim_fade_b7, anim_fade_b8;
    private Toolbar tool_bar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // Private preferences file "setting"; every getString below falls back to "" so later
        // equals checks never see null.
        sp = G.context.getSharedPreferences("setting", Context.MODE_PRIVATE);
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
        final TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        loading = findViewById(R.id.loading);
        // The menu and share views show icon glyphs, so they get the FontAwesome typeface, while
        // text labels below get VAZIR.
        txt_main_menu.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_main_share.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));

        mDrawerLayout = findViewById(R.id.drawer_layout);

        tool_bar = findViewById(R.id.app_bar);
        TextView txt_vote = findViewById(R.id.txt_vote);
        edt_act_help = findViewById(R.id.edt_act_help);
        final Button btn_act_help_ok = findViewById(R.id.btn_act_help_ok);
        final LinearLayout lin_menu0 = findViewById(R.id.lin_menu0);
        final LinearLayout lin_menu1 = findViewById(R.id.lin_menu1);
        final LinearLayout lin_menu2 = findViewById(R.id.lin_menu2);
        final LinearLayout lin_menu3 = findViewById(R.id.lin_menu3);
        final LinearLayout lin_menu4 = findViewById(R.id.lin_menu4);
        final LinearLayout lin_menu5 = findViewById(R.id.lin_menu5);
        final LinearLayout lin_menu6 = findViewById(R.id.lin_menu6);
        final LinearLayout lin_menu7 = findViewById(R.id.lin_menu7);
        final LinearLayout lin_menu_setting = findViewById(R.id.lin_menu_setting);
        TextView txt_menu_awe0 = findViewById(R.id.txt_menu_awe0);
        TextView txt_menu_awe1 = findViewById(R.id.txt_menu_awe1);
        TextView txt_menu_awe2 = findViewById(R.id.txt_menu_awe2);
        TextView txt_menu_awe3 = findViewById(R.id.txt_menu_awe3);
        TextView txt_menu_awe4 = findViewById(R.id.txt_menu_awe4);
        TextView txt_menu_awe5 = findViewById(R.id.txt_menu_awe5);
        TextView txt_menu_awe6 = findViewById(R.id.txt_menu_awe6);
        TextView txt_menu_awe7 = findViewById(R.id.txt_menu_awe7);
        TextView txt_menu_awe_p = findViewById(R.id.txt_menu_awe_p);
        txt_guid = findViewById(R.id.txt_guid);
        // Padding is in raw pixels (left, top, right, bottom): 10 px at the sides and 80 px above
        // and below, not scaled to screen density.
        txt_guid.setPadding(10,80,10,80);
        TextView txt_menu0 = findViewById(R.id.txt_menu0);
        TextView txt_menu1 = findViewById(R.id.txt_menu1);
        TextView txt_menu2 = findViewById(R.id.txt_menu2);
        TextView txt_menu3 = findViewById(R.id.txt_menu3);
        TextView txt_menu4 = findViewById(R.id.txt_menu4);
        TextView txt_menu5 = findViewById(R.id.txt_menu5);
        TextView txt_menu6 = findViewById(R.id.txt_menu6);
        TextView txt_menu7 = findViewById(R.id.txt_menu7);
        TextView txt_menup = findViewById(R.id.txt_menup);
        txt_menu0.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu1.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu2.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu3.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu4.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu5.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu6.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu7.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_main_logo.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_guid.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menup.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        txt_menu_awe0.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe1.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe2.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe3.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe4.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe5.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe6.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe7.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_menu_awe_p.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_vote.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        edt_act_help.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));
        btn_act_help_ok.setTypeface(FontManager.getTypeface(this, FontManager.VAZIR));

        // getExtras returns null when the activity was started without extras, and then both menu
        // entries stay visible.
        Bundle ex=getIntent().getExtras();
        if(ex!=null){
            String act=ex.getString("ACT");
            // With ACT equal to "act", the entries that open MainPage (lin_menu0) and
            // ActivitySaveWeight (lin_menu2) are hidden with GONE, so they also give up their
            // space in the menu.
            if(act.equals("act")){
                lin_menu0.setVisibility(View.GONE);
                lin_menu2.setVisibility(View.GONE);
            }
        }

        txt_main_logo.setText("راهنما و ارتباط باما");

        // The guide request only queues work; its callback runs later on the main thread, so it
        // does not matter that the listeners below are set after this call.
        getGuidConent();

        txt_main_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is attached right after startAnimation within the same click,
                // before any frame of the animation is drawn, so onAnimationEnd always finds it in
                // place.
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

        btn_act_help_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btn_act_help_ok.startAnimation(anim_fade_b4);
                anim_fade_b4.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only a zero-length text is rejected with a toast; a text of spaces has
                        // nonzero length and is sent, because the length is not trimmed.
                        if(edt_act_help.getText().toString().length()==0){//متن خالی است
                            Toast.makeText(G.context, "متن خالی است", Toast.LENGTH_SHORT).show();
                        }else{
                            // "mobile" is read now, not in onCreate, and is "000" when the key is
                            // missing.
                            sendVoteToServer(edt_act_help.getText().toString(), sp.getString("mobile","000"));
                        }
                    }
                });
            }
        });

        lin_menu0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // MainPage is started on top of this screen; nothing calls finish, so back
                        // returns here.
                        Intent intent = new Intent(ActivityHelp.this, MainPage.class);
                        startActivity(intent);
                    }
                });

            }
        });

        lin_menu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // This entry does not navigate; it only closes the drawer and leaves this
                        // screen showing.
                        closeDrawer();
                    }
                });

            }
        });

        lin_menu2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares anim_fade_b4 with the OK button, so clicking one and then the other
                // before the fade ends runs only the second view's action.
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
                        Intent intent=new Intent(ActivityHelp.this,ActivitySaveWeight.class);
                        startActivity(intent);
                    }
                });

            }
        });

        lin_menu3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // Opens the confirmation dialog; the profile is cleared only if the user
                        // confirms there.
                        dialogChangeInfo();
                    }
                });

            }
        });

        lin_menu4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // ActivityExitPage opens on top; this activity stays in the back stack.
                        Intent intent=new Intent(ActivityHelp.this,ActivityExitPage.class);
                        startActivity(intent);
                    }
                });

            }
        });

        lin_menu5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // Confirmation first; only its yes button ends the app's activities.
                        dialogExit();
                    }
                });

            }
        });

        lin_menu_setting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // Shows the cached profile values taken in onCreate.
                        dialogProfile();
                    }
                });

            }
        });

        lin_menu6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // The laws dialog loads its text itself through getLaws.
                        dialogLaws();
                    }
                });

            }
        });

        lin_menu7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
                        // The share text comes from a string resource and goes out as ACTION_SEND
                        // with type text/plain, so any app that accepts plain text is offered in
                        // the chooser.
                        String shareBody=getResources().getString(R.string.share_app);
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
     * runOnUiThread runs the close at once when called on the main thread and posts it otherwise,
     * so callers on any thread may use this.
     */
    public void closeDrawer(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.closeDrawer(Gravity.END);
            }
        });
    }

    /**
     * Same threading behaviour as closeDrawer, opening the end-side drawer instead.
     */
    public void openDrawer(){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mDrawerLayout.openDrawer(Gravity.END);
            }
        });
    }

    /**
     * Toggles the drawer: isDrawerOpen is read at call time, so an open drawer closes and a closed
     * one opens.
     */
    public void checkDrawerState(){
        if(mDrawerLayout.isDrawerOpen(Gravity.END))
            closeDrawer();

        else
            openDrawer();
    }

    /**
     * Back closes an open drawer; otherwise the default back handling runs.
     */
    @Override
    public void onBackPressed(){
        if (mDrawerLayout.isDrawerOpen(Gravity.END))
            closeDrawer();
        else
            super.onBackPressed();

    }

    /**
     * Exit confirmation dialog. requestFeature must come before setContentView, because Android
     * throws if a window feature is requested after content is added.
     */
    private void dialogExit() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_exit);
        dialog.setCancelable(true);
        // 98% of the screen width in pixels, truncated by the int cast: a 1080 px wide screen
        // gives 1058.4, so 1058; the height wraps the content.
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
                // finishAffinity finishes this activity and every activity below it in the task
                // that shares its affinity, so the app's screens close together.
                ActivityCompat.finishAffinity(ActivityHelp.this);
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
     * Reuses the dialog_exit layout and overwrites its icon, colours and all four texts, so the
     * same layout serves as a change-profile confirmation.
     */
    private void dialogChangeInfo() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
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
        txt_icon.setText(getResources().getString(R.string.accounts));
        txt_icon.setTextColor(getResources().getColor(R.color.colorPrimary));
        txt_dialog_no.setText("خیر");
        txt_dialog_yes.setText("بله");
        txt_dialog_title.setText("تغییر مشخصات");
        txt_dialog_title1.setText("آیا قصد دارید مشخصات خود را عوض کنید؟؟");
        // Yes queues the server request, removes nine profile keys and opens Activity3 to collect
        // the profile again.
        txt_dialog_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request carries only "mobile" ("" if missing) and is queued before the
                // removals; since it is asynchronous and sends no profile fields, the removals do
                // not change what it sends.
                changeInfoInDB(sp.getString("mobile", ""));
                // Each edit().remove().commit() writes the file synchronously before the next line
                // runs; "mobile" is not removed, so later requests can still identify the user.
                sp.edit().remove("ghad").commit();
                sp.edit().remove("old").commit();
                sp.edit().remove("weightKG").commit();
                sp.edit().remove("weightG").commit();
                sp.edit().remove("sex").commit();
                sp.edit().remove("active").commit();
                sp.edit().remove("rejimType").commit();
                sp.edit().remove("hand").commit();
                // "CET" is removed along with the profile keys, although this class never reads
                // it.
                sp.edit().remove("CET").commit();
                Intent intent = new Intent(ActivityHelp.this, Activity3.class);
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
     * Sends the feedback text and mobile number as a GET query string; nothing in the shown code
     * clears the text box or shows a message afterwards.
     */
    private void sendVoteToServer(String vote, String mobile) {
        String urlJsonArry;
        try {
            // the vote is free text, so it has to be encoded for the query string
            urlJsonArry = G.Domain_URL + "/saveVote.php" + "?vote=" + URLEncoder.encode(vote, "UTF-8") + "&mobile=" + mobile;
        } catch (UnsupportedEncodingException e) {
            // Java platforms must support UTF-8, so this branch is only a formal requirement of
            // the checked exception; if it ran, no request would be sent.
            e.printStackTrace();
            return;
        }
        // A URL-only JsonArrayRequest is a GET whose body must parse as a JSON array; both
        // callbacks are empty, so success and failure look the same to the user.
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });
        // Nothing is sent until the request is queued here; the callbacks run later on the main
        // thread.
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Shows the screen's loading indicator, GETs the guide, and puts the first array element's
     * guide_content into txt_guid.
     */
    private void getGuidConent() {
        loading.setVisibility(View.VISIBLE);
        String urlJsonArry = G.Domain_URL + "/getguid.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // INVISIBLE keeps the indicator's space in the layout, unlike the GONE used for
                // the laws dialog. An error hides it the same way.
                loading.setVisibility(View.INVISIBLE);
                try {
                    // An empty array makes get(0) throw JSONException, which is caught below; the
                    // guide text then stays as the layout left it, with the indicator already
                    // hidden.
                    JSONObject object1 = (JSONObject) response.get(0);
                    String guide_content = object1.getString("guide_content");
                    // Three dots are always appended: a guide_content of "Eat slowly" is shown as
                    // "Eat slowly...".
                    txt_guid.setText(guide_content + "...");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On any network or parse error only the indicator is hidden; the guide text is
                // not changed and no message is shown.
                loading.setVisibility(View.INVISIBLE);
            }
        });
        G.getInstance().addToRequestQueue(req);
    }

    /**
     * Tells the server to change the profile for this mobile number; the response and any error
     * are ignored.
     */
    private void changeInfoInDB(String mobile) {
        String urlJsonArry = G.Domain_URL + "/changeInfo.php" + "?mobile=" + mobile;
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
     * Read-only profile dialog filled from the fields cached in onCreate, with two buttons: edit
     * and exit.
     */
    private void dialogProfile() {
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        final Window window=dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_profile);
        dialog.setCancelable(true);
        // 95% of the screen width: on 1080 px that is 1026 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.95);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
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
        txt_p_t1.setText(ghad);
        txt_p_t2.setText(weightKG);
        txt_p_t3.setText(old);
        // Activity level codes 1 to 4 map to low, medium, good and high; any other value,
        // including "" from a missing key, leaves the layout's default text.
        if(active.equals("1"))
            txt_p_t4.setText("کم");
        if(active.equals("2"))
            txt_p_t4.setText("متوسط");
        if(active.equals("3"))
            txt_p_t4.setText("خوب");
        if(active.equals("4"))
            txt_p_t4.setText("زیاد");
        // Code 1 is a weight-loss diet and 2 a weight-maintenance diet; other codes leave the
        // label unchanged.
        if(rejimType.equals("1"))
            txt_p_t5.setText("رژیم کاهش وزن");
        if(rejimType.equals("2"))
            txt_p_t5.setText("رژیم تثبیت وزن");
        // Sex is stored as "0" for female and "1" for male; other values leave the label
        // unchanged.
        if(sex.equals("0"))
            txt_p_t6.setText("زن");
        if(sex.equals("1"))
            txt_p_t6.setText("مرد");
        // Height, weight, age and hand are shown as stored, with no mapping.
        txt_p_t7.setText(hand);
        txt_p_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The change dialog opens over this one, and this dialog stays open behind it.
                dialogChangeInfo();
            }
        });
        txt_p_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The exit page is started before this dialog is dismissed, so the dialog is
                // closed when the user comes back.
                Intent intent=new Intent(ActivityHelp.this,ActivityExitPage.class);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Laws dialog whose text is fetched while it is shown; the dialog's own indicator and text
     * view are passed to getLaws so that the callback fills this dialog, not the screen.
     */
    private void dialogLaws(){
        final Dialog dialog = new Dialog(this, R.style.PauseDialog);
        final Window window=dialog.getWindow();
        window.requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_ok_scrool2);
        dialog.setCancelable(true);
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
        // The request is queued before show; its callback runs on the main thread after show
        // returns, so the views exist when it fills them.
        getLaws(avloading, txt_matn);
        txt_icon.setText("");
        txt_ok.setText("بستن");
        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Opens a fixed web address in whichever app handles ACTION_VIEW for it; the dialog stays
        // open underneath.
        txt_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String url = "http://company.example/privacypolicy/";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                startActivity(i);
            }
        });
        dialog.show();
    }

    /**
     * The loading parameter shadows the field of the same name, so this toggles the dialog's
     * indicator and leaves the screen's indicator alone.
     */
    private void getLaws(final AVLoadingIndicatorView loading,final TextView txt_matn) {
        loading.setVisibility(View.VISIBLE);
        String urlJsonArry = G.Domain_URL + "/getFaq.php";
        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                // GONE removes the indicator from the dialog layout, so the text takes its place.
                loading.setVisibility(View.GONE);
                try {
                    // Only the first element's faq_question is shown; an empty array throws
                    // JSONException at get(0), which is caught, leaving the layout's text.
                    JSONObject object1 = (JSONObject) response.get(0);
                    String faq_question = object1.getString("faq_question");
                    txt_matn.setText(faq_question);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure only the indicator is hidden; the dialog keeps its layout text and
                // shows no error.
                loading.setVisibility(View.GONE);
            }
        });
        G.getInstance().addToRequestQueue(req);
    }

}

/*
 * Runs the verification-code screen: the user enters, or an incoming SMS fills in, a 4-digit code.
 * The button sends it with the stored number to the server. On that same press a second request
 * re-checks the number through CheckMobile.php. Either successful path writes "register" = "ok" to
 * the "setting" preferences and opens Activity3 with the extra "adjustAct" = "act2". The two
 * callbacks share registerState so that whichever succeeds second does not open Activity3 again.
 * The SMS catcher is started and stopped with the activity and receives permission results
 * forwarded from it.
 */
package com.my.rejim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.my.rejim.loader.AVLoadingIndicatorView;
import com.stfalcon.smsverifycatcher.OnSmsCatchListener;
import com.stfalcon.smsverifycatcher.SmsVerifyCatcher;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity2 extends AppCompatActivity {
    private EditText edt_act2_code;
    private AVLoadingIndicatorView loading;
    private FirebaseAnalytics mFirebaseAnalytics;

    private SmsVerifyCatcher smsVerifyCatcher;
    /**
     * Holds the last 4-digit code found by parseCode; it is kept between messages and is what the
     * SMS listener writes into the field.
     */
    private String goodCode;
    private Button btn_ok, btn_retry;
    private String myCode;
    /**
     * 0 at start, 2 once Activity3 has been opened, 3 when the server knows the number but
     * "vas_enabled" is not "1", and 4 when the server has no record; only the value 2 is checked.
     */
    private int registerState =0;
    private SharedPreferences sp;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity2);

        TextView txt_act2_title = findViewById(R.id.txt_act2_title);
        TextView txt_act2_title2 = findViewById(R.id.txt_act2_title2);
        edt_act2_code = findViewById(R.id.edt_act2_code);
        loading = findViewById(R.id.loading);

        TextView txt_main_share = findViewById(R.id.txt_main_share);
        TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.GONE);


        btn_ok = findViewById(R.id.btn_ok);
        btn_retry = findViewById(R.id.btn_retry);


        /*--------------------------Typeface----------------*/
        txt_act2_title.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_act2_title2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        edt_act2_code.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        btn_retry.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        btn_ok.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        /*--------------------------Typeface----------------*/


        txt_main_logo.setText(getResources().getString(R.string.app_name));


        btn_ok.setText("تایید کد");

        InputFilter[] filters = {new InputFilter.LengthFilter(4)};
        edt_act2_code.setFilters(filters);

        // Captured once at creation for the re-check request; the click handler reads the
        // preference again before sending the code.
        final String mobile = G.context.getSharedPreferences("setting", MODE_PRIVATE).getString("mobile", "");

        edt_act2_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With the 4-character filter, the button appears only when the field is full and
                // hides the keyboard at that point.
                if (edt_act2_code.getText().toString().length() == 4) {

                    View view = Activity2.this.getCurrentFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    btn_ok.setVisibility(View.VISIBLE);

                } else {
                    btn_ok.setVisibility(View.INVISIBLE);
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // Disabled first, but checkPhoneNumber re-enables it as soon as it queues its
                // request, and checkregCode disables it again right after.
                btn_ok.setEnabled(false);

                checkPhoneNumber(mobile);

                // An empty field re-enables the button and shows a prompt without sending
                // anything.
                if (edt_act2_code.getText().toString().length() == 0) {
                    Toast.makeText(G.context, "کد تایید را وارد کنید", Toast.LENGTH_SHORT).show();
                    btn_ok.setEnabled(true);

                } else {
                    String mobile = G.context.getSharedPreferences("setting", MODE_PRIVATE).getString("mobile", "");

                    checkregCode(mobile, edt_act2_code.getText().toString());

                }


            }
        });

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Default back handling finishes this activity and returns to the previous one in
                // the task, where the number can be entered again.
                onBackPressed();

            }
        });


        smsVerifyCatcher = new SmsVerifyCatcher(this, new OnSmsCatchListener<String>() {
            @Override
            public void onSmsCatch(String message) {

                // parseCode sets goodCode as a side effect; the field is filled only when a
                // 4-digit code was found, and setting the text fires the TextWatcher, which shows
                // the confirm button.
                myCode = parseCode(message);//Parse verification code

                if (goodCode != null && goodCode.length() == 4)
                    edt_act2_code.setText(goodCode);

            }
        });

        // Only messages from this sender number are passed to the listener.
        smsVerifyCatcher.setPhoneNumberFilter("9830000000");

    }

    /**
     * Sends the number and code as query parameters; an "answer" of 1 in the first reply object
     * means the code was accepted.
     */
    private void checkregCode(String mobile, String regCode) {

        String urlJsonArry = "https://api.example/robottest/hamrahtext.php?mobile=" + mobile + "&regCode=" + regCode;
        loading.setVisibility(View.VISIBLE);
        btn_ok.setEnabled(false);

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    JSONObject object = (JSONObject) response.get(0);
                    int answer = object.getInt("answer");

                    loading.setVisibility(View.GONE);

                    if (answer == 1) {

                        Intent intent = new Intent(Activity2.this, Activity3.class);
                        intent.putExtra("adjustAct", "act2");
                        sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("register", "ok");
                        edit.commit();


                        Log.i("YYYYYYYYYYYYY", "3333");
                        mFirebaseAnalytics = FirebaseAnalytics.getInstance(Activity2.this.getApplicationContext());
                        // The number check may already have opened Activity3 (registerState 2).
                        if (registerState != 2)
                            startActivity(intent);
                        // Set after the check, so Activity3 opens at most once whichever of the
                        // two requests succeeds first.
                        registerState = 2;

                    } else {
                        Toast.makeText(G.context, "کد تایید اشتباه است و یا سیستم دچار مشکل شده است، لطفا مجددا کد تایید را وارد کنید و در صورت ناموفق بودن، اپلیکیشن را خارج نموده و یا بر روی دکمه بازگشت موبایل تان بزنید و 5 دقیقه بعد مجددا اقدام به ثبت نام کنید.", Toast.LENGTH_LONG).show();
                        // Clearing the field fires the TextWatcher with length 0, which hides the
                        // confirm button until four digits are entered again.
                        edt_act2_code.setText("");
                        edt_act2_code.setHint("- - - -");
                        btn_ok.setEnabled(true);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.GONE);
                btn_ok.setEnabled(true);
            }
        });

        // Same policy as the number check in Activity1: 40 000 ms timeout and one retry at a
        // doubled timeout.
        req.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));

        G.getInstance().addToRequestQueue(req);


    }

    /**
     * Returns the last standalone run of exactly four digits in the message, or "" when there is
     * none, e.g. "code 1234, expires in 5 min" gives "1234", and "1234 or 5678" gives "5678". The
     * \b boundaries reject longer runs such as "12345". Without the UNICODE_CHARACTER_CLASS flag,
     * Java's \d matches only ASCII digits 0-9.
     */
    private String parseCode(String message) {
        String code = "";

        Pattern p = Pattern.compile("\\b\\d{4}\\b");
        Matcher m = p.matcher(message);
        while (m.find()) {
            code = m.group(0);
            if (code.length() == 4) {
                goodCode = code;
            }


        }
        return code;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The catcher listens for SMS only between onStart and onStop, while the activity is
        // visible.
        smsVerifyCatcher.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        smsVerifyCatcher.onStop();
    }

    /**
     * Forwards runtime permission results to the SMS catcher.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        smsVerifyCatcher.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }





    /**
     * Re-checks the stored number on each code submission; if the server reports "vas_enabled" as
     * "1", the user is treated as registered without waiting for the code check.
     */
    private void checkPhoneNumber(final String mobile) {

        String urlJsonArry=G.Domain_URL+"/CheckMobile.php?mobile="+mobile;
        JsonArrayRequest req=new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {

                try {

                    if (response.length() >= 1) {

                        Log.i("YYYYYYYYYYYYY","1111"+response);

                        JSONObject rejimObject = (JSONObject) response.get(0);

                        // The value is discarded, but a missing "mobile" key still throws and
                        // skips the rest of the branch.
                        rejimObject.getString("mobile");

                        String vas_enabled = rejimObject.getString("vas_enabled");


                        if (vas_enabled.equals("1")) {
                            Log.i("TTTTTTTT", vas_enabled+"%%%");
                            Intent intent = new Intent(Activity2.this, Activity3.class);
                            intent.putExtra("adjustAct", "act2");
                            sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("register", "ok");
                            edit.commit();

                            mFirebaseAnalytics = FirebaseAnalytics.getInstance(Activity2.this.getApplicationContext());

                            Bundle bundle = new Bundle();
                            bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "UserId");
                            // Logs the stored number as the item name, or "000" if none is stored.
                            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, sp.getString("mobile", "000"));
                            bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "image");
                            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                            if (registerState != 2)
                                startActivity(intent);
                            registerState=2;
                        }else {
                            Log.i("TTTTTTTT", vas_enabled+"222222222");
                            registerState=3;
                        }

                    } else {
                        Log.i("TTTTTTTT", "3333333");
                        loading.setVisibility(View.INVISIBLE);
                        registerState=4;
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.i("TTTTTTTTTTT",error.getMessage()+"&&&&&&");
            }
        });

        // 20 000 ms timeout with one retry; the error callback only logs, and error.getMessage()
        // may yield "null" in that line.
        req.setRetryPolicy(new DefaultRetryPolicy(20000,1,1));
        // Runs as soon as the request is queued, not when its reply arrives.
        btn_ok.setEnabled(true);
        G.getInstance().addToRequestQueue(req);




    }



}

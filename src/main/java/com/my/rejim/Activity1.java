/*
 * Runs the phone-number entry screen: the user types an 11-digit number, the button press turns it
 * into a "98"-prefixed number and asks the server whether it is already known. A non-empty reply
 * stores the server's "mobile" value under "mobile" in the "setting" preferences. It then opens
 * Activity3 when "vas_enabled" is "1" and otherwise goes on to checkNumberFromHamrah1. An empty
 * reply fires saveRecordInTblUser and then checkNumberFromHamrah1. The field fullNumber is set on
 * each click and read later by the network callbacks, so they always use the last submitted
 * number. Each request shows the loading view and disables the button until its callback restores
 * them.
 */
package com.my.rejim;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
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
import com.my.rejim.loader.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

// PhoneNumber

public class Activity1 extends AppCompatActivity {
    private EditText edt_act1_phone;
    private Button btn_ok;
    private SharedPreferences sp;
    private AVLoadingIndicatorView loading;
    /**
     * Set in the button's click handler and read by the response callbacks; holds e.g.
     * "981234567890" for the input "01234567890".
     */
    private String fullNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity1);
        TextView txt_main_share = findViewById(R.id.txt_main_share);
        TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.GONE);



        loading = findViewById(R.id.loading);

        TextView txt_act1_title2 = findViewById(R.id.txt_act1_title2);
        TextView txt_act1_title3 = findViewById(R.id.txt_act1_title3);
        TextView txt_act1_title = findViewById(R.id.txt_act1_title);
        btn_ok = findViewById(R.id.btn_ok);
        edt_act1_phone = findViewById(R.id.edt_act1_phone);

        txt_act1_title.setPadding(10,10,10,10);
         /*--------------------------Typeface----------------*/
        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(),FontManager.VAZIR));
        txt_act1_title.setTypeface(FontManager.getTypeface(getBaseContext(),FontManager.VAZIR));
        txt_act1_title2.setTypeface(FontManager.getTypeface(getBaseContext(),FontManager.VAZIR));
        txt_act1_title3.setTypeface(FontManager.getTypeface(getBaseContext(),FontManager.VAZIR));
        btn_ok.setTypeface(FontManager.getTypeface(getBaseContext(),FontManager.VAZIR));
        /*--------------------------Typeface----------------*/

        txt_main_logo.setText(getResources().getString(R.string.app_name));

        // Caps the field at 11 characters, so the length check in the watcher can only reach 11
        // from below and substring(1,11) in the click handler cannot run past the end.
        InputFilter[] filters = {new InputFilter.LengthFilter(11)};
        edt_act1_phone.setFilters(filters);

        edt_act1_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The confirm button is visible only at exactly 11 characters; deleting any digit
                // hides it again.
                if (edt_act1_phone.getText().toString().length() == 11) {


                    View view = Activity1.this.getCurrentFocus();

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // Closes the soft keyboard once the number is complete, using the window token
                    // of the focused view.
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                    btn_ok.setVisibility(View.VISIBLE);
                }else {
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

                // Drops the first character, whatever it is, and keeps the last ten, e.g.
                // "01234567890" becomes "1234567890" and fullNumber "981234567890".
                String subNumber = edt_act1_phone.getText().toString().substring(1,11);
                 fullNumber ="98" +subNumber;

                checkPhoneNumber(fullNumber);

            }
        });




    }

    /**
     * Left empty, so the back button does nothing and the user cannot leave this screen with it.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Sends the number to CheckMobile.php as a query parameter; the reply is a JSON array whose
     * first object, if any, describes an existing record.
     */
    private void checkPhoneNumber(final String mobile){

        loading.setVisibility(View.VISIBLE);
        btn_ok.setEnabled(false);
        String urlJsonArry=G.Domain_URL+"/CheckMobile.php?mobile="+mobile;
        JsonArrayRequest req=new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity1___checkPhoneNumber");


                // Loading is cleared and the button re-enabled before parsing, so a JSONException
                // from a malformed reply still leaves the screen usable.
                loading.setVisibility(View.INVISIBLE);
                btn_ok.setEnabled(true);

                try {

                    // An empty array means the server has no record for this number.
                    if (response.length() >= 1) {
                        JSONObject rejimObject=(JSONObject)response.get(0);

                        String mobile=rejimObject.getString("mobile");
                        String vas_enabled=rejimObject.getString("vas_enabled");

                        // Stores the number as returned by the server, not fullNumber; Activity2
                        // reads this key in onCreate.
                        sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
                        SharedPreferences.Editor edit = sp.edit();
                        edit.putString("mobile", mobile);
                        edit.commit();

                        if (vas_enabled.equals("1")){

                            Intent h =new Intent(Activity1.this,Activity3.class);
                            startActivity(h);

                        }else {

                            // Passes the field fullNumber, not the parameter of the enclosing
                            // method.
                            checkNumberFromHamrah1(fullNumber);

                        }

                    }
                    else{
                        // The save request is only queued; checkNumberFromHamrah1 is queued right
                        // after without waiting for its reply.
                        saveRecordInTblUser(fullNumber);
                        checkNumberFromHamrah1(fullNumber);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.INVISIBLE);
                btn_ok.setEnabled(true);
                Toast.makeText(G.context,"عملیات با خطا مواجه شد، لطفا از دوباره شماره موبایل تان را وارد کرده و بر روی دکمه تایید شماره بزنید.",Toast.LENGTH_SHORT).show();
            }
        });

        G.getInstance().addToRequestQueue(req);




    }



    /**
     * Queries a remote endpoint with the full number and routes on two integer flags in the first
     * reply object: answer 1 with answer2 1 opens Activity3, answer 1 with any other answer2 opens
     * Activity2 for code entry, and any other answer shows an error toast.
     */
    private void checkNumberFromHamrah1(String mobile) {

        String urlJsonArry = "https://api.example/robottest/hamrahsms.php?mobile=" + mobile;
        loading.setVisibility(View.VISIBLE);
        btn_ok.setEnabled(false);


        JsonArrayRequest req=new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity1___checkNumberFromHamrah1");


                loading.setVisibility(View.INVISIBLE);
                btn_ok.setEnabled(true);


                try {



                   // An empty reply array makes get(0) throw a JSONException, which is only
                   // printed; the UI was already restored above.
                   JSONObject object = (JSONObject) response.get(0);
                    int answer = object.getInt("answer");
                    int answer2 = object.getInt("answer2");

                    if (answer == 1 ) {


                        if (answer2 == 1 ) {
                            Intent intent = new Intent(Activity1.this, Activity3.class);
                            startActivity(intent);

                            // commit() writes synchronously inside this main-thread callback, so
                            // "mobile" is stored before the started activity's onCreate can read
                            // it.
                            sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("mobile", fullNumber);
                            edit.commit();

                        } else {
                            Intent intent = new Intent(Activity1.this, Activity2.class);
                            startActivity(intent);

                            sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);
                            SharedPreferences.Editor edit = sp.edit();
                            edit.putString("mobile", fullNumber);
                            edit.commit();



                        }
                    } else {
                        Toast.makeText(G.context,"عملیات با خطا مواجه شد، لطفا از دوباره شماره موبایل تان را وارد کرده و بر روی دکمه تایید شماره بزنید.",Toast.LENGTH_SHORT).show();

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                loading.setVisibility(View.INVISIBLE);
                btn_ok.setEnabled(true);
                Toast.makeText(G.context,"عملیات با خطا مواجه شد، لطفا از دوباره شماره موبایل تان را وارد کرده و بر روی دکمه تایید شماره بزنید.",Toast.LENGTH_SHORT).show();
            }
        });

        // 40 000 ms timeout, one retry, backoff multiplier 1, so Volley doubles the timeout to 80
        // 000 ms for the retry.
        req.setRetryPolicy(new DefaultRetryPolicy(40000, 1, 1));
        G.getInstance().addToRequestQueue(req);


    }



    /**
     * Queues a request that records the number on the server; neither its reply nor its failure
     * changes the screen.
     */
    private void saveRecordInTblUser(final String mobile){


        String urlJsonArry="https://api.example/robottest/saveNumberInTbl.php?mobile="+mobile;
        JsonArrayRequest req=new JsonArrayRequest(urlJsonArry, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray response) {
                Log.i("kkkkkkkkkkkkkkkkkkkkk", "___activity1___saveRecordInTblUser");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        G.getInstance().addToRequestQueue(req);


    }




}

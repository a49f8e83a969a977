/*
 * Shows one exercise at a time from a routine list fetched over HTTP, with arrows to step through
 * it and a button to share the current one as text. onCreate reads the "title" and "type" extras,
 * wires the buttons and requests index 0. Each arrow click moves i_photo and calls getDataNarmesh,
 * whose reply updates count and, if the index still matches, loads the photo and subtitle. Sharing
 * runs its own fetch of the same list. The launching intent must carry extras, since extras is
 * dereferenced without a check.
 */
package com.my.rejim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.squareup.picasso.Picasso;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivitySeeNarmesh extends AppCompatActivity {
    /**
     * Read once in onCreate; the click handlers read "type" from it on every fetch, so it must
     * outlive onCreate.
     */
    private Bundle extras;
    private ImageView img_photo;
    /**
     * Zero-based index into the response array. The arrow handlers keep it between 0 and the
     * routine's last exercise.
     */
    private int i_photo = 0;
    /** Number of exercises in the routine, from the last reply. */
    private int count;
    private TextView txt_left, txt_right, txt_subtitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_see_narmesh);


        TextView txt_main_share = findViewById(R.id.txt_main_share);
        TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        TextView txt_title = findViewById(R.id.txt_title);
        TextView txt_back = findViewById(R.id.txt_back);
        TextView txt_share = findViewById(R.id.txt_share);
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.GONE);
        txt_subtitle = findViewById(R.id.txt_subtitle);
        txt_left = findViewById(R.id.txt_left);
        txt_right = findViewById(R.id.txt_right);
        img_photo = findViewById(R.id.img_photo);

        txt_left.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));
        txt_right.setTypeface(FontManager.getTypeface(this, FontManager.FONTAWESOME));


        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_subtitle.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_title.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_back.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_share.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        txt_main_logo.setText("نرمش");
        txt_main_logo.setTextSize(15);
        txt_title.setPadding(10, 10, 10, 10);


        // getExtras returns null when the intent has none, which would fail on the next line;
        // every launch in ActivityTypeNarmesh supplies both "title" and "type".
        extras = getIntent().getExtras();
        txt_title.setText(extras.getString("title"));


        txt_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At index 0 the index stays put and only a toast is shown; each valid step starts
                // a fresh download rather than reading a cached list.
                if (i_photo >= 1) {
                    i_photo--;
                    getDataNarmesh(extras.getString("type"), i_photo);
                } else {
                    Toast.makeText(G.context, "اولین حرکت", Toast.LENGTH_SHORT).show();

                }


            }
        });

        txt_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        txt_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
// Shares the index current at click time, fetching the list again instead of reusing the last
// reply.
getDataNarmeshAndShare(extras.getString("type"), i_photo);

            }
        });

        txt_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Increments only while the routine has a later exercise.
                if (i_photo < count - 1) {
                    i_photo++;
                    getDataNarmesh(extras.getString("type"), i_photo);
                } else {

                    Toast.makeText(G.context, "آخرین حرکت", Toast.LENGTH_SHORT).show();

                }


            }
        });


        // Until this first reply arrives count is 0, so the right arrow's check (0 < -1) fails and
        // it only shows its toast.
        getDataNarmesh(extras.getString("type"),i_photo);

    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }

    /**
     * The parameter shadows the field and is final, so the callback knows the index of its
     * request and shows nothing when later clicks have moved on. Every call downloads the whole
     * list for the type and picks one element.
     */
    private void getDataNarmesh(String type, final int i_photo) {


        // The type value is appended unencoded; the values passed by ActivityTypeNarmesh are the
        // digits 1 to 5.
        String urlJsonArry = G.Domain_URL + "/narmesh1.php?type=" +type;
       Log.i("wwwwwwwwwwwwwwwww",urlJsonArry);

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        Log.i("iiiiiiiiiiiii", response.length() + "$$$$$$");
                        // Set before the staleness check so even an outdated reply refreshes the
                        // right arrow's bound. Example: stepping to index 2 and back to 1 quickly,
                        // the reply for 2 still updates count but is then discarded.
                        count = response.length();
                        if (i_photo != ActivitySeeNarmesh.this.i_photo)
                            return;
                        try {

                            // An index past the end, e.g. 5 on a four-item reply, makes get throw
                            // JSONException; the catch only logs it, so the previous photo and
                            // subtitle stay.
                            JSONObject rejimObject = (JSONObject) response.get(i_photo);
                            String title = rejimObject.getString("title");
                            String photo = rejimObject.getString("photo");

                            Picasso.with(G.context)
                                    .load("https://" + photo)
                                    .error(R.drawable.error_flat2)
                                    .placeholder(R.drawable.loading)
                                    .into(img_photo);


                            txt_subtitle.setText(title);

                            Log.i("ppppppppp333222222222", photo);


                        } catch (JSONException e) {
                            e.printStackTrace();
                            Log.i("TTTTTTTTTTT", e.getMessage());

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

            }
        });

        G.getInstance().addToRequestQueue(req);


    }
    /**
     * Same request as getDataNarmesh but ends in a share chooser instead of updating views; it
     * does not compare i_photo with the field, so a reply always shares the index captured at the
     * click.
     */
    private void getDataNarmeshAndShare(String type, final int i_photo) {


        String urlJsonArry = G.Domain_URL + "/narmesh1.php?type=" +type;

        JsonArrayRequest req = new JsonArrayRequest(urlJsonArry,
                new Response.Listener<JSONArray>() {
                    @Override
                    public void onResponse(JSONArray response) {

                        try {

                            JSONObject rejimObject = (JSONObject) response.get(i_photo);
                            String title = rejimObject.getString("title");
                            String photo = rejimObject.getString("photo");

                            String shareBody = "نرمش:\n\n\n" +title+"\n\n\n\n" +photo+"\n\n\n";
                            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                            sharingIntent.setType("text/plain");
                            sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                            startActivity(Intent.createChooser(sharingIntent,"اشتراک گذاشتن نرمش ها از طریق"));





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

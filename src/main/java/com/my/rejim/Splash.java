/*
 * Shows a full-screen splash screen with two labels in the VAZIR typeface, then waits three
 * seconds and picks the next screen from the "setting" preferences. A saved "ghad" value leads to
 * MainPage. Without it, an empty "register" leads to Activity1 and any other "register" value
 * leads to Activity3. The delayed jump runs on a Handler that onDestroy clears, and the back key
 * is ignored in the meantime.
 */
package com.my.rejim;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

public class Splash extends AppCompatActivity {
    private SharedPreferences sp;
    private String register;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash2);

        TextView txt = findViewById(R.id.txt);
        TextView txt1 = findViewById(R.id.txt2);
        txt.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        sp = G.context.getSharedPreferences("setting", MODE_PRIVATE);

        // The empty default means the key was never stored; the value is final because the
        // Runnable below captures it.
        final String ghad = sp.getString("ghad", "");
        register = sp.getString("register", "");


        handler = new Handler();
        // The Runnable runs on this thread's looper after 3000 ms, reading the values captured
        // above rather than re-reading the preferences.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ghad.equals("")) {
                    // An empty "register" gives length 0, so this branch opens Activity1.
                    if (register.length() < 1) {
                        Intent intent = new Intent(Splash.this, Activity1.class);
                        startActivity(intent);

                    } else {
                        Intent intent = new Intent(Splash.this, Activity3.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    Intent intent = new Intent(Splash.this, MainPage.class);
                    startActivity(intent);
                    finish();
                }
                // The Activity1 branch has no finish of its own, so this call is what closes the
                // splash in that case.
                finish();
            }
        }, 3000);

    }

    /**
     * Drops the pending jump, so a splash that is recreated (rotated) does not open the next
     * screen twice.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The empty body swallows the back key, so the user cannot leave during the three-second wait.
     */
    @Override
    public void onBackPressed() {
    }
}

/*
 * Presents a menu of five exercise routines plus a back option and opens ActivitySeeNarmesh for
 * the chosen one. Each routine button puts two extras on the intent: "type", a digit string that
 * ActivitySeeNarmesh sends to the server to pick the list, and "title", a long description shown
 * there as the header. The sixth button just leaves the screen. Nothing is fetched here; all
 * loading happens in the launched activity.
 */
package com.my.rejim;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

public class ActivityTypeNarmesh extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_type_narmesh);


        TextView txt_main_share = findViewById(R.id.txt_main_share);
        TextView txt_main_menu = findViewById(R.id.txt_main_menu);
        TextView txt_main_logo = findViewById(R.id.txt_main_logo);
        // The shared header's share and menu views are hidden here, and the logo view is reused
        // below as the prompt text.
        txt_main_share.setVisibility(View.GONE);
        txt_main_menu.setVisibility(View.GONE);
        // txt1 to txt5 map to types 1 to 5 in order; txt6 acts as back.
        TextView txt1 = findViewById(R.id.txt1);
        TextView txt2 = findViewById(R.id.txt2);
        TextView txt3 = findViewById(R.id.txt3);
        TextView txt4 = findViewById(R.id.txt4);
        TextView txt5 = findViewById(R.id.txt5);
        TextView txt6 = findViewById(R.id.txt6);

        txt1.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt2.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt3.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt4.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt5.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt6.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));
        txt_main_logo.setTypeface(FontManager.getTypeface(getBaseContext(), FontManager.VAZIR));

        txt_main_logo.setText("نوع نرمش مورد نظر را انتخاب کنید");
        txt_main_logo.setTextSize(15);

        txt1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order of the two putExtra calls differs between buttons but does not matter,
                // since extras are looked up by key.
                Intent f = new Intent(ActivityTypeNarmesh.this, ActivitySeeNarmesh.class);
                // The move counts written in these descriptions are plain text; the arrow limits
                // in ActivitySeeNarmesh come from the length of the server reply, so the two can
                // disagree.
                f.putExtra("title", "حرکت های این 7 دقیقه نرمش جز ساده ترین نرمش هایی است که در دوران مدرسه انجام می دادید و کافی است تا هر حرکت را 30 ثانیه بین 15 تا 20 بار انجام دهید و بعد از هر حرکت 10 ثانیه استراحت کرده و حرکت بعدی را انجام بدهید.");
                f.putExtra("type", "1");
                startActivity(f);
            }
        });
        txt2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(ActivityTypeNarmesh.this, ActivitySeeNarmesh.class);
                // Type values are strings to match the getString lookup in ActivitySeeNarmesh; an
                // int stored here would make that lookup return null.
                f.putExtra("type", "2");
                f.putExtra("title", "این نرمش با استفاده از حرکت های سریع دستان علاوه بر بالاتنه همچنین عضلات میانی بدن و شکم را به چالش می کشد. نکته جالب این است که تقویت عضلات بالاتنه باعث قوی تر شدن پایین تنه شده و سرعت و گام های دویدن تان را هم افزایش می دهد. این نرمش شامل 6 حرکت می شود که این مجموعه حرکات را با استراحت های دو دقیقه ای در میان آنها 3 مرتبه انجام بدهید.");
                startActivity(f);
            }
        });
        txt3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(ActivityTypeNarmesh.this, ActivitySeeNarmesh.class);
                f.putExtra("title", "این نرمش باعث تقویت توانایی قلب و ریه ها جهت افزایش سرعت گردش خون و تامین اکسیژن مورد نیاز اندام ها می شود و عضلات میانی بدن را تقویت می کند. این نرمش شامل 9 حرکت  می شود که این مجموعه حرکات را با استراحت های دو دقیقه ای در میان آنها 3 مرتبه انجام بدهید.");
                f.putExtra("type", "3");
                startActivity(f);
            }
        });
        txt4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(ActivityTypeNarmesh.this, ActivitySeeNarmesh.class);
                f.putExtra("title", "داشتن پاهای قدرتمند در راه رفتن، دویدن، ایستادن و پریدن امری ضروری است.این نرمش با کار کردن روی پایین تنه شما و به کار گیری عضلات اصلی و فرعی پاهای شما باعث افزایش قدرت این ناحیه از بدن می شود که شما را برای فعالیت های فیزیکی آینده آماده می کند. این نرمش شامل 9 حرکت  می شود که این مجموعه حرکات را با استراحت های دو دقیقه ای در میان آنها 3 مرتبه انجام بدهید.");
                f.putExtra("type", "4");
                // startActivity leaves this menu on the back stack, so backing out of the viewer
                // returns here.
                startActivity(f);
            }
        });
        txt5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent f = new Intent(ActivityTypeNarmesh.this, ActivitySeeNarmesh.class);
                f.putExtra("title", "این نرمش یک نرمش فوق العاده ساده با هدف چربی سوزی بالا می باشد که در هنگام تماشای تلویزیون یا استراحت بر روی مبل قابل انجام است.این نرمش شامل 6 حرکت  می شود که این مجموعه حرکات را با استراحت های دو دقیقه ای در میان آنها 3 مرتبه انجام بدهید.");
                f.putExtra("type", "5");
                startActivity(f);
            }
        });
        txt6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves through the default back handling, the same as the system back key.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
    }
}

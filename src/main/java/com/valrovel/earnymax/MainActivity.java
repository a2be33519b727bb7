/*
 * Home screen that first checks a saved sign-in flag, then shows a titled image slider and five
 * buttons that lead to the earning and withdraw screens. A missing or false flag sends the user to
 * sign-in and finishes before any layout is set. A button opens its screen only when the
 * connectivity check passes, and home finishes itself when it does. On each resume, every cooldown
 * whose stored end time has passed clears the counters of its screen.
 */
package com.valrovel.earnymax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

public class MainActivity extends AppCompatActivity {
    private ViewPager viewPager;
    int[] images = {R.drawable.slide1, R.drawable.slide2, R.drawable.slide3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!getSharedPreferences("EarnyMax", MODE_PRIVATE).getBoolean("islogin", false)) {
            startActivity(new Intent(getApplicationContext(), SignIn.class));
            // The return skips layout and listener setup for a screen that is already finishing.
            finish();
            return;
        }
        setContentView(R.layout.activity_main);

        viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new MyCustomPagerAdapter(MainActivity.this, images, getResources().getStringArray(R.array.slider_titles)));

        openOnClick(R.id.btn_dailychecking, DailyChecking.class);
        openOnClick(R.id.btn_mathquiz, MathQuiz.class);
        openOnClick(R.id.btn_recaptcha, Recaptcha.class);
        openOnClick(R.id.btn_watchads, Watchads.class);
        openOnClick(R.id.btn_withdraw, Withdraw.class);
    }

    void openOnClick(int id, final Class<?> screen) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (new InternetCheck().isInternetOn(MainActivity.this)) {
                    startActivity(new Intent(getApplicationContext(), screen));
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), R.string.no_internet, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        endBreak("mathtime", "mathcount");
        endBreak("captchatime", "captchacount");
        // The watch-ads cooldown clears four counters, including the two completion flags as well
        // as the watch count.
        endBreak("watchtime", "watchadscount", "watchads_completed", "watchads_install_completed");
        super.onResume();
    }

    // Once a break saved by a screen's bonus has passed, that screen's counters start again from 0
    void endBreak(String breakfile, String... counters) {
        SharedPreferences breaktime = getSharedPreferences(breakfile, MODE_PRIVATE);
        String time = breaktime.getString(breakfile, "");
        // An empty string means no cooldown is saved, and an end time equal to now already counts
        // as passed. For example, an end of now - 1 resets the counters and now + 60000 keeps
        // them. A value that is not a number throws NumberFormatException.
        if (!time.isEmpty() && System.currentTimeMillis() >= Long.parseLong(time)) {
            SharedPreferences.Editor editor = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
            for (String counter : counters) {
                editor.putInt(counter, 0);
            }
            editor.apply();
            // The end time is removed only after the counters are written, so later resumes find
            // no cooldown and leave new counts alone.
            breaktime.edit().remove(breakfile).apply();
        }
    }
}

/*
 * Runs a captcha-typing reward screen: a correct entry opens a reward dialog, collecting it shows
 * an interstitial ad and starts a timer, and the reward is credited and saved only when that timer
 * finishes. Reward sizes and the break length come live from the root of a Firebase Realtime
 * Database. The point total, dollar total and solved-captcha count live in a shared preferences
 * file that onResume reads and the timer callbacks write. The count gates the flow: fifteen point
 * rewards (counts 0 to 14) are followed by one dollar bonus at count 15, after which submissions
 * are refused. Leaving through back or the home button cancels a running timer, so its reward is
 * never granted.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

public class Recaptcha extends AppCompatActivity {
    CaptchaImageView captchaImageView;
    Button submitButton;
    ImageView refreshButton;
    EditText captchaInput;
    TextView tv_dollar,tv_point,tv_captchacount;
    /**
     * Running point total, loaded from the "point" preference in onResume and raised in
     * countdown's onFinish.
     */
    int point;
    /**
     * Number of rewards already credited, read from the "captchacount" preference. Values 0 to 14
     * lead to a point reward, 15 to the dollar bonus, and anything above 15, reached after the
     * bonus timer, to the refusal toast.
     */
    int captchacount;
    /**
     * Dollar balance from the "dollarcount" preference, shown with at most two decimals.
     */
    float dollarcount;
    int total_recaptch_point;
    /**
     * Break length in minutes from the database key break_time1; waitforcaptcha turns it into an
     * absolute end time.
     */
    long break_time;
    int point_for_install;
    /**
     * Bonus paid at count 15, parsed from the database text.
     */
    float dollar_for_install;
    float point_for_reference;
    /**
     * Points granted per solved captcha, from the database; it stays 0 until the first snapshot
     * arrives.
     */
    int captcha_point;
    ImageView backbtn;
    /**
     * Holds the interstitial received from AppLovin; it stays null if loading fails.
     */
    private AppLovinAd loadedAd;
    /**
     * True from the first tick of either timer until its onFinish; back and home use it to decide
     * whether countDownTimer needs cancelling.
     */
    boolean isrunning=false;
    /**
     * The most recently started timer; each countdown call replaces it, so only that one can be
     * cancelled.
     */
    CountDownTimer countDownTimer;
    /**
     * Kept so onDestroy can detach this same listener from the root reference.
     */
    ValueEventListener databaseListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recaptcha);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true); // Show the back button
            actionBar.setHomeButtonEnabled(true); // Enable the back button
        }

        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_captchacount=findViewById(R.id.tv_captchacount);
        refreshButton= findViewById(R.id.regen);
        captchaInput = findViewById(R.id.captchaInput);
        submitButton = findViewById(R.id.submitButton);
        captchaImageView= findViewById(R.id.image);
        captchaImageView.setCaptchaType(3);

        // Listening on the whole database root means onDataChange fires once with the current data
        // and again on every change anywhere in the tree, refreshing the reward values each time.
        DatabaseReference databaseReference= FirebaseDatabase.getInstance().getReference();
        databaseListener = databaseReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Values are turned into text before parsing, so a stored number or a numeric
                // string both work. The keys must hold numbers: a missing key yields the text
                // "null", and the parse then throws.
                String dollar_for_install_=""+snapshot.child("dollar_for_install").getValue();
                String captcha_point_=""+snapshot.child("captcha_point").getValue();
                // break_time1 must be stored as a whole number, because the cast accepts only
                // Long; a missing key leaves a null that fails when unboxed.
                break_time=(Long) snapshot.child("break_time1").getValue();
                dollar_for_install=Float.parseFloat(dollar_for_install_);
                captcha_point=Integer.parseInt(captcha_point_);
            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                MDToast.makeText(getApplicationContext(), error.getMessage(), MDToast.LENGTH_SHORT).show();
            }
        });

        // Requests one interstitial in the background; the result only lands in loadedAd and
        // nothing here waits for it.
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Draws a new code; the typed text is not cleared.
                captchaImageView.regenerate();
            }
        });

        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String enteredCaptcha = captchaInput.getText().toString();
                String generatedCaptcha = captchaImageView.getCaptchaCode();

                // The match is exact and case-sensitive, with no trimming, so a trailing space
                // counts as a wrong answer.
                if (enteredCaptcha.equals(generatedCaptcha)) {
                    // Counts 0 to 15 pick exactly one of the six disjoint branches below; above 15
                    // the user is told there are no more captchas. The count is not changed here,
                    // only when a reward timer finishes, so it names the reward about to be
                    // earned; for example, count 7 falls in the third branch and shows the point
                    // dialog.
                    if (captchacount>=0 && captchacount<=15){
                        if (captchacount>=0 && captchacount<=4){
                            // Each branch shows a StartApp ad at once, then a non-cancelable
                            // dialog whose collect button triggers a second ad and the timer.
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            // The amount shown is the current database value; the later credit
                            // uses whatever captcha_point holds when the timer ends.
                            wincointext.setText("Congratulation \n You Win "+String.valueOf(captcha_point)+" point");

                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            // With cancelling disabled, neither back nor outside taps close the
                            // dialog, so the collect button is the way on to showad and the timer.
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    // Dismisses first; showad then shows an ad and starts the
                                    // 30-second timer whose onFinish pays the points.
                                    showad();
                                }
                            });
                        }
                        // Same point dialog and collect flow as the branch for counts 0 to 4.
                        if (captchacount==5){
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win "+String.valueOf(captcha_point)+" point");

                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    showad();
                                }
                            });
                        }
                        if (captchacount>=6 && captchacount<=7){
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win "+String.valueOf(captcha_point)+" point");

                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);

                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    showad();
                                }
                            });
                        }
                        if (captchacount==8){
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win "+String.valueOf(captcha_point)+" point");

                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    showad();
                                }
                            });
                        }
                        if (captchacount>=9 && captchacount<=14){
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_coin, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Congratulation \n You Win "+String.valueOf(captcha_point)+" point");

                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    showad();
                                }
                            });
                        }
                        // At count 15 a different layout offers the dollar bonus, and collect
                        // leads to the two-minute timer instead of the 30-second one.
                        if (captchacount==15){
                            StartAppAd.showAd(getApplicationContext());
                            AlertDialog.Builder builder = new AlertDialog.Builder(Recaptcha.this);
                            ViewGroup viewGroup = findViewById(android.R.id.content);

                            LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
                            View dialogView = inflater.inflate(R.layout.dialogue_for_mathcaptchaclick, viewGroup, false);

                            TextView wincointext = dialogView.findViewById(R.id.wincointext);
                            Button collectid = dialogView.findViewById(R.id.collectid);

                            wincointext.setText("Collect your $ \n "+String.valueOf(dollar_for_install)+" Bonus !");
                            collectid.setText("Get Bonus");
                            builder.setView(dialogView);
                            AlertDialog alertDialog= builder.create();
                            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                            alertDialog.show();
                            alertDialog.setCancelable(false);
                            collectid.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    alertDialog.dismiss();
                                    showadsforclick();
                                }
                            });
                        }
                        // Shown for every matched code with a count of 0 to 15, alongside
                        // whichever dialog opened.
                        MDToast.makeText(getApplicationContext(),"Matched",MDToast.LENGTH_SHORT).show();
                    }else {
                        MDToast.makeText(Recaptcha.this,"No more captcha for now...",MDToast.LENGTH_SHORT).show();
                    }
                } else {
                    MDToast.makeText(getApplicationContext(),"Not Matching",MDToast.LENGTH_SHORT).show();
                }
            }
        });
    }
    /**
     * Shows a StartApp interstitial, then starts the 30-second point timer right after the ad
     * call, whatever that call's outcome.
     */
    public void showad(){
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }
    /**
     * Same two steps as showad in the opposite order, with the timer started first.
     */
    public void showaplovinads(){
        countdown();
        StartAppAd.showAd(getApplicationContext());
    }
    /**
     * Bonus path: an ad, then the two-minute timer that pays dollar_for_install.
     */
    public void showadsforclick(){
        StartAppAd.showAd(getApplicationContext());
        countdownForInstall();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Cancelling stops the timer before onFinish, so a reward in progress is dropped
                // and the count stays the same.
                if (isrunning){
                    countDownTimer.cancel();
                }
                // Starts a new MainActivity and finishes this one rather than returning through
                // the back stack.
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                startActivity(intent);
                finish();
                return super.onOptionsItemSelected(item);
            default:
                return super.onOptionsItemSelected(item);
        }
    }
    @Override
    protected void onResume() {
        // Re-reads all three values each time the screen returns, so values saved by the timers or
        // another screen are shown; defaults of 0 apply before anything is saved.
        SharedPreferences shared = Recaptcha.this.getSharedPreferences("EarnyMax", MODE_PRIVATE);
        captchacount = shared.getInt("captchacount", 0);
        tv_captchacount.setText(String.valueOf(captchacount)+"/15");

        SharedPreferences shared1 = Recaptcha.this.getSharedPreferences("EarnyMax", MODE_PRIVATE);
        point = shared1.getInt("point", 0);
        tv_point.setText(String.valueOf(point));

        SharedPreferences shared2 = Recaptcha.this.getSharedPreferences("EarnyMax", MODE_PRIVATE);
        dollarcount = shared2.getFloat("dollarcount", 0);
        // Shows at most two decimal places; for example, 1.256 appears as 1.26.
        DecimalFormat decimalFormat= new DecimalFormat("##.##");
        tv_dollar.setText(" "+decimalFormat.format(dollarcount));
        super.onResume();
    }
    @Override
    protected void onDestroy() {
        // Removing the listener stops snapshots from reaching the finished activity; it must be
        // the same object that onCreate registered.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
    @Override
    public void onBackPressed() {
        // Both branches leave for MainActivity; only the running case also cancels the timer,
        // which drops its pending reward.
        if (isrunning){
            countDownTimer.cancel();
            Intent intent= new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }else {
            Intent intent= new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent);
            finish();
        }
    }
    void countdown() {
        // Runs for 30 seconds with one tick per second. Each tick writes the remaining whole
        // seconds onto the submit button and keeps it disabled; for example, 29999 ms left shows
        // 29.
        countDownTimer = new CountDownTimer(30000, 1000) {
            public void onTick(long millisUntilFinished) {
                String seconds = String.valueOf(millisUntilFinished / 1000);
                submitButton.setText(seconds);
                submitButton.setEnabled(false);
                submitButton.setClickable(false);
                // Set in onTick rather than before start, so isrunning stays false until the first
                // tick arrives.
                isrunning=true;
            }
            public void onFinish() {
                isrunning=false;
                submitButton.setText("Submit");
                submitButton.setEnabled(true);
                submitButton.setClickable(true);
                // Credits one solved captcha and its points, then saves both so onResume reloads
                // them. For example, count 3 and 40 points with captcha_point 5 become 4 and 45,
                // and the label reads 4/15.
                captchacount++;
                point= point+captcha_point;
                SharedPreferences sharedPreferences2= Recaptcha.this.getSharedPreferences("EarnyMax",MODE_PRIVATE);
                SharedPreferences.Editor editor2= sharedPreferences2.edit();
                editor2.putInt("captchacount",captchacount);
                editor2.apply();
                SharedPreferences sharedPreferences1= Recaptcha.this.getSharedPreferences("EarnyMax",MODE_PRIVATE);
                SharedPreferences.Editor editor1= sharedPreferences1.edit();
                editor1.putInt("point",point);
                editor1.apply();
                tv_point.setText(String.valueOf(point));
                tv_captchacount.setText(String.valueOf(captchacount)+"/15");
                // A new code is drawn so the solved one cannot be submitted again.
                captchaImageView.regenerate();
                MDToast.makeText(getApplicationContext(),"Congratulations You have own "+captcha_point+" Points",MDToast.LENGTH_SHORT).show();
            }
        }.start();
    }
    void countdownForInstall() {
        // Runs for two minutes. Ticks only keep the button disabled and the flag set; the button
        // label is not changed during the wait.
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                isrunning=true;
                submitButton.setEnabled(false);
                submitButton.setClickable(false);
            }

            public void onFinish() {
                submitButton.setText("Submit");
                submitButton.setEnabled(true);
                submitButton.setClickable(true);
                // Records when the break ends before paying the bonus.
                waitforcaptcha();
                isrunning=false;
                // Adds the bonus to the dollar balance and raises the count from 15 to 16, saving
                // both in one edit. With the count past 15, any later correct entry gets the
                // refusal toast. For example, a balance of 0.5 plus a 0.25 bonus gives 0.75, and
                // the label reads 16/15.
                dollarcount=dollarcount+dollar_for_install;
                SharedPreferences sharedPreferences= Recaptcha.this.getSharedPreferences("EarnyMax",MODE_PRIVATE);
                SharedPreferences.Editor editor= sharedPreferences.edit();
                editor.putFloat("dollarcount",dollarcount);
                captchacount++;
                editor.putInt("captchacount",captchacount);
                editor.apply();
                tv_captchacount.setText(String.valueOf(captchacount)+"/15");
                tv_dollar.setText(" "+new DecimalFormat("##.##").format(dollarcount));
                StartAppAd.showAd(getApplicationContext());
                MDToast.makeText(Recaptcha.this,
                        "Congratulation \n You Win $"+String.valueOf(dollar_for_install)+" as Bonus",
                        MDToast.LENGTH_LONG).show();
            }
        }.start();
    }
    public void waitforcaptcha() {
        // Converts break_time from minutes to milliseconds and adds it to the current time; for
        // example, 5 minutes adds 300000 ms. The end time is saved as decimal text under
        // "captchatime" in a preferences file of that same name.
        long time_for_break= System.currentTimeMillis() + break_time*60*1000;
        SharedPreferences sharedPref7 = getSharedPreferences("captchatime",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor7 = sharedPref7.edit();
        editor7.putString("captchatime", ""+time_for_break);
        editor7.apply();
    }
}

/*
 * Runs an addition quiz that pays a reward after each correct answer and a waiting period.
 * onCreate pulls the reward sizes and break length from the Firebase root and shows two random
 * numbers. The submit handler checks the sum, then picks a reward dialog based on the stored
 * answer count. Collecting a reward shows an interstitial ad and starts a countdown, and only when
 * that countdown finishes are the count, points or dollar balance raised and saved to the
 * "EarnyMax" preferences, which onResume reads back. Leaving through home or back cancels a
 * running countdown, so its reward is not granted.
 */
package com.valrovel.earnymax;

import android.annotation.SuppressLint;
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
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.StartAppAd;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;
import java.util.Random;

/**
 * Fields hold the current question, the stored progress loaded in onResume, and the
 * server-supplied reward values that the dialogs and countdowns read.
 */
public class MathQuiz extends AppCompatActivity {
    private TextView math1, math2;
    private EditText inputid;
    private Button submitid;
    private ImageView backbtn;
    /**
     * The two addends of the current question, each 0 to 19 from nextmath; the correct answer is
     * their sum, 0 to 38.
     */
    int random1, random2;
    private TextView tv_point, tv_dollar, tv_mathcount;
    /**
     * mathcount is how many rewards have been granted, shown out of 11; point is the stored point
     * total; math_point is the per-answer reward read from the database.
     */
    int mathcount, point, math_point;
    double pointcount;
    /**
     * dollarcount is the stored dollar balance; dollar_for_install is the bonus added when the
     * count passes its eleventh reward, read from the database.
     */
    float dollarcount, dollar_for_install;
    /**
     * Wait length in minutes from the database, turned into a future timestamp by waitformath.
     */
    long break_time;
    float point_for_reference;
    String refercode;
    /**
     * Holds whichever countdown started last so home and back can cancel it.
     */
    CountDownTimer countDownTimer;
    /**
     * True while a countdown is ticking and cleared in onFinish; the exits check it because
     * countDownTimer is null until the first countdown starts.
     */
    boolean isRunning = false;
    String key ;
    /**
     * Interstitial filled asynchronously by the load request in onCreate and shown by
     * showaplovinads; it stays unset until that request succeeds.
     */
    private AppLovinAd loadedAd;
    /**
     * Kept so onDestroy can detach the same listener from the database root.
     */
    ValueEventListener databaseListener;

    @SuppressLint("MissingInflatedId")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout must be set before the findViewById calls below, which otherwise return null.
        setContentView(R.layout.activity_math_quiz);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Makes the toolbar the action bar so its home arrow reaches onOptionsItemSelected as
        // android.R.id.home.
        setSupportActionBar(toolbar);
        final ActionBar actionbar = getSupportActionBar();
        if (actionbar != null) {
            actionbar.setDisplayHomeAsUpEnabled(true);
            actionbar.setHomeButtonEnabled(true);
        }
        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        inputid = findViewById(R.id.inputid);
        submitid = findViewById(R.id.submitid);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_mathcount = findViewById(R.id.tv_mathcount);
        // Listens on the database root, so this fires with the current data and again whenever
        // anything under the root changes, each time overwriting the reward fields; until the
        // first callback they stay 0.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot snapshot) {
                // Values are turned into strings by concatenation and then parsed, so a stored
                // 0.05 becomes "0.05" and then 0.05f.
                String dollar_for_install = "" + snapshot.child("dollar_for_install").getValue();
                String math_point = "" + snapshot.child("math_point").getValue();
                // Firebase returns whole numbers as Long, which this cast expects.
                break_time = (long) snapshot.child("break_time").getValue();
                MathQuiz.this.dollar_for_install = Float.parseFloat(dollar_for_install);
                MathQuiz.this.math_point = Integer.parseInt(math_point);



            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                // Shows the database error message; the reward fields then keep their last values.
                MDToast.makeText(MathQuiz.this, error.getMessage(), MDToast.LENGTH_SHORT).show();
            }
        });
        // Requests one interstitial up front so showaplovinads has an ad ready; a failed load
        // leaves loadedAd as it was.
        AppLovinSdk.getInstance(MathQuiz.this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
        // The first question is drawn here; later ones come from the 20-second countdown's
        // onFinish.
        nextmath();
        submitid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Trimmed so surrounding spaces do not make a correct answer fail.
                String sans = inputid.getText().toString().trim();
                if (sans.isEmpty()) {
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                } else {
                    // The digit check rejects signs, decimals and more than nine digits before
                    // parseInt runs, so parsing cannot throw; leading zeros still pass, so with 7
                    // and 12 shown both "19" and "019" are accepted.
                    if (sans.matches("\\d{1,9}") && Integer.parseInt(sans) == (random1 + random2)) {
                        // Answers count only while at most 11 rewards are recorded; counts 0 to 10
                        // lead to a point reward and 11 to the dollar bonus.
                        if (mathcount >= 0 && mathcount <= 11) {
                            // Each branch below shows a StartApp ad and a reward dialog; they
                            // differ in which ad the collect button opens, with counts 2, 5, 8 and
                            // 10 using the AppLovin interstitial and the others a StartApp ad.
                            if (mathcount >= 0 && mathcount <= 1) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg = findViewById(android.R.id.content);
                                View vb = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg, false);
                                TextView textView_wincointext = vb.findViewById(R.id.wincointext);
                                Button button_collect = vb.findViewById(R.id.collectid);
                                // The dialog announces math_point, but the points are added only
                                // when the countdown started by the collect button finishes.
                                textView_wincointext.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder.setView(vb);
                                final AlertDialog alertDialog = builder.create();
                                // Transparent window background lets the layout's own shape show
                                // instead of the default dialog frame.
                                alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog.show();
                                // Non-cancelable, so the collect button is the only way out and it
                                // always starts a countdown.
                                alertDialog.setCancelable(false);
                                // Dismisses the dialog, then starts the ad and the 20-second
                                // countdown through showad.
                                button_collect.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        showad();
                                    }
                                });
                            }
                            // Same dialog as above; here collecting opens the AppLovin
                            // interstitial via showaplovinads, which also starts the 20-second
                            // countdown.
                            if (mathcount == 2) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder2 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg2 = findViewById(android.R.id.content);
                                View vb2 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg2, false);
                                TextView textView_wincointext2 = vb2.findViewById(R.id.wincointext);
                                Button button_collect2 = vb2.findViewById(R.id.collectid);
                                textView_wincointext2.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder2.setView(vb2);
                                final AlertDialog alertDialog2 = builder2.create();
                                alertDialog2.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog2.show();
                                alertDialog2.setCancelable(false);
                                button_collect2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog2.dismiss();
                                        showaplovinads();
                                    }
                                });
                            }
                            // Counts 3 and 4 repeat the StartApp path of counts 0 and 1.
                            if (mathcount >= 3 && mathcount <= 4) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder3 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg3 = findViewById(android.R.id.content);
                                View vb3 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg3, false);
                                TextView textView_wincointext3 = vb3.findViewById(R.id.wincointext);
                                Button button_collect3 = vb3.findViewById(R.id.collectid);
                                textView_wincointext3.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder3.setView(vb3);
                                final AlertDialog alertDialog3 = builder3.create();
                                alertDialog3.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog3.show();
                                alertDialog3.setCancelable(false);
                                button_collect3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog3.dismiss();
                                        showad();
                                    }
                                });
                            }
                            // Count 5 uses the AppLovin path, like count 2.
                            if (mathcount == 5) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder4 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg4 = findViewById(android.R.id.content);
                                View vb4 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg4, false);
                                TextView textView_wincointext4 = vb4.findViewById(R.id.wincointext);
                                Button button_collect4 = vb4.findViewById(R.id.collectid);
                                textView_wincointext4.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder4.setView(vb4);
                                final AlertDialog alertDialog4 = builder4.create();
                                alertDialog4.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog4.show();
                                alertDialog4.setCancelable(false);
                                button_collect4.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog4.dismiss();
                                        showaplovinads();
                                    }
                                });
                            }
                            // Counts 6 and 7 use the StartApp path.
                            if (mathcount >= 6 && mathcount <= 7) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder5 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg5 = findViewById(android.R.id.content);
                                View vb5 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg5, false);
                                TextView textView_wincointext5 = vb5.findViewById(R.id.wincointext);
                                Button button_collect5 = vb5.findViewById(R.id.collectid);
                                textView_wincointext5.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder5.setView(vb5);
                                final AlertDialog alertDialog5 = builder5.create();
                                alertDialog5.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog5.show();
                                alertDialog5.setCancelable(false);
                                button_collect5.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog5.dismiss();
                                        showad();
                                    }
                                });
                            }
                            // Count 8 uses the AppLovin path.
                            if (mathcount == 8) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder6 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg6 = findViewById(android.R.id.content);
                                View vb6 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg6, false);
                                TextView textView_wincointext6 = vb6.findViewById(R.id.wincointext);
                                Button button_collect6 = vb6.findViewById(R.id.collectid);
                                textView_wincointext6.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder6.setView(vb6);
                                final AlertDialog alertDialog6 = builder6.create();
                                alertDialog6.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog6.show();
                                alertDialog6.setCancelable(false);
                                button_collect6.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog6.dismiss();
                                        showaplovinads();
                                    }
                                });
                            }
                            // Count 9 uses the StartApp path.
                            if (mathcount == 9) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder7 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg7 = findViewById(android.R.id.content);
                                View vb7 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg7, false);
                                TextView textView_wincointext7 = vb7.findViewById(R.id.wincointext);
                                Button button_collect7 = vb7.findViewById(R.id.collectid);
                                textView_wincointext7.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder7.setView(vb7);
                                final AlertDialog alertDialog7 = builder7.create();
                                alertDialog7.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog7.show();
                                alertDialog7.setCancelable(false);
                                button_collect7.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog7.dismiss();
                                        showad();
                                    }
                                });
                            }
                            // Count 10, the last point reward, uses the AppLovin path.
                            if (mathcount == 10) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder8 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg8 = findViewById(android.R.id.content);
                                View vb8 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, vg8, false);
                                TextView textView_wincointext8 = vb8.findViewById(R.id.wincointext);
                                Button button_collect8 = vb8.findViewById(R.id.collectid);
                                textView_wincointext8.setText("Congratulation \n You Win " + String.valueOf(math_point) + " point");
                                builder8.setView(vb8);
                                final AlertDialog alertDialog8 = builder8.create();
                                alertDialog8.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog8.show();
                                alertDialog8.setCancelable(false);
                                button_collect8.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog8.dismiss();
                                        showaplovinads();
                                    }
                                });
                            }
                            // Eleventh reward: a different layout offers the dollar bonus, and its
                            // collect button starts the two-minute countdown instead of the
                            // 20-second one.
                            if (mathcount == 11) {
                                StartAppAd.showAd(getApplicationContext());
                                AlertDialog.Builder builder9 = new AlertDialog.Builder(MathQuiz.this);
                                ViewGroup vg9 = findViewById(android.R.id.content);
                                View vb9 = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_mathcaptchaclick, vg9, false);
                                TextView textView_wincointext9 = vb9.findViewById(R.id.wincointext);
                                Button button_collect9 = vb9.findViewById(R.id.collectid);
                                // Shows the current dollar_for_install value from the database, so
                                // a value of 0.05 reads "Collect your $" followed by "0.05 Bonus
                                // !".
                                textView_wincointext9.setText("Collect your $ \n " + String.valueOf(dollar_for_install) + " Bonus !");
                                button_collect9.setText("Get Bonus");
                                builder9.setView(vb9);
                                final AlertDialog alertDialog9 = builder9.create();
                                alertDialog9.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                alertDialog9.show();
                                alertDialog9.setCancelable(false);
                                button_collect9.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog9.dismiss();
                                        showadsforclick();
                                    }
                                });

                            }
                        } else {
                            // Reached once mathcount exceeds 11, which happens after the bonus
                            // countdown finishes; nothing in this class lowers the count again.
                            MDToast.makeText(MathQuiz.this, "No More for Now", MDToast.LENGTH_SHORT).show();
                        }
                    } else {
                        // Covers both a wrong sum and non-digit input; the question stays the
                        // same, so the user can retry.
                        Toast.makeText(MathQuiz.this, "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });

    }

    /**
     * StartApp path: shows an ad and starts the 20-second countdown that grants the points.
     */
    public void showad() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    /**
     * Starts the countdown before showing the preloaded interstitial, so the reward timer runs
     * while the ad is on screen.
     */
    public void showaplovinads() {
        countdown();
        AppLovinInterstitialAdDialog interstitialAd = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(MathQuiz.this), MathQuiz.this);
        // Shows the ad loaded in onCreate; the same loadedAd is passed on each call, since nothing
        // here loads another one.
        interstitialAd.showAndRender(loadedAd);
        // Display and load listeners are empty, so ad events do not affect quiz state.
        interstitialAd.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd appLovinAd) {

            }

            @Override
            public void adHidden(AppLovinAd appLovinAd) {

            }
        });
        interstitialAd.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd appLovinAd) {

            }

            @Override
            public void failedToReceiveAd(int i) {

            }
        });
    }

    /**
     * Bonus path: the two-minute countdown is started before the StartApp ad.
     */
    public void showadsforclick() {
        countdownforclick();
        StartAppAd.showAd(getApplicationContext());
    }

    /**
     * Draws a new question; each number is 0 to 19 because nextInt(20) excludes 20.
     */
    protected void nextmath() {
        random1 = new Random().nextInt(20);
        math1.setText("" + random1);
        random2 = new Random().nextInt(20);
        math2.setText("" + random2);
    }

    /**
     * Reloads progress on every return to the screen, so values saved by the countdowns survive
     * leaving and reopening the activity.
     */
    @SuppressLint("SetTextI18n")
    @Override
    protected void onResume() {

        // All three values share the "EarnyMax" preferences file; a missing key yields 0.
        SharedPreferences sharedPreferencesmathcount = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        mathcount = (sharedPreferencesmathcount.getInt("mathcount", 0));
        // Shown as, for example, "4/11" because 11 is the last count at which a reward is offered.
        tv_mathcount.setText(String.valueOf(mathcount) + "/11");

        SharedPreferences sharedPreferencesb = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        point = (sharedPreferencesb.getInt("point", 0));
        tv_point.setText(String.valueOf(point));

        SharedPreferences sharedPreferencesc = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        dollarcount = (sharedPreferencesc.getFloat("dollarcount", 0));
        // Shows at most two decimals and drops trailing zeros, so 2.5 shows as " 2.5" and 3.0 as "
        // 3".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText(" " + df.format(dollarcount));
        super.onResume();
    }

    /**
     * The home arrow cancels any running countdown before returning to MainActivity, so an
     * unfinished countdown never grants its reward.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            if (isRunning) {
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }
    @Override
    protected void onDestroy() {
        // Detaches the root listener so database updates stop reaching this finished activity.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }
    /**
     * Same exit as the home arrow: opens MainActivity and finishes, cancelling a running countdown
     * so its reward is lost; the default back handling is not called.
     */
    @Override
    public void onBackPressed() {
        if (isRunning == true){
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
            countDownTimer.cancel();
        }else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }
    /**
     * 20-second reward countdown; the button label shows the seconds left, and the quiz is locked
     * until onFinish.
     */
    void countdown() {
        countDownTimer = new CountDownTimer(20000, 1000) {
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 19,400 ms shows "19".
                String v = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(v);
                // Clearing the input and disabling the button on every tick keeps answers from
                // being entered or submitted mid-countdown.
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            // Grants the reward only here: a new question, the button restored, count and points
            // raised and saved, then labels refreshed; with point 40 and math_point 10, the stored
            // point becomes 50 and count 3 becomes 4.
            public void onFinish() {
                nextmath();
                isRunning = false;
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);
                mathcount++;
                point = point + math_point;
                // apply writes asynchronously; the in-memory fields are already updated, and
                // onResume reads these keys back.
                SharedPreferences.Editor editorb = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                editorb.putInt("mathcount", mathcount);
                editorb.apply();
                SharedPreferences.Editor editorc = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                editorc.putInt("point", point);
                editorc.apply();
                tv_point.setText(String.valueOf(point));
                tv_mathcount.setText(String.valueOf(mathcount) + "/11");
                // Repeats math_point as it is now, which may differ from what the dialog showed if
                // the database changed during the countdown.
                MDToast toast = MDToast.makeText(MathQuiz.this, "Congratulation \n You Win " + String.valueOf(math_point) + " point", MDToast.LENGTH_LONG);
                toast.show();

            }
        }.start();
    }
    /**
     * Two-minute bonus countdown; its ticks behave like countdown, but the finish grants dollars
     * instead of points.
     */
    void countdownforclick() {
        countDownTimer = new CountDownTimer(120000, 1000) {
            public void onTick(long millisUntilFinished) {
                String v = String.valueOf(millisUntilFinished / 1000);
                submitid.setText(v);
                inputid.setText("");
                submitid.setEnabled(false);
                submitid.setClickable(false);
                isRunning = true;
            }

            public void onFinish() {
                // Records the end of the break before the count and balance change.
                waitformath();
                isRunning = false;
                // Another StartApp ad is shown as the bonus completes.
                StartAppAd.showAd(getApplicationContext());
                submitid.setText("Submit");
                submitid.setEnabled(true);
                submitid.setClickable(true);
                // Moves the count from 11 to 12, so further correct answers hit "No More for Now".
                mathcount++;
                SharedPreferences.Editor editorb = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                editorb.putInt("mathcount", mathcount);
                editorb.apply();
                // Float addition: 0.10 plus 0.05 gives about 0.15, and the two-decimal display
                // hides the small rounding error.
                dollarcount = dollarcount + dollar_for_install;
                SharedPreferences.Editor editord = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                editord.putFloat("dollarcount", dollarcount);
                editord.apply();
                tv_mathcount.setText(String.valueOf(mathcount) + "/11");
                tv_dollar.setText(" " + new DecimalFormat("##.##").format(dollarcount));
                MDToast toast = MDToast.makeText(MathQuiz.this, "Congratulation \n You Win $" + String.valueOf(dollar_for_install) + " as Bonus", MDToast.LENGTH_LONG);
                toast.show();

            }
        }.start();
    }

    /**
     * Saves the time when the break ends, computed from break_time minutes, under "mathtime" in
     * its own preferences file.
     */
    public void waitformath() {
        // Minutes become milliseconds in long arithmetic; a break_time of 30 adds 30*60*1000 =
        // 1,800,000 ms to the current time.
        long timestamp = System.currentTimeMillis()+break_time*60*1000;
        SharedPreferences.Editor editorb = getSharedPreferences("mathtime", MODE_PRIVATE).edit();
        // Stored as a decimal string rather than a long.
        editorb.putString("mathtime", "" + timestamp );
        editorb.apply();
    }
}

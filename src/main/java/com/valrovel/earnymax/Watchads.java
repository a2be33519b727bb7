/*
 * Runs an ad-reward screen: a tap on the watch panel shows a StartApp ad and a reward dialog, and
 * collecting the reward starts a 20-second timer whose finish adds the configured points and
 * raises a persisted watch count. The reward sizes, a notice and a break length come from a
 * Firebase listener on the database root and are kept in fields that the timers read later. Counts
 * and the point and dollar totals live in one SharedPreferences file: onResume loads them and the
 * timer callbacks write them back. Once the count passes 11, a tap marks the watching as complete
 * and enables the bonus panel, whose two-minute timer adds the dollar bonus, sets a done flag and
 * stores a resume time in a second preferences file.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

/**
 * All fields are read and written only from lifecycle methods, click handlers, Firebase callbacks
 * and CountDownTimer callbacks, which all run on the main thread, so the timers and click handlers
 * share plain fields.
 */
public class Watchads extends AppCompatActivity {

    /**
     * The two tappable panels; onResume and both timers switch their enabled and clickable state.
     */
    private LinearLayout watchads, getbonus;
    /**
     * Stays null until AppLovin's adReceived fires, and only the load in onCreate assigns it, so
     * both showAndRender calls get the same ad object.
     */
    private AppLovinAd loadedAd;
    /**
     * Its loadAd is called in onCreate, while every display goes through the static
     * StartAppAd.showAd.
     */
    private StartAppAd startAppAd;
    TextView tv_watchads, tv_getbonus, tv_point, tv_dollar, tv_notice, tv_watchcount;
    /**
     * watchadscount is the number of finished point timers, loaded in onResume and raised in
     * countdown; its value picks the click branch. watch_ads_point is the per-ad reward from
     * Firebase and stays 0 until the first data callback.
     */
    int watchadscount, point, watchads_completed, watchads_install_completed, watch_ads_point;
    double pointcount;
    /**
     * Break length in minutes from Firebase; waitforwatch turns it into milliseconds.
     */
    long break_time;
    /**
     * dollarcount is the stored dollar total; dollar_for_install is the bonus per claim from
     * Firebase, 0 until the first data callback.
     */
    float dollarcount, point_for_reference, dollar_for_install;
    /**
     * Holds whichever timer started last, point or bonus, so cancel only reaches that one.
     */
    CountDownTimer countDownTimer;
    /**
     * True from a timer's first tick until its onFinish, and the back and home handlers check it
     * before cancelling.
     */
    boolean isrunning = false;
    /**
     * Kept so onDestroy can detach the same listener from the database root.
     */
    ValueEventListener databaseListener;
    private ImageView backbtn;

    /**
     * Binds views, starts the Firebase listener and both ad loads, and installs the two click
     * handlers; the stored counters are not read here but in onResume, which runs after onCreate
     * and before any tap.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watchads);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();

        // The up arrow this enables arrives as android.R.id.home in onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        getbonus = findViewById(R.id.getbonus);
        watchads = findViewById(R.id.watchads);
        tv_watchads = findViewById(R.id.tv_watchads);
        tv_getbonus = findViewById(R.id.tv_getbonus);
        tv_point = findViewById(R.id.tv_point);
        tv_dollar = findViewById(R.id.tv_dollar);
        tv_notice = findViewById(R.id.tv_notice);
        tv_watchcount = findViewById(R.id.tv_watchcount);

        // The listener sits on the database root, so it receives the whole tree on every change
        // anywhere and refreshes the reward fields each time; taps before the first callback use
        // the zero defaults.
        databaseListener = FirebaseDatabase.getInstance().getReference().addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot dataSnapshot) {
                // Concatenating with an empty string turns a missing child into the text null
                // instead of throwing.
                String notice = "" + dataSnapshot.child("Watch_ads_Notice").getValue();
                tv_notice.setText(notice);
                String dollar_for_install_ = "" + dataSnapshot.child("dollar_for_install").getValue();
                String watch_ads_point_ = "" + dataSnapshot.child("watch_ads_point").getValue();
                // Precondition: break_time must exist and be stored as a whole number, which
                // Firebase returns as Long; a missing child or a decimal value makes this cast or
                // its unboxing fail.
                break_time = (Long) dataSnapshot.child("break_time").getValue();
                // Float.parseFloat accepts text such as 0.5; text that is not a number, including
                // the word null from a missing child, throws NumberFormatException.
                dollar_for_install = Float.parseFloat(dollar_for_install_);
                // Integer.parseInt needs whole-number text: 10 gives 10, but 10.0 throws.
                watch_ads_point = Integer.parseInt(watch_ads_point_);
            }

            @Override
            public void onCancelled(DatabaseError databaseError) {
                // Only reports the error; the fields keep their last values.
                MDToast.makeText(getApplicationContext(), databaseError.getMessage(), MDToast.LENGTH_SHORT).show();
            }
        });

        //Applovin
        AppLovinSdk.getInstance(this).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                loadedAd = ad;
            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });

        //Startapp
        startAppAd = new StartAppAd(this);
        // Preloads an ad on this instance in the background.
        startAppAd.loadAd();

        // Chooses what a tap does from watchadscount, which onResume loaded and countdown raises.
        watchads.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // A count of 12 or more, reached after twelve finished timers, takes this branch:
                // no ad plays, the completion flag is stored and the bonus panel is enabled at
                // once instead of waiting for onResume.
                if (watchadscount < 0 || watchadscount > 11) {
                    SharedPreferences sharedPref = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                    Editor editor = sharedPref.edit();
                    editor.putInt("watchads_completed", 1);
                    editor.apply();
                    getbonus.setClickable(true);
                    getbonus.setEnabled(true);
                } else {

                    // For counts 0 to 11 exactly one of the following disjoint blocks runs: counts
                    // 0, 1, 3, 4, 6, 7, 9 and 11 lead to DisplayInterstitialAd, and counts 2, 5, 8
                    // and 10 lead to showaplovinads.
                    if (watchadscount >= 0 && watchadscount <= 1) {

                        // A StartApp ad is shown before the dialog as well as after Collect.
                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        // The content view serves only as the parent that supplies layout
                        // parameters; with attachToRoot false the inflated view is not added to
                        // it.
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        // The dialog shows watch_ads_point as it is now; the amount actually added
                        // is read when the timer finishes, so a Firebase update in between can
                        // make them differ.
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        // The transparent window background lets the dialog layout's own shape
                        // show; getWindow is available once create has run.
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        // Back presses and outside taps cannot dismiss the dialog, so Collect is
                        // the only way on to the ad and the timer.
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Dismissing first keeps the dialog from sitting over the ad that
                                // the next call displays.
                                alertDialog.dismiss();
                                DisplayInterstitialAd();
                            }
                        });
                    }

                    // This block and those for counts 5, 8 and 10 differ from the others only in
                    // calling showaplovinads on Collect.
                    if (watchadscount == 2) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showaplovinads();
                            }
                        });
                    }

                    // The blocks for counts 3 to 4, 6 to 7, 9 and 11 repeat the first block
                    // unchanged.
                    if (watchadscount >= 3 && watchadscount <= 4) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                DisplayInterstitialAd();
                            }
                        });
                    }

                    if (watchadscount == 5) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showaplovinads();
                            }
                        });
                    }

                    if (watchadscount >= 6 && watchadscount <= 7) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                DisplayInterstitialAd();
                            }
                        });
                    }

                    if (watchadscount == 8) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showaplovinads();
                            }
                        });
                    }

                    if (watchadscount == 9) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                DisplayInterstitialAd();
                            }
                        });
                    }

                    if (watchadscount == 10) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                showaplovinads();
                            }
                        });
                    }

                    // The last count below the limit: after its timer the count becomes 12, and
                    // the next tap takes the completion branch above.
                    if (watchadscount == 11) {

                        StartAppAd.showAd(getApplicationContext());

                        AlertDialog.Builder dilogbuilder;
                        AlertDialog alertDialog;

                        dilogbuilder = new AlertDialog.Builder(Watchads.this);
                        ViewGroup viewGroup = findViewById(android.R.id.content);
                        View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_coin, viewGroup, false);

                        TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                        Button collectbtn = dialogview.findViewById(R.id.collectid);
                        wincoint_tv.setText("Congratulation \n You Win " + String.valueOf(watch_ads_point) + " point");

                        dilogbuilder.setView(dialogview);
                        alertDialog = dilogbuilder.create();
                        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        alertDialog.show();
                        alertDialog.setCancelable(false);

                        collectbtn.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                alertDialog.dismiss();
                                DisplayInterstitialAd();
                            }
                        });
                    }
                }
            }
        });

        // The bonus panel is enabled only when the completion flag is set (onResume or the limit
        // branch), and this guard reads the done flag that onResume loaded.
        getbonus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Once the bonus has been recorded as claimed, for example the field is 1, a tap
                // only shows a toast.
                if (watchads_install_completed == 1) {
                    MDToast.makeText(Watchads.this, "No more for now", MDToast.LENGTH_LONG).show();
                } else {

                    StartAppAd.showAd(getApplicationContext());

                    AlertDialog.Builder dilogbuilder;
                    AlertDialog alertDialog;

                    dilogbuilder = new AlertDialog.Builder(Watchads.this);
                    ViewGroup viewGroup = findViewById(android.R.id.content);
                    // This uses a different layout, dialogue_for_click, which must contain the
                    // same wincointext and collectid views.
                    View dialogview = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_click, viewGroup, false);

                    TextView wincoint_tv = dialogview.findViewById(R.id.wincointext);
                    Button collectbtn = dialogview.findViewById(R.id.collectid);
                    // String.valueOf on the float prints its plain form, for example 0.5 gives
                    // 0.5.
                    wincoint_tv.setText("Collect your $ \n " + String.valueOf(dollar_for_install) + " Bonus !");
                    collectbtn.setText("Get Bonus");

                    dilogbuilder.setView(dialogview);
                    alertDialog = dilogbuilder.create();
                    alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    alertDialog.show();
                    alertDialog.setCancelable(false);

                    collectbtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Collect dismisses the dialog and starts the two-minute bonus timer
                            // together with the AppLovin ad.
                            alertDialog.dismiss();
                            DisplayInterstitialforInstall();
                        }
                    });
                }
            }
        });
    }

    //For Point Earn

    public void DisplayInterstitialAd() {
        StartAppAd.showAd(getApplicationContext());
        countdown();
    }

    /**
     * The point timer starts before the AppLovin ad is rendered, so the 20 seconds run while the
     * ad is on screen.
     */
    public void showaplovinads() {
        countdown();
        // A new interstitial dialog is built on each call, so listeners never carry over between
        // displays.
        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAdDialog.showAndRender(loadedAd);

        // The display and load listeners have empty bodies, so ad events change no state here;
        // rewards come only from countdown.
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });

        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
    }

    //For Dollar Earn

    public void DisplayInterstitialforInstall() {
        countdownForInstall();

        AppLovinInterstitialAdDialog interstitialAdDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(this), this);
        interstitialAdDialog.showAndRender(loadedAd);

        // The listeners are empty here as well, so the bonus depends only on countdownForInstall
        // finishing.
        interstitialAdDialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
            @Override
            public void adDisplayed(AppLovinAd ad) {

            }

            @Override
            public void adHidden(AppLovinAd ad) {

            }
        });
        interstitialAdDialog.setAdLoadListener(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {

            }

            @Override
            public void failedToReceiveAd(int errorCode) {

            }
        });
    }

    /**
     * Reloads every persisted value each time the screen returns to the front; all reads name the
     * same preferences file, and a missing key gives 0.
     */
    @Override
    protected void onResume() {
        SharedPreferences sharedPreferences = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
        watchadscount = sharedPreferences.getInt("watchadscount", 0);
        // The count is shown out of twelve, for example 5 gives 5/12, matching the limit checked
        // in the watch click.
        tv_watchcount.setText(String.valueOf(watchadscount) + "/12");
        SharedPreferences sharedPreferences1 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
        point = sharedPreferences1.getInt("point", 0);
        tv_point.setText(String.valueOf(point));
        SharedPreferences sharedPreferences2 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
        watchads_completed = sharedPreferences2.getInt("watchads_completed", 0);

        //InstallForBonus
        SharedPreferences sharedPreferences4 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
        watchads_install_completed = sharedPreferences4.getInt("watchads_install_completed", 0);

        SharedPreferences sharedPreferences5 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
        // getFloat reads a value written with putFloat in countdownForInstall; it defaults to 0
        // when nothing has been stored.
        dollarcount = sharedPreferences5.getFloat("dollarcount", 0);
        // The pattern keeps at most two decimals and drops trailing zeros: 1.75 gives 1.75, 2.0
        // gives 2 and 0.256 gives 0.26.
        DecimalFormat decimalFormat = new DecimalFormat("##.##");
        tv_dollar.setText(" " + decimalFormat.format(dollarcount));

        // The bonus panel is enabled only when the stored completion flag is 1, which the limit
        // branch of the watch click writes.
        if (watchads_completed == 1) {
            getbonus.setClickable(true);
            getbonus.setEnabled(true);
        } else {
            getbonus.setClickable(false);
            getbonus.setEnabled(false);
        }

        super.onResume();
    }

    /**
     * The up arrow cancels any running timer, which discards its pending reward, then opens
     * MainActivity as a new activity and closes this one.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // countDownTimer is non-null whenever isrunning is true, since only a started timer's
            // onTick sets the flag.
            if (isrunning) {
                countDownTimer.cancel();
            }
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Detaching the root listener stops data callbacks from writing to this destroyed
        // activity's views.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }

    /**
     * Both branches open MainActivity and finish this screen; they differ only in that a running
     * timer is cancelled, which discards its reward.
     */
    @Override
    public void onBackPressed() {
        if (isrunning) {
            countDownTimer.cancel();
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        } else {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
    }

    /**
     * Runs the 20-second point timer with a tick every second; the first tick comes right after
     * start, so the watch panel is locked almost at once.
     */
    void countdown() {
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long l) {
                // Integer division truncates the remaining time, for example 19,850 ms shows 19.
                String str = String.valueOf(l / 1000);
                tv_watchads.setText(str);
                watchads.setEnabled(false);
                watchads.setClickable(false);
                isrunning = true;
            }

            @Override
            public void onFinish() {
                // Clearing the flag first means back and home no longer try to cancel a finished
                // timer.
                isrunning = false;
                tv_watchads.setText("WATCH ADS");

                watchads.setEnabled(true);
                watchads.setClickable(true);

                // For example, with a count of 4, 30 points and a reward of 10, the count becomes
                // 5 and the points 40.
                watchadscount++;
                point += watch_ads_point;

                // The count and the points go in two separate apply calls to the same file, and
                // each is written to disk asynchronously.
                SharedPreferences sharedPref = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                Editor editor = sharedPref.edit();
                editor.putInt("watchadscount", watchadscount);
                editor.apply();

                SharedPreferences sharedPref2 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                Editor editor2 = sharedPref2.edit();
                editor2.putInt("point", point);
                editor2.apply();
                tv_point.setText(String.valueOf(point));
                // The labels are updated here directly because onResume does not run again while
                // the screen stays open.
                tv_watchcount.setText(String.valueOf(watchadscount) + "/12");

                MDToast.makeText(getApplicationContext(), "Congratulations You have own " + watch_ads_point + " Points", MDToast.LENGTH_SHORT).show();
            }
        }.start();
    }

    /**
     * Runs the two-minute bonus timer and locks both panels on every tick; the label shows minutes
     * and seconds without padding, so 95 seconds shows 1 : 35 and 65 seconds shows 1 : 5.
     */
    void countdownForInstall() {
        countDownTimer = new CountDownTimer(2 * 60 * 1000, 1000) {

            public void onTick(long millisUntilFinished) {
                long left = millisUntilFinished / 1000;
                long minutes = left / 60;
                long seconds = left % 60;
                tv_getbonus.setText(minutes + " : " + seconds);
                isrunning = true;

                watchads.setEnabled(false);
                watchads.setClickable(false);
                getbonus.setEnabled(false);
                getbonus.setClickable(false);
            }

            // On completion both panels unlock, the resume time is recorded, the bonus is added
            // and saved, the done flag is written and a StartApp ad plays.
            public void onFinish() {

                watchads.setEnabled(true);
                watchads.setClickable(true);

                getbonus.setEnabled(true);
                getbonus.setClickable(true);

                // The resume time is stored before the balance changes, so it does not depend on
                // the writes below.
                waitforwatch();

                isrunning = false;
                tv_getbonus.setText("Get Bonus");
                // For example, 1.25 plus a 0.5 bonus gives 1.75, shown as 1.75.
                dollarcount = dollarcount + dollar_for_install;

                SharedPreferences sharedPref3 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                Editor editor3 = sharedPref3.edit();
                editor3.putFloat("dollarcount", dollarcount);
                editor3.apply();
                tv_dollar.setText(" " + new DecimalFormat("##.##").format(dollarcount));

                SharedPreferences sharedPref2 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                Editor editor2 = sharedPref2.edit();
                // onResume reads this flag into the bonus click guard, so later taps after a
                // reload only show the toast.
                editor2.putInt("watchads_install_completed", 1);
                editor2.apply();

                StartAppAd.showAd(getApplicationContext());
                MDToast.makeText(Watchads.this, "Congratulation \n" + " You Win $" + String.valueOf(dollar_for_install) + " as Bonus", MDToast.LENGTH_LONG).show();
            }
        }.start();
    }

    /**
     * Stores the moment the break ends: the current time plus break_time minutes, for example a
     * break_time of 30 adds 1,800,000 ms. break_time is a long, so the multiplication cannot
     * overflow int. The result is kept as decimal text in its own watchtime preferences file.
     */
    public void waitforwatch() {
        long time = System.currentTimeMillis() + break_time * 60 * 1000;
        SharedPreferences sharedPref2 = getSharedPreferences("watchtime", Context.MODE_PRIVATE);
        Editor editor2 = sharedPref2.edit();
        editor2.putString("watchtime", "" + time);
        editor2.apply();
    }
}

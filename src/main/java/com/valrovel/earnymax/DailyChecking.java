/*
 * Shows a puzzle adding two random numbers and, when it is answered correctly on a day later than
 * the last recorded claim, loads an ad, shows it once it arrives and credits a reward to a balance
 * kept in the EarnyMax preferences. The reward amount comes from a Firebase listener that updates
 * a field whenever the database changes, while onResume reloads the balance and the last-claim day
 * from preferences before any click uses them. The claim callback writes both values back and
 * updates the in-memory day, and onDestroy detaches the listener.
 */
package com.valrovel.earnymax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.startapp.sdk.adsbase.Ad;
import com.startapp.sdk.adsbase.StartAppAd;
import com.startapp.sdk.adsbase.adlisteners.AdEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class DailyChecking extends AppCompatActivity {

    private TextView math1,math2;
    private Button dailybonus_btn;
    private EditText inputid;

    /**
     * Days are yyyyMMdd integers, so comparing them as numbers orders them by date; server_date is
     * 0 when no claim has been stored, which lets the first claim through.
     */
    int server_date,date,current_date;

    int random1=0,random2=0;

    String name,email;
    private StartAppAd startAppAd;
    /**
     * Reward per claim, read from the database; it stays 0 until the first snapshot arrives.
     */
    float daily_checking_dollar;

    float dollarcount;
    /**
     * Kept so onDestroy can detach this same listener from the root reference.
     */
    ValueEventListener databaseListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_daily_checking);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        FirebaseDatabase database =FirebaseDatabase.getInstance();
        DatabaseReference dr = database.getReference();

        // Listens at the database root, so a change anywhere in the database re-reads the reward.
        databaseListener = dr.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {

                // Concatenating with an empty string turns the stored value into text, so
                // parseFloat can read a number stored either as text or as a numeric value.
                String retrive = ""+dataSnapshot.child("daily_checking_dollar").getValue();

                daily_checking_dollar = Float.parseFloat(retrive);

            }

            @Override
            public void onCancelled(@NonNull DatabaseError error) {
                MDToast.makeText(getApplicationContext(), error.getMessage(), MDToast.LENGTH_SHORT).show();
            }
        });
        startAppAd = new StartAppAd(this.getApplicationContext());
        startAppAd.loadAd();

        math1 = findViewById(R.id.math1);
        math2 = findViewById(R.id.math2);
        inputid = findViewById(R.id.inputid);
        dailybonus_btn = findViewById(R.id.dailybonus_btn);

        nextmath();

        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
        current_date = Integer.parseInt(sdf.format(new Date()));

        dailybonus_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                String ans = inputid.getText().toString().trim();

                if(ans.isEmpty()){
                    inputid.setError(" Enter your answer ");
                    inputid.requestFocus();
                }
                else if(ans.matches("\\d{1,9}") && Integer.parseInt(ans) ==  random1+random2){

                    // the bonus can be claimed once per calendar day
                    if(current_date>server_date){

                        // The balance and claim day change only inside onReceiveAd, so if no ad
                        // loads nothing is credited and the day is not recorded, leaving the claim
                        // open for another try.
                        startAppAd.loadAd(new AdEventListener() {
                            @Override
                            public void onReceiveAd(@NonNull Ad ad) {

                                startAppAd.showAd();
                                dollarcount = dollarcount + daily_checking_dollar;
                                SharedPreferences.Editor editor = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                                editor.putFloat("dollarcount",dollarcount);
                                editor.apply();

                                SharedPreferences.Editor editori = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
                                editori.putInt("server_date",current_date);
                                editori.apply();
                                // Updating the field as well means a second tap in this session
                                // meets the once-a-day check without re-reading preferences.
                                server_date = current_date;
                            }

                            @Override
                            public void onFailedToReceiveAd(@Nullable Ad ad) {

                            }
                        });

                    }
                    else{
                        MDToast.makeText(getApplicationContext(),"No more for Today...",Toast.LENGTH_SHORT).show();
                    }

                }
                else{

                    Toast.makeText(getApplicationContext(), "Sorry ! Try again", Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * nextInt(20) gives 0 to 19 for each operand, so the expected sum lies between 0 and 38.
     */
    protected void nextmath() {

        Random x = new Random();
        int val1 = x.nextInt(20);
        math1.setText(""+val1);
        random1 = val1;

        Random y = new Random();
        int val2 = y.nextInt(20);
        math2.setText(""+val2);
        random2 = val2;

    }

    @Override
    protected void onResume() {

        // Both values are reloaded on every resume, before any click can compare or add to them.
        SharedPreferences preferences1 = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        dollarcount = preferences1.getFloat("dollarcount", 0);

        SharedPreferences preferences = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        server_date = preferences.getInt("server_date", 0);

        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {

        int id = menuItem.getItemId();
        // The home button opens MainActivity and finishes this screen instead of using parent
        // navigation; back does the same.
        if (id == android.R.id.home) {

            Intent intent1 = new Intent(getApplicationContext(), MainActivity.class);
            startActivity(intent1);
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    protected void onDestroy() {
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed(){

        Intent intent1 = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent1);
        finish();
    }
}

/*
 * Shows the user's stored name, email, points and dollar balance, and lets them file a withdrawal
 * request through one of ten tappable rows. The header values come from the local "EarnyMax"
 * preferences. A listener on the database root keeps four of the per-row minimums, their labels
 * and a notice text current. Tapping a row stores that row's minimum and method name in fields and
 * opens a dialog. Its submit button validates the account and amount, then changeData checks the
 * stored balance, addData writes the request under withdraw/<name>, and changeData lowers the
 * stored balance.
 */
package com.valrovel.earnymax;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.valdesekamdem.library.mdtoast.MDToast;

import java.text.DecimalFormat;

/**
 * Lifecycle order matters here: onCreate finds the views and registers the database listener,
 * onResume re-reads the header values each time the screen comes back, and onDestroy removes the
 * listener registered in onCreate.
 */
public class Withdraw extends AppCompatActivity  {
    /**
     * Per-method minimums in dollars. The four named ones start at 2, 5, 5 and 5 and are used
     * until the first database snapshot arrives, after which onDataChange overwrites them.
     * minimum_withdraw holds the minimum of whichever row was tapped last, and it is the value the
     * submit checks compare against.
     */
    float Minimum_withdraw_for_recharge=2.0f,Minimum_withdraw_for_bkash=5.0f,Minimum_withdraw_for_nagad=5.0f,daily_checking_dollar,minimum_withdraw,Minimum_withdraw_for_rocket=5.0f;

    /**
     * Ten tappable rows, one per withdrawal method; each gets its own click handler in onCreate,
     * and all ten run the same dialog and validation flow, differing only in minimum and method
     * text.
     */
    private LinearLayout llrecharge,llbkash,llnagad,llrocket,llpaypal,llpaytm,llgooglegiftcard,llamazongiftcard,llpubg,llfreefire;
    /**
     * Title and requirement labels for the four rows whose minimums come from the database;
     * onDataChange rewrites both labels of each row on every snapshot.
     */
    TextView tv_recharge1,tv_recharge2,tv_bkash1,tv_bkash2,tv_nagad1,tv_nagad2,tv_rocket1,tv_rocket2;
    /**
     * Shared request state: the row handler sets paymentmethod and the submit handler sets mnumber
     * and mamount. changeData and addData read these fields instead of taking parameters, so they
     * always see the input of the latest submitted dialog.
     */
    String mnumber,mamount,paymentmethod;
    private TextView tv_point,tv_name,tv_dollar,tv_gmail,tv_notice;
    /**
     * Balance as last read from preferences, used only for the header; changeData reads its own
     * fresh copy rather than relying on this field.
     */
    float dollarcount;
    int captchacount,spincount,mathcount,pointcount,watchadscount;
    String name,email,notice;
    /**
     * Kept so that onDestroy can unregister the same listener object that onCreate attached.
     */
    ValueEventListener databaseListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar can return null when no action bar is set, hence the check. The up
        // arrow enabled here is handled by onOptionsItemSelected, which sends the user to
        // MainActivity.
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }


        tv_point=findViewById(R.id.tv_point);
        tv_dollar=findViewById(R.id.tv_dollar);
        tv_name=findViewById(R.id.tv_name);
        tv_gmail=findViewById(R.id.tv_gmail);
        tv_notice=findViewById(R.id.tv_notice);
        // Marks the notice view as selected, which a TextView needs before a marquee ellipsize
        // setting will scroll its text.
        tv_notice.setSelected(true);

        llrecharge=findViewById(R.id.llrecharge);
        llbkash=findViewById(R.id.llbkash);
        llnagad=findViewById(R.id.llnagad);
        llrocket=findViewById(R.id.llrocket);
        llpaypal=findViewById(R.id.llpaypal);
        llpaytm=findViewById(R.id.llpaytm);
        llgooglegiftcard=findViewById(R.id.llgooglegiftcard);
        llamazongiftcard=findViewById(R.id.llamazongiftcard);
        llpubg=findViewById(R.id.llpubg);
        llfreefire=findViewById(R.id.llfreefire);

        tv_recharge1=findViewById(R.id.tv_recharge1);
        tv_recharge2=findViewById(R.id.tv_recharge2);
        tv_bkash1=findViewById(R.id.tv_bkash1);
        tv_bkash2=findViewById(R.id.tv_bkash2);
        tv_nagad1=findViewById(R.id.tv_nagad1);
        tv_nagad2=findViewById(R.id.tv_nagad2);
        tv_rocket1=findViewById(R.id.tv_rocket1);
        tv_rocket2=findViewById(R.id.tv_rocket2);

        // Missing preference keys fall back to empty text or zero, so a fresh install shows a
        // blank name and email, 0 points and a balance of 0.
        name = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getString("name", ""));
        tv_name.setText(name);
        email = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getString("email", ""));
        tv_gmail.setText(email);

        pointcount = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getInt("point", 0));
        tv_point.setText(String.valueOf(pointcount));

        // The balance is stored as a float under "dollarcount"; this is the same key changeData
        // reads and reduces after a request.
        dollarcount = getSharedPreferences("EarnyMax", MODE_PRIVATE).getFloat("dollarcount", 0);
        // The pattern "##.##" keeps at most two decimals and drops trailing zeros, so 3.456 shows
        // as "3.46 $", 12.5 as "12.5 $" and 5.0 as "5 $".
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText(df.format(dollarcount) +" $");
        DatabaseReference reference= FirebaseDatabase.getInstance().getReference();
        // The listener sits on the database root, so onDataChange receives the whole tree. It runs
        // once right after it is attached and again on every change anywhere below the root, so
        // the minimums, labels and notice follow the database while this screen is open.
        databaseListener = reference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(@NonNull DataSnapshot dataSnapshot) {
                // Concatenating with "" turns the stored value into its string form; a stored 2
                // becomes "2" and 2.5 becomes "2.5". That one string is both parsed into the
                // minimum field and shown verbatim in the labels, so the child must hold text that
                // Float.parseFloat accepts.
                String value = ""+dataSnapshot.child("Minimum_withdraw_for_recharge").getValue();
                Minimum_withdraw_for_recharge=Float.parseFloat(value);
                tv_recharge1.setText("$"+value+" Mobile Recharge");
                tv_recharge2.setText("Need $"+value+" Dollar for Redeem");


                // Each following block repeats the recharge pattern with its own child key, label
                // pair and minimum field. The blocks run in order, so an exception in one leaves
                // the later ones unrun for that snapshot.
                value = ""+dataSnapshot.child("Minimum_withdraw_for_bkash").getValue();
                Minimum_withdraw_for_bkash=Float.parseFloat(value);
                tv_bkash1.setText("$"+value+" Bkash");
                tv_bkash2.setText("Need $"+value+" Dollar for Redeem");


                value = ""+dataSnapshot.child("Minimum_withdraw_for_nagad").getValue();
                Minimum_withdraw_for_nagad=Float.parseFloat(value);
                tv_nagad1.setText("$"+value+" Nagad");
                tv_nagad2.setText("Need $"+value+" Dollar for Redeem");


                value = ""+dataSnapshot.child("Minimum_withdraw_for_rocket").getValue();
                Minimum_withdraw_for_rocket=Float.parseFloat(value);
                tv_rocket1.setText("$"+value+" Rocket");
                tv_rocket2.setText("Need $"+value+" Dollar for Redeem");

                // Unlike the minimums, the notice is never parsed; whatever is stored is shown as
                // its string form in the scrolling notice view.
                notice=""+dataSnapshot.child("Withdraw_Notice").getValue();
                tv_notice.setText(notice);



            }

            @Override
            public void onCancelled(@NonNull DatabaseError databaseError) {
                // When the listen is cancelled, for example because the database rules deny the
                // read, only the message is shown and the minimum fields keep their earlier
                // values.
                MDToast.makeText(getApplicationContext(), databaseError.getMessage(), MDToast.LENGTH_SHORT).show();
            }
        });

        llrecharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The minimum is copied when the row is tapped, so a database update that arrives
                // while this dialog is open does not change the limit the submit check uses. The
                // tap also overwrites whatever an earlier row had set in minimum_withdraw and
                // paymentmethod.
                minimum_withdraw=Minimum_withdraw_for_recharge;
                paymentmethod="Recharge";

                // A fresh builder, layout and dialog are created on every tap, so no input carries
                // over from an earlier dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                // Inflating against the activity's content view with attachToRoot false resolves
                // the layout's own layout parameters without adding the view to the screen;
                // builder.setView then places it inside the dialog.
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                // A transparent window background hides the default dialog panel, so only the
                // inflated layout's own background is visible.
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                // With cancelable turned off, back presses and outside touches no longer close the
                // dialog. The close text and the submit button are then the only ways out; setting
                // this right after show still takes effect.
                dialog.setCancelable(false);

                // Close just dismisses; nothing has been written yet, so the shared fields keep
                // their old values apart from minimum_withdraw and paymentmethod, which were set
                // by the tap.
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is dismissed before validation, so any rejected input closes
                        // it and the user has to tap the row again to retry.
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        // The checks stop at the first match: both fields empty, then account
                        // empty, then amount empty, then below the minimum. With the default
                        // recharge minimum of 2, account "123" with amount "1.5" gives 1.5 < 2 and
                        // shows "Minimum Amount is 2.0", while amount "2" passes on to changeData.
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            // changeData parses the amount again and then writes to the database
                            // and to preferences. Any exception from that chain is caught here and
                            // shown in a toast instead of ending the app.
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });


        llbkash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flow is the same as the recharge row; only the minimum, taken from
                // Minimum_withdraw_for_bkash at tap time, and the method text differ.
                minimum_withdraw=Minimum_withdraw_for_bkash;
                paymentmethod="Bkash";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        // As in every handler, the account and amount are copied into the shared
                        // fields before validation, so even a rejected attempt replaces the
                        // previous values.
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });



        llnagad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same flow again, with the minimum read at tap time from
                // Minimum_withdraw_for_nagad, which the listener may have updated.
                minimum_withdraw=Minimum_withdraw_for_nagad;
                paymentmethod="Nagad";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });


        llrocket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Last of the four database-driven rows: its minimum comes from
                // Minimum_withdraw_for_rocket, which starts at 5 until the first snapshot replaces
                // it.
                minimum_withdraw=Minimum_withdraw_for_rocket;
                paymentmethod="Rocket";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });

        llpaypal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This row's minimum is fixed here at 5 and is never touched by the database
                // listener. For example, amount "4.99" stops at the minimum check with "Minimum
                // Amount is 5.0".
                minimum_withdraw=5.0f;
                paymentmethod="Paypal";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });


        llpaytm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed minimum of 5 as above. The dialog and validation code is repeated in each
                // of the ten handlers, so a change to the flow has to be made in every copy.
                minimum_withdraw=5.0f;
                paymentmethod="Paytm";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });

        llamazongiftcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed minimum of 25: an entry of "20" is refused at the minimum check, and "25"
                // still needs a stored balance of at least 25 to pass changeData.
                minimum_withdraw=25.0f;
                paymentmethod="Amazon Gift Card";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });

        llgooglegiftcard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed minimum of 25, the same as the previous row; only the method text stored
                // by addData differs.
                minimum_withdraw=25.0f;
                paymentmethod="Google Play Gift Card";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });


        llfreefire.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed minimum of 10. The paymentmethod text set here is exactly what addData
                // stores under the request's method child.
                minimum_withdraw=10.0f;
                paymentmethod="Freefire";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });

        llpubg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fixed minimum of 10, the same as the previous row, with its own method text.
                minimum_withdraw=10.0f;
                paymentmethod="Pubg";

                AlertDialog.Builder builder = new AlertDialog.Builder(Withdraw.this);
                ViewGroup viewGroup = findViewById(android.R.id.content);
                View dialogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.dialogue_for_withdraw, viewGroup, false);

                final EditText enteraccount=  dialogView.findViewById(R.id.enteraccount);
                final EditText howmuch=  dialogView.findViewById(R.id.howmuch);

                Button submitid=dialogView.findViewById(R.id.submitid);
                TextView close=dialogView.findViewById(R.id.close);

                builder.setView(dialogView);
                final  AlertDialog dialog = builder.create();
                dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                dialog.show();
                dialog.setCancelable(false);

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                submitid.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The submit path ends in changeData only when every check passes; every
                        // other branch only shows a toast, and nothing is written.
                        dialog.dismiss();
                        mnumber=enteraccount.getText().toString();
                        mamount=howmuch.getText().toString();
                        if(TextUtils.isEmpty(mnumber) && TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Minimum Withdraw amount, account Number and Payment Method",MDToast.LENGTH_SHORT).show();

                        }
                        else if(TextUtils.isEmpty(mnumber)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your account Number Where you want to receve money..",MDToast.LENGTH_SHORT).show();
                        }
                        else if(TextUtils.isEmpty(mamount)){
                            MDToast.makeText(getApplicationContext(),"Please Enter your Amount",MDToast.LENGTH_SHORT).show();
                        }
                        else if(amountOf(mamount)<minimum_withdraw){
                            MDToast.makeText(getApplicationContext(),"Minimum Amount is "+minimum_withdraw,Toast.LENGTH_SHORT).show();
                        }
                        else {
                            try{
                                changeData();
                            }
                            catch (Exception e){
                                MDToast.makeText(getApplicationContext(),"This is very sad "+e,Toast.LENGTH_SHORT).show();
                            }
                        }

                    }
                });


            }
        });




    }

    public void changeData() {
        // Reads the balance fresh from preferences instead of using the field, so it sees the
        // latest stored value even if the header is stale. Only the submit handlers call this,
        // after amountOf has parsed the same text, so this parse succeeds for them.
        float dollarcount = getSharedPreferences("EarnyMax", MODE_PRIVATE).getFloat("dollarcount", 0);
        float selectedamount=Float.parseFloat(mamount);
        // For a balance of 7.5 and amount "5", 7.5 >= 5, so the request is recorded and the
        // balance becomes 2.5. A balance of 4 with the same amount shows "Not enough dollar found"
        // and writes nothing. Equal values pass, so the balance can reach exactly 0.
        if(dollarcount>=selectedamount)
        {
            // Logs the balance and the requested amount under a fixed tag before anything is
            // written.
            Log.i("123321", dollarcount + "selected amount   "+selectedamount);


            // the request is recorded first: a refused one leaves the balance as it was
            addData();
            // addData has already called finish(), but finish only schedules the teardown, so this
            // write still runs. apply updates the in-memory preferences at once and saves to disk
            // in the background.
            SharedPreferences.Editor editor = getSharedPreferences("EarnyMax", MODE_PRIVATE).edit();
            editor.putFloat("dollarcount", dollarcount-selectedamount);
            editor.apply();
        }
        else{
            MDToast.makeText(getApplicationContext(),"  Not enough dollar found",Toast.LENGTH_SHORT).show();

        }

    }

    // an amount that is not a number, such as a lone ".", counts as none
    float amountOf(String amount) {
        // A valid number is returned as parsed; Float.parseFloat also accepts surrounding spaces
        // and exponent forms, so " 7.5 " gives 7.5 and "1e1" gives 10.
        try {
            return Float.parseFloat(amount);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void addData(){

        // push() adds a child with a new unique, time-ordered key under withdraw/<name>, so
        // repeated requests from the same user sit side by side instead of overwriting each other.
        // Requests are grouped by the name read from preferences in onCreate or onResume.
        DatabaseReference db=FirebaseDatabase.getInstance().getReference("withdraw").child(name).push();

        // The four children are written by separate setValue calls, each its own write rather than
        // one combined update. The amount is stored as the typed text, so "5.50" stays "5.50"
        // instead of becoming a number, and every new request starts with status "pending".
        db.child("account").setValue(mnumber);
        db.child("amount").setValue(mamount);
        db.child("method").setValue(paymentmethod);
        db.child("status").setValue("pending");

        // The success toast and the navigation happen right away; the code does not wait for the
        // database writes to finish or check whether they succeed.
        MDToast.makeText(getApplicationContext(),"Success! Please Wait some moment",Toast.LENGTH_SHORT).show();

        // Starts MainActivity and closes this screen. Control then returns to changeData, which
        // deducts the amount from the stored balance.
        startActivity(new Intent(getApplicationContext(),MainActivity.class));
        finish();


    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate. It leads to MainActivity the same way
        // onBackPressed does, and the call still passes on to super.
        if(item.getItemId()==android.R.id.home)
        {
            startActivity(new Intent(getApplicationContext(), MainActivity.class));
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        // Removes the listener through a new root reference. Removal matches the listener at the
        // same location, so snapshots stop reaching this activity's views once it is destroyed.
        FirebaseDatabase.getInstance().getReference().removeEventListener(databaseListener);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back always starts MainActivity and closes this screen; super is not called, so the
        // default back handling does not run.
        startActivity(new Intent(getApplicationContext(), MainActivity.class));
        finish();
    }

    @Override
    protected void onResume() {

        // Runs after onCreate on the first show and again every time the screen returns, so the
        // header shows any name, points or balance changed elsewhere while this screen was paused.
        name = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getString("name", ""));
        tv_name.setText(name);
        email = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getString("email", ""));
        tv_gmail.setText(email);

        pointcount = (getSharedPreferences("EarnyMax", MODE_PRIVATE).getInt("point", 0));
        tv_point.setText(String.valueOf(pointcount));

        // Uses the same "##.##" display as onCreate, so a balance reduced by changeData, such as
        // 7.5 minus 5, is shown as "2.5 $".
        dollarcount = getSharedPreferences("EarnyMax", MODE_PRIVATE).getFloat("dollarcount", 0);
        DecimalFormat df = new DecimalFormat("##.##");
        tv_dollar.setText(df.format(dollarcount) +" $");
        super.onResume();
    }
}

/*
 * Checks typed credentials against the single account that the sign-up screen stored in shared
 * preferences and, on a match, records the login and opens the main screen. onResume loads the
 * stored email, salted password hash and registration flag into fields, converting a plain stored
 * password to salt:hash form first. The login button compares against those fields, so onResume
 * must have run before any click. The progress indicator is shown and dismissed within the same
 * click.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

public class SignIn extends AppCompatActivity {
    private Button btn_login;
    private TextView create_account;
    private EditText email, password;
    /**
     * Stored email, loaded in onResume; compared exactly and case-sensitively at login.
     */
    private String demail;
    /**
     * Stored password text; once onResume has run it is always in salt:hash form.
     */
    private String dpassword;
    /**
     * Whether sign-up has completed; without it login is refused before any comparison.
     */
    private boolean isregistered;
    private boolean islogin;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_in);

        email = findViewById(R.id.email);
        password = findViewById(R.id.password);
        btn_login = findViewById(R.id.btn_login);
        create_account= findViewById(R.id.create_account);
        // Built once and reused by every login attempt.
        KProgressHUD hud= KProgressHUD.create(SignIn.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);

        create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), SignUp.class);
                startActivity(i);
                finish();
            }
        });
        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uemail = email.getText().toString();
                String upassword = password.getText().toString();

                // Empty checks run in order, both fields first, then email, then password, each
                // with its own message.
                if (uemail.isEmpty() && upassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(), "Please Enter your Login Email and Password", Toast.LENGTH_SHORT).show();
                }else if (uemail.isEmpty()) {
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Email", Toast.LENGTH_SHORT).show();
                }
                else if (upassword.isEmpty()) {
                    Toast.makeText(getApplicationContext(),"Please Enter your Login Password", Toast.LENGTH_SHORT).show();
                }
                else {
                    hud.show();
                    if (isregistered) {
                        // Splitting at the colon gives the salt, because the Base64 text of salt
                        // and hash never contains a colon. Hashing the typed password with that
                        // salt reproduces the whole stored string only when the password matches;
                        // for example, stored s:h and typed p match when hashPassword(p, s) equals
                        // s:h.
                        if (demail.equals(uemail) && dpassword.equals(SignUp.hashPassword(upassword, dpassword.split(":")[0]))) {
                            SharedPreferences sharedLoginPref = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                            SharedPreferences.Editor edit = sharedLoginPref.edit();
                            // Saves the logged-in flag in the same preferences file that holds the
                            // account.
                            edit.putBoolean("islogin", true);
                            edit.apply();
                            Intent i = new Intent(getApplicationContext(), MainActivity.class);
                            startActivity(i);
                            finish();
                            hud.dismiss();
                        } else {
                            hud.dismiss();
                            Toast.makeText(getApplicationContext(), "Phone and Password Not Matched", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        hud.dismiss();
                        Toast.makeText(SignIn.this, "Please SignUp First", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }
    @Override
    protected void onResume() {
        SharedPreferences shared5 = getSharedPreferences("EarnyMax", MODE_PRIVATE);
        demail= shared5.getString("email", "");
        SharedPreferences shared6= getSharedPreferences("EarnyMax", MODE_PRIVATE);
        dpassword= shared6.getString("password","");
        SharedPreferences shared7= getSharedPreferences("EarnyMax",MODE_PRIVATE);
        isregistered=shared7.getBoolean("isregistered",false);
        // A stored value without a colon is not in salt:hash form; unregistered accounts are
        // skipped.
        if (isregistered && !dpassword.contains(":")) {
            // an account saved before passwords were hashed: keep its password hashed from now on
            dpassword = SignUp.hashPassword(dpassword, SignUp.newSalt());
            // Updates both the field and the saved value, so the login comparison works on the
            // same salt:hash string that is stored.
            shared6.edit().putString("password", dpassword).apply();
        }
        super.onResume();
    }

}

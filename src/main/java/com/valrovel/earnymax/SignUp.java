/*
 * Registers the single local account: the form is checked, an optional referral code may set a
 * starting dollar balance, and the name, email and a salted PBKDF2 password hash are written to
 * shared preferences before the sign-in screen opens. hashPassword and newSalt are static so the
 * sign-in screen can recompute and convert hashes with the same scheme. A new registration
 * replaces whatever account the file held, since the same keys are overwritten.
 */
package com.valrovel.earnymax;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.kaopiz.kprogresshud.KProgressHUD;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public class SignUp extends AppCompatActivity {
    private EditText et_email,et_username,et_password,et_cnfpassword,et_refercode;
    private ImageView backbtn;
    private Button btn_signup;
    private TextView tv_login;
    private CheckBox checkbox;
    /**
     * refercode holds the referral code typed at the last sign-up click.
     */
    String refercode,key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        
        et_username=findViewById(R.id.et_username);
        et_email=findViewById(R.id.et_email);
        et_password=findViewById(R.id.et_password);
        et_cnfpassword=findViewById(R.id.et_cnfpassword);
        et_refercode=findViewById(R.id.et_refercode);
        btn_signup=findViewById(R.id.btn_signup);
        checkbox=findViewById(R.id.checkbox);
        tv_login=findViewById(R.id.tv_login);

        // Progress indicator shown and dismissed within the same click handler.
        KProgressHUD hud= KProgressHUD.create(SignUp.this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setLabel("Please wait")
                .setCancellable(true)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), SignIn.class));
                finish();
            }
        });
        btn_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uname=et_username.getText().toString();
                String uemail=et_email.getText().toString();
                String upass=et_password.getText().toString();
                String ucnfpass=et_cnfpassword.getText().toString();
                refercode=et_refercode.getText().toString();
                // The all-fields message appears when the name is empty, or when email, both
                // passwords and the referral code are all empty; other gaps fall through to the
                // next check.
                if (TextUtils.isEmpty(uname) || (TextUtils.isEmpty(uemail) && TextUtils.isEmpty(upass) && TextUtils.isEmpty(ucnfpass) && TextUtils.isEmpty(refercode))){
                    Toast.makeText(getApplicationContext(),"Please input all the fields",Toast.LENGTH_SHORT).show();
                }else if (!isEmailValid(uemail) || !upass.equals(ucnfpass) || upass.length()<6){
                    Toast.makeText(getApplicationContext(),"Please Enter A Valid Email And Password", Toast.LENGTH_LONG).show();
                }
                else {
                    // Registration proceeds only with the box ticked; otherwise nothing is saved.
                    if (checkbox.isChecked()){
                        hud.show();
                        // Runs before the account write, so any starting balance is in place by
                        // sign-in; an empty or different code leaves the balance untouched.
                        payrefferer(refercode);
                        SharedPreferences sharedPref2 = getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor2 = sharedPref2.edit();
                        editor2.putString("name", uname);
                        editor2.putString("email", uemail);
                        // Each registration gets a fresh random salt, so two accounts with the
                        // same password store different strings.
                        editor2.putString("password", hashPassword(upass, newSalt()));
                        // islogin false makes the new user go through the sign-in screen.
                        editor2.putBoolean("islogin", false);
                        editor2.putBoolean("isregistered", true);
                        editor2.apply();
                        Intent intent = new Intent(getApplicationContext(), SignIn.class);
                        startActivity(intent);
                        finish();
                        hud.dismiss();
                    }else {
                        Toast.makeText(getApplicationContext(), "Please Check the box..", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
    /**
     * Matches the whole input against Android's built-in email pattern; an empty string fails.
     */
    boolean isEmailValid(CharSequence email){
        return (Patterns.EMAIL_ADDRESS.matcher(email).matches());
    }
    // A password is kept only as "salt:hash", its salted PBKDF2 hash, never as typed
    static String hashPassword(String password, String salt) {
        // The salt's Base64 text, not its decoded bytes, is fed as UTF-8 to PBKDF2 with HMAC-SHA1,
        // 10000 iterations and a 256-bit key, so callers must pass exactly the text stored before
        // the colon. The 32-byte hash encodes to 44 Base64 characters, so with a 24-character salt
        // the stored value is 69 characters.
        try {
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(new PBEKeySpec(
                    password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 10000, 256)).getEncoded();
            return salt + ":" + Base64.encodeToString(hash, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            // Wraps the checked exception so callers need no try block; it arises when the
            // algorithm or key spec is rejected.
            throw new IllegalStateException(e);
        }
    }
    /**
     * Draws 16 random bytes from SecureRandom and returns them as 24 Base64 characters without
     * line breaks, the salt text that goes before the colon.
     */
    static String newSalt() {
        byte[] salt = new byte[16];
        new SecureRandom().nextBytes(salt);
        return Base64.encodeToString(salt, Base64.NO_WRAP);
    }
    public void payrefferer(String refercode) {
        // Only the one fixed code is recognised. It sets the balance to 0.1 outright, replacing
        // any stored value; any other text does nothing.
        if (refercode.equals("12345")){
            SharedPreferences sharedPreferences2= getSharedPreferences("EarnyMax",MODE_PRIVATE);
            SharedPreferences.Editor editor2= sharedPreferences2.edit();
            editor2.putFloat("dollarcount",0.1f);
            editor2.apply();
        }
    }
}

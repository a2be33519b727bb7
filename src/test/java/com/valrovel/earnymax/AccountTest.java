/*
 * Drives the sign-up and sign-in screens through their views and checks the stored account, the
 * toasts and the next screen started. A valid sign-up is expected to save the profile, store the
 * password without its plain text, and credit 0.1 dollars for the refer code. Each bad input is
 * expected to stop at its own toast. Sign-in is tried against an account made by sign-up, against
 * one saved with a plain password, and with empty fields. Robolectric gives each test fresh
 * preferences, so no account carries over between tests.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Name and refer code are fixed, so each caller varies only the email, the passwords and the
     * checkbox.
     */
    private static SignUp fill(String email, String password, String confirm, boolean agreed) {
        SignUp signUp = Robolectric.setupActivity(SignUp.class);
        Ui.type(signUp, R.id.et_username, "Rahim");
        Ui.type(signUp, R.id.et_email, email);
        Ui.type(signUp, R.id.et_password, password);
        Ui.type(signUp, R.id.et_cnfpassword, confirm);
        Ui.type(signUp, R.id.et_refercode, "12345");
        ((CheckBox) signUp.findViewById(R.id.checkbox)).setChecked(agreed);
        return signUp;
    }

    @Test
    public void signUpSavesAccountAndPaysReferCode() {
        SignUp signUp = fill("rahim@example.com", "secret1", "secret1", true);
        Ui.tap(signUp, R.id.btn_signup);
        assertEquals(SignIn.class.getName(), Ui.next(signUp));
        assertEquals("Rahim", Ui.prefs().getString("name", ""));
        assertEquals("rahim@example.com", Ui.prefs().getString("email", ""));
        // This checks only that the plain password is absent from the stored value, not how that
        // value is encoded.
        assertFalse(Ui.prefs().getString("password", "").contains("secret1"));
        assertTrue(Ui.prefs().getBoolean("isregistered", false));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void signUpRefusesEmptyBadAndUnchecked() {
        SignUp signUp = Robolectric.setupActivity(SignUp.class);
        Ui.tap(signUp, R.id.btn_signup);
        assertEquals("Please input all the fields", Ui.toast());

        // Each row breaks one rule: an email without @, passwords that differ, and a
        // five-character password. All three expect the same toast.
        for (String[] bad : new String[][]{{"rahim.example.com", "secret1", "secret1"}, {"rahim@example.com", "secret1", "secret2"},
                {"rahim@example.com", "short", "short"}}) {
            signUp = fill(bad[0], bad[1], bad[2], true);
            Ui.tap(signUp, R.id.btn_signup);
            assertEquals("Please Enter A Valid Email And Password", Ui.toast());
        }

        // Valid fields with the box unchecked must neither start a screen nor save the registered
        // flag.
        signUp = fill("rahim@example.com", "secret1", "secret1", false);
        Ui.tap(signUp, R.id.btn_signup);
        assertEquals("Please Check the box..", Ui.toast());
        assertNull(Ui.next(signUp));
        assertFalse(Ui.prefs().contains("isregistered"));

        // Ui.next removes intents in the order they were started, and the assertNull above showed
        // the queue was empty, so this is the first intent the screen started.
        Ui.tap(signUp, R.id.tv_login);
        assertEquals(SignIn.class.getName(), Ui.next(signUp));
    }

    @Test
    public void signInAfterSignUpOpensHome() {
        SignUp signUp = fill("rahim@example.com", "secret1", "secret1", true);
        Ui.tap(signUp, R.id.btn_signup);

        SignIn signIn = Robolectric.setupActivity(SignIn.class);
        Ui.type(signIn, R.id.email, "rahim@example.com");
        Ui.type(signIn, R.id.password, "wrong12");
        Ui.tap(signIn, R.id.btn_login);
        assertEquals("Phone and Password Not Matched", Ui.toast());
        assertFalse(Ui.prefs().getBoolean("islogin", false));

        // The same screen is reused, so only the password changes and the email typed earlier
        // stays.
        Ui.type(signIn, R.id.password, "secret1");
        Ui.tap(signIn, R.id.btn_login);
        assertTrue(Ui.prefs().getBoolean("islogin", false));
        assertEquals(MainActivity.class.getName(), Ui.next(signIn));
    }

    @Test
    public void accountSavedWithPlainPasswordIsHashedAndSignsIn() {
        // commit writes synchronously, so the account already exists when SignIn is created.
        Ui.prefs().edit().putString("email", "rahim@example.com").putString("password", "secret1").putBoolean("isregistered", true).commit();
        SignIn signIn = Robolectric.setupActivity(SignIn.class);
        // Opening sign-in on its own is expected to replace the stored plain password.
        assertFalse(Ui.prefs().getString("password", "").contains("secret1"));
        Ui.type(signIn, R.id.email, "rahim@example.com");
        Ui.type(signIn, R.id.password, "secret1");
        Ui.tap(signIn, R.id.btn_login);
        assertEquals(MainActivity.class.getName(), Ui.next(signIn));
    }

    @Test
    public void signInRefusesEmptyFieldsAndUnregistered() {
        SignIn signIn = Robolectric.setupActivity(SignIn.class);
        Ui.tap(signIn, R.id.btn_login);
        assertEquals("Please Enter your Login Email and Password", Ui.toast());
        Ui.type(signIn, R.id.email, "rahim@example.com");
        Ui.tap(signIn, R.id.btn_login);
        assertEquals("Please Enter your Login Password", Ui.toast());
        Ui.type(signIn, R.id.password, "secret1");
        Ui.tap(signIn, R.id.btn_login);
        assertEquals("Please SignUp First", Ui.toast());
        // Ui.dialog must find a dialog here, so sign-in is expected to have shown one and
        // dismissed it by the time the refusal toast appears.
        assertFalse(Ui.dialog().isShowing());
        assertNull(Ui.next(signIn));

        Ui.tap(signIn, R.id.create_account);
        assertEquals(SignUp.class.getName(), Ui.next(signIn));
    }
}

/*
 * Wraps Robolectric calls so tests read as user steps. tap and collect run the main looper until
 * idle, and pass moves its fake clock forward so delayed countdowns fire. The read helpers return
 * the latest toast or dialog, or the next started intent.
 */
package com.valrovel.earnymax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

// What a user does and sees, for the tests: type, tap, wait, read the toast, the dialog and the next screen.
final class Ui {
    private Ui() {
    }

    static SharedPreferences prefs() {
        // The same preferences file where MainActivity reads the sign-in flag and the counters.
        return RuntimeEnvironment.getApplication().getSharedPreferences("EarnyMax", Context.MODE_PRIVATE);
    }

    static void signedIn() {
        // commit, not apply, so the write has finished before the next activity reads it.
        prefs().edit().putString("name", "Rahim").putString("email", "rahim@example.com").putBoolean("islogin", true).commit();
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        // Idling runs whatever the click posted to the main thread, so toasts and dialogs exist
        // before the test looks for them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    // the sum of the two numbers that the screen shows
    static String sum(Activity screen) {
        // For example, 3 and 4 give "7". NumberFormatException is thrown if either view does not
        // hold a plain integer.
        return String.valueOf(Integer.parseInt(text(screen, R.id.math1)) + Integer.parseInt(text(screen, R.id.math2)));
    }

    static Dialog dialog() {
        // Returns null when no dialog has been shown, and callers that use the result then fail.
        return ShadowDialog.getLatestDialog();
    }

    static String dialogText() {
        return ((TextView) dialog().findViewById(R.id.wincointext)).getText().toString();
    }

    static void collect() {
        dialog().findViewById(R.id.collectid).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void pass(Duration time) {
        shadowOf(Looper.getMainLooper()).idleFor(time);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static String next(Activity screen) {
        // getNextStartedActivity removes the intent it returns, so the next call sees the
        // following intent or null.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}

/*
 * Shows which screen a user lands on after launch and what text it holds. If the launcher finishes
 * itself after starting another activity, that activity is built from the same intent. The
 * window's view tree is then walked depth first, and each text view's text, or its hint when the
 * text is empty, is printed.
 */
package com.valrovel.earnymax;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The README's example: Robolectric plays the host, starts the launcher (MainActivity), follows the screen it
// opens, and prints which activity then shows and the texts on its screen.
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        Activity shown = Robolectric.setupActivity(MainActivity.class);
        Intent next = shadowOf(shown).getNextStartedActivity();
        // A launcher that finishes without starting anything, or starts a screen but stays open,
        // is itself the screen shown.
        if (shown.isFinishing() && next != null) {
            Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            shown = Robolectric.buildActivity(screen, next).setup().get();
        }
        System.out.println("Showing: " + shown.getClass().getSimpleName());
        print(shown.getWindow().getDecorView());
    }

    private void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Nothing prints when the text is empty and the hint is empty or null.
            CharSequence shown = text.getText().length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("  " + shown);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}

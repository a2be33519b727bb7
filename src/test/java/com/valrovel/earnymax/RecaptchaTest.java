/*
 * Checks the captcha screen. Typing the code the CaptchaImageView drew earns 10 points once the
 * countdown ends. The sixteenth match pays a 0.1 dollar bonus and saves a cooldown, after which
 * further matches are refused. A code left stale by a refresh is rejected. The tests read the code
 * from the view itself, so they never depend on how it is drawn.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import test.jinesh.captchaimageviewlib.CaptchaImageView;

@RunWith(RobolectricTestRunner.class)
public class RecaptchaTest {

    /**
     * Types exactly the code the image currently holds, so the answer matches whatever is
     * displayed.
     */
    private static void submitShownCode(Recaptcha screen) {
        Ui.type(screen, R.id.captchaInput, ((CaptchaImageView) screen.findViewById(R.id.image)).getCaptchaCode());
        Ui.tap(screen, R.id.submitButton);
    }

    @Test
    public void matchingCaptchaPaysCaptchaPointAfterCountdown() {
        Recaptcha screen = Robolectric.setupActivity(Recaptcha.class);
        submitShownCode(screen);
        assertEquals("Congratulation \n You Win 10 point", Ui.dialogText());
        Ui.collect();
        Ui.pass(Duration.ofSeconds(30));
        assertEquals(10, Ui.prefs().getInt("point", 0));
        assertEquals(1, Ui.prefs().getInt("captchacount", 0));
    }

    @Test
    public void bonusIsCountedOnceThenNoMoreCaptcha() {
        // A count of 15 makes the next match the sixteenth, which pays the bonus.
        Ui.prefs().edit().putInt("captchacount", 15).commit();
        Recaptcha screen = Robolectric.setupActivity(Recaptcha.class);
        submitShownCode(screen);
        assertEquals("Collect your $ \n 0.1 Bonus !", Ui.dialogText());
        Ui.collect();
        Ui.pass(Duration.ofSeconds(120));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(16, Ui.prefs().getInt("captchacount", 0));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("captchatime", Context.MODE_PRIVATE).contains("captchatime"));

        // Clearing the toast record lets showedToast prove that the refusal came from this second
        // submit.
        ShadowToast.reset();
        submitShownCode(screen);
        assertTrue(ShadowToast.showedToast("No more captcha for now..."));
        // Waiting again shows that the refused submit started no payout and left the count at 16.
        Ui.pass(Duration.ofSeconds(120));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(16, Ui.prefs().getInt("captchacount", 0));
    }

    @Test
    public void mismatchPaysNothingAndRefreshMakesNewCode() {
        Recaptcha screen = Robolectric.setupActivity(Recaptcha.class);
        CaptchaImageView image = screen.findViewById(R.id.image);
        String shown = image.getCaptchaCode();
        // Refreshing must change the code, so the earlier code no longer matches.
        Ui.tap(screen, R.id.regen);
        assertNotEquals(shown, image.getCaptchaCode());
        Ui.type(screen, R.id.captchaInput, shown);
        Ui.tap(screen, R.id.submitButton);
        assertEquals("Not Matching", Ui.toast());
        Ui.pass(Duration.ofSeconds(30));
        assertEquals(0, Ui.prefs().getInt("point", 0));
    }
}

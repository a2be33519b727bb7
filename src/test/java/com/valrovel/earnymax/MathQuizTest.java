/*
 * Checks the math quiz rewards. A right answer shows a win dialog, but the points are saved only
 * after the countdown that starts on collect runs out on the main looper's fake clock. The twelfth
 * answer pays a 0.1 dollar bonus instead and saves a thirty-minute cooldown end time, which then
 * blocks further answers.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MathQuizTest {

    @Test
    public void rightAnswerPaysMathPointAfterCountdown() {
        MathQuiz quiz = Robolectric.setupActivity(MathQuiz.class);
        Ui.type(quiz, R.id.inputid, Ui.sum(quiz));
        Ui.tap(quiz, R.id.submitid);
        assertEquals("Congratulation \n You Win 10 point", Ui.dialogText());
        Ui.collect();
        // Nothing is paid after 10 seconds and the points are there after 20, so the countdown
        // ends between the two.
        Ui.pass(Duration.ofSeconds(10));
        assertEquals(0, Ui.prefs().getInt("point", 0));
        Ui.pass(Duration.ofSeconds(10));
        assertEquals(10, Ui.prefs().getInt("point", 0));
        assertEquals(1, Ui.prefs().getInt("mathcount", 0));
    }

    @Test
    public void twelfthAnswerPaysBonusThenBreak() {
        // Starting at 11 makes the next right answer the twelfth.
        Ui.prefs().edit().putInt("mathcount", 11).commit();
        MathQuiz quiz = Robolectric.setupActivity(MathQuiz.class);
        Ui.type(quiz, R.id.inputid, Ui.sum(quiz));
        Ui.tap(quiz, R.id.submitid);
        assertEquals("Collect your $ \n 0.1 Bonus !", Ui.dialogText());
        Ui.collect();
        Ui.pass(Duration.ofSeconds(120));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(12, Ui.prefs().getInt("mathcount", 0));
        long breakEnd = Long.parseLong(RuntimeEnvironment.getApplication()
                .getSharedPreferences("mathtime", Context.MODE_PRIVATE).getString("mathtime", "0"));
        // The end time should be 30 × 60 × 1000 = 1,800,000 ms past now, give or take five
        // seconds.
        assertEquals(30 * 60 * 1000, breakEnd - System.currentTimeMillis(), 5000);

        Ui.type(quiz, R.id.inputid, Ui.sum(quiz));
        Ui.tap(quiz, R.id.submitid);
        assertEquals("No More for Now", Ui.toast());
        assertEquals(0, Ui.prefs().getInt("point", 0));
    }

    @Test
    public void wrongAnswerPaysNothing() {
        MathQuiz quiz = Robolectric.setupActivity(MathQuiz.class);
        Ui.type(quiz, R.id.inputid, Ui.sum(quiz) + "1");
        Ui.tap(quiz, R.id.submitid);
        assertEquals("Sorry ! Try again", Ui.toast());
        // An eleven-digit answer does not fit in an int and is expected to count as wrong, not
        // crash.
        Ui.type(quiz, R.id.inputid, "12345678901");
        Ui.tap(quiz, R.id.submitid);
        assertEquals("Sorry ! Try again", Ui.toast());
        Ui.pass(Duration.ofSeconds(30));
        assertFalse(Ui.prefs().contains("point"));
        assertEquals("Submit", Ui.text(quiz, R.id.submitid));
    }
}

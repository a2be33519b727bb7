/*
 * Checks the daily sum puzzle. The right answer pays 0.05 dollars once and stores today's date as
 * a yyyyMMdd integer, and any later attempt on the same screen or a new one is refused. An empty
 * or wrong answer pays nothing.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class DailyCheckingTest {

    @Test
    public void rightSumPaysOncePerDay() {
        DailyChecking daily = Robolectric.setupActivity(DailyChecking.class);
        Ui.type(daily, R.id.inputid, Ui.sum(daily));
        Ui.tap(daily, R.id.dailybonus_btn);
        assertEquals(0.05f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        // The date is built from the year, month and day digits in the default time zone, so the
        // once-per-day check compares plain integers.
        assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), Ui.prefs().getInt("server_date", 0));
        Ui.type(daily, R.id.inputid, Ui.sum(daily));
        Ui.tap(daily, R.id.dailybonus_btn);
        assertEquals("No more for Today...", Ui.toast());
        assertEquals(0.05f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);

        // A new activity has to read the stored date, so the limit holds across screens and not
        // only within one.
        daily = Robolectric.setupActivity(DailyChecking.class);
        Ui.type(daily, R.id.inputid, Ui.sum(daily));
        Ui.tap(daily, R.id.dailybonus_btn);
        assertEquals("No more for Today...", Ui.toast());
        assertEquals(0.05f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void wrongOrEmptyAnswerPaysNothing() {
        DailyChecking daily = Robolectric.setupActivity(DailyChecking.class);
        Ui.tap(daily, R.id.dailybonus_btn);
        assertEquals(" Enter your answer ", ((EditText) daily.findViewById(R.id.inputid)).getError().toString());
        // Appending a digit makes the answer wrong; for example, a sum of 7 becomes 71.
        Ui.type(daily, R.id.inputid, Ui.sum(daily) + "1");
        Ui.tap(daily, R.id.dailybonus_btn);
        assertEquals("Sorry ! Try again", Ui.toast());
        assertFalse(Ui.prefs().contains("dollarcount"));
    }
}

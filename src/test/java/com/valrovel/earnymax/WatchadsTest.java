/*
 * Checks the watch-ads screen: its notice text, a watch that pays 20 points after the countdown,
 * and the bonus button that unlocks after twelve watches and pays 0.1 dollars once before a
 * cooldown. A last test checks that a destroyed screen stops updating from the database. The
 * notice is expected to come from the Watch_ads_Notice node in the Firebase Realtime Database, so
 * that test edits the node and then restores it.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WatchadsTest {

    @Test
    public void watchingPaysPointAfterCountdownAndShowsNotice() {
        Watchads screen = Robolectric.setupActivity(Watchads.class);
        assertEquals("Watch an ad to the end to collect your points.", Ui.text(screen, R.id.tv_notice));
        assertFalse(screen.findViewById(R.id.getbonus).isEnabled());
        Ui.tap(screen, R.id.watchads);
        assertEquals("Congratulation \n You Win 20 point", Ui.dialogText());
        Ui.collect();
        Ui.pass(Duration.ofSeconds(20));
        assertEquals(20, Ui.prefs().getInt("point", 0));
        assertEquals(1, Ui.prefs().getInt("watchadscount", 0));
    }

    @Test
    public void afterTwelveTheBonusOpensAndPaysOnce() {
        // Starting at 12, one more watch is expected to enable the bonus and set
        // watchads_completed to 1.
        Ui.prefs().edit().putInt("watchadscount", 12).commit();
        Watchads screen = Robolectric.setupActivity(Watchads.class);
        Ui.tap(screen, R.id.watchads);
        assertTrue(screen.findViewById(R.id.getbonus).isEnabled());
        assertEquals(1, Ui.prefs().getInt("watchads_completed", 0));

        Ui.tap(screen, R.id.getbonus);
        assertEquals("Collect your $ \n 0.1 Bonus !", Ui.dialogText());
        Ui.collect();
        Ui.pass(Duration.ofMinutes(2));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals(1, Ui.prefs().getInt("watchads_install_completed", 0));
        assertTrue(RuntimeEnvironment.getApplication().getSharedPreferences("watchtime", Context.MODE_PRIVATE).contains("watchtime"));

        // A new screen still shows the bonus enabled, so that state comes from saved values, yet
        // the tap is refused while the cooldown runs.
        screen = Robolectric.setupActivity(Watchads.class);
        assertTrue(screen.findViewById(R.id.getbonus).isEnabled());
        Ui.tap(screen, R.id.getbonus);
        assertEquals("No more for now", Ui.toast());
        Ui.pass(Duration.ofMinutes(2));
        assertEquals(0.1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
    }

    @Test
    public void closedScreenNoLongerHearsTheDatabase() {
        ActivityController<Watchads> controller = Robolectric.buildActivity(Watchads.class).setup();
        // The screen is destroyed first, so any listener still attached would overwrite tv_notice
        // when the value changes below.
        controller.pause().stop().destroy();
        DatabaseReference notice = FirebaseDatabase.getInstance().getReference("Watch_ads_Notice");
        notice.setValue("New notice");
        try {
            assertEquals("Watch an ad to the end to collect your points.", Ui.text(controller.get(), R.id.tv_notice));
        } finally {
            notice.setValue("Watch an ad to the end to collect your points.");
        }
    }
}

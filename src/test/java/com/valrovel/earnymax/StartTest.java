/*
 * Checks the home screen: a fresh install is routed to sign-in, the slider's pages answer taps,
 * each of the five buttons opens its screen and each screen leads back, screens open only with
 * internet, and passed cooldowns clear counters on resume. Sign-in state comes from Ui.signedIn,
 * and network state is set through Robolectric's ConnectivityManager shadow. Cooldown files hold
 * end times as decimal strings under a key equal to the file name.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void freshInstallLandsOnSignIn() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // The launcher is expected to finish itself, not just open sign-in on top of itself.
        assertTrue(main.isFinishing());
        assertEquals(SignIn.class.getName(), Ui.next(main));
    }

    @Test
    public void signedInShowsSliderThatAnswersTaps() {
        Ui.signedIn();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        ViewPager pager = main.findViewById(R.id.viewpager);
        assertEquals(3, pager.getAdapter().getCount());
        // With ViewPager's default offscreen limit of one, setup creates the first two pages, so
        // children 0 and 1 exist. Tapping child 1 is expected to name image 2, counting from one.
        assertEquals("Earn points every day", ((TextView) pager.getChildAt(0).findViewById(R.id.title)).getText().toString());
        pager.getChildAt(1).performClick();
        assertEquals("you clicked image 2", Ui.toast());
    }

    @Test
    public void homeButtonsOpenEachScreenAndEachLeadsBack() {
        Ui.signedIn();
        int[] buttons = {R.id.btn_dailychecking, R.id.btn_mathquiz, R.id.btn_recaptcha, R.id.btn_watchads, R.id.btn_withdraw};
        Class<?>[] screens = {DailyChecking.class, MathQuiz.class, Recaptcha.class, Watchads.class, Withdraw.class};
        for (int i = 0; i < buttons.length; i++) {
            // Each button needs a new home screen because a successful tap finishes the previous
            // one.
            MainActivity main = Robolectric.setupActivity(MainActivity.class);
            Ui.tap(main, buttons[i]);
            assertEquals(screens[i].getName(), Ui.next(main));

            // Each screen is built twice, so back and the up arrow are each tried on a screen that
            // has not finished yet.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            screen.onBackPressed();
            assertEquals(MainActivity.class.getName(), Ui.next(screen));
            screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class)).setup().get();
            // android.R.id.home is the id that the action bar's up arrow sends.
            shadowOf(screen).clickMenuItem(android.R.id.home);
            assertEquals(MainActivity.class.getName(), Ui.next(screen));
        }
    }

    @Test
    public void withoutInternetNoEarningScreenOpens() {
        Ui.signedIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        for (int type : new int[]{ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI}) {
            // Both networks are marked disconnected, so whichever one the check reads reports no
            // link.
            shadowOf(connectivity).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap(main, R.id.btn_mathquiz);
        assertNull(Ui.next(main));
        assertEquals("No internet connection", Ui.toast());
    }

    @Test
    public void deviceWithoutMobileRadioOpensScreensOnWifi() {
        Ui.signedIn();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Mobile network info is absent and wifi is connected, and the tap is expected to open the
        // screen anyway.
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Ui.tap(main, R.id.btn_mathquiz);
        assertEquals(MathQuiz.class.getName(), Ui.next(main));
    }

    @Test
    public void passedBreakStartsCountersAgainAndRunningBreakKeepsThem() {
        Ui.signedIn();
        long now = System.currentTimeMillis();
        // Nonzero counters make a reset to 0 visible, and reading with a default of -1 shows that
        // each key was written, not just missing.
        Ui.prefs().edit().putInt("mathcount", 12).putInt("captchacount", 16).putInt("watchadscount", 12)
                .putInt("watchads_completed", 1).putInt("watchads_install_completed", 1).commit();
        // now - 1 has already passed and now + 60000 is a minute ahead, so only the math and watch
        // cooldowns end.
        breakUntil("mathtime", now - 1);
        breakUntil("watchtime", now - 1);
        breakUntil("captchatime", now + 60000);

        // setupActivity runs onResume, which is where the cooldowns are checked.
        Robolectric.setupActivity(MainActivity.class);
        for (String counter : new String[]{"mathcount", "watchadscount", "watchads_completed", "watchads_install_completed"}) {
            assertEquals(counter, 0, Ui.prefs().getInt(counter, -1));
        }
        assertFalse(breaks("mathtime").contains("mathtime"));
        assertEquals(16, Ui.prefs().getInt("captchacount", 0));
        assertTrue(breaks("captchatime").contains("captchatime"));
    }

    private static SharedPreferences breaks(String name) {
        return RuntimeEnvironment.getApplication().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static void breakUntil(String name, long time) {
        // The time is stored as a string because the cooldown check parses it with Long.parseLong.
        breaks(name).edit().putString(name, "" + time).commit();
    }
}

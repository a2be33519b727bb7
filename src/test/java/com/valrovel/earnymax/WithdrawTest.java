/*
 * Checks the withdraw screen: the profile and balances it shows from preferences, the minimum and
 * notice texts from the Firebase database, accepted requests that are stored and deducted, and
 * every refusal path. A request goes through a dialog opened by one of the payment-method rows.
 * Each accepted request is expected to be added under withdraw/<name> with status pending.
 */
package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.EditText;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Iterator;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    /**
     * Ui.dialog here must be the dialog that tapping the method row just opened.
     */
    private static void request(Withdraw screen, int method, String account, String amount) {
        Ui.tap(screen, method);
        Dialog dialog = Ui.dialog();
        ((EditText) dialog.findViewById(R.id.enteraccount)).setText(account);
        ((EditText) dialog.findViewById(R.id.howmuch)).setText(amount);
        dialog.findViewById(R.id.submitid).performClick();
    }

    private static Object stored(String path) {
        // The one-element array lets the anonymous listener store a result, since captured locals
        // must be effectively final. The value is returned as soon as the listener is added, so it
        // holds only what the listener had received by then.
        Object[] value = new Object[1];
        FirebaseDatabase.getInstance().getReference(path).addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                value[0] = snapshot.getValue();
            }

            @Override
            public void onCancelled(DatabaseError error) {
            }
        });
        return value[0];
    }

    @Test
    public void showsAccountAndDatabaseMinimums() {
        Ui.signedIn();
        Ui.prefs().edit().putInt("point", 40).putFloat("dollarcount", 3.5f).commit();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        assertEquals("Rahim", Ui.text(screen, R.id.tv_name));
        assertEquals("rahim@example.com", Ui.text(screen, R.id.tv_gmail));
        assertEquals("40", Ui.text(screen, R.id.tv_point));
        assertEquals("3.5 $", Ui.text(screen, R.id.tv_dollar));
        assertEquals("$2 Mobile Recharge", Ui.text(screen, R.id.tv_recharge1));
        assertEquals("Need $5 Dollar for Redeem", Ui.text(screen, R.id.tv_bkash2));
        assertEquals("Withdraw requests are paid within 24 hours.", Ui.text(screen, R.id.tv_notice));
    }

    @Test
    public void requestsWithEnoughDollarsAreAllKeptAndOpenHome() {
        Ui.signedIn();
        Ui.prefs().edit().putFloat("dollarcount", 5f).commit();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        // For example, 5 dollars minus a request of 2 leaves 3, and a second request of 3 leaves
        // 0, so a request equal to the balance is allowed.
        request(screen, R.id.llrecharge, "01700000000", "2");
        assertEquals(3f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals("Success! Please Wait some moment", Ui.toast());
        assertEquals(MainActivity.class.getName(), Ui.next(screen));

        request(Robolectric.setupActivity(Withdraw.class), R.id.llrecharge, "01800000000", "3");
        assertEquals(0f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        // The stored map is expected to iterate in submission order, and the amount stays the
        // typed string.
        Iterator<?> requests = ((Map<?, ?>) stored("withdraw/Rahim")).values().iterator();
        assertEquals(Map.of("account", "01700000000", "amount", "2", "method", "Recharge", "status", "pending"), requests.next());
        assertEquals(Map.of("account", "01800000000", "amount", "3", "method", "Recharge", "status", "pending"), requests.next());
        assertFalse(requests.hasNext());
    }

    @Test
    public void incompleteSmallOrUncoveredRequestsAreRefused() {
        Ui.signedIn();
        Ui.prefs().edit().putString("name", "Karim").putFloat("dollarcount", 4f).commit();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        // Each row gives the account, the amount and the expected toast, against a balance of 4.
        // An amount of 4 is under the minimum of 5, "." is refused like a small amount instead of
        // crashing, and 6 passes the minimum but exceeds the balance.
        String[][] refused = {
                {"", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {"", "5", "Please Enter your account Number Where you want to receve money.."},
                {"01700000000", "", "Please Enter your Amount"},
                {"01700000000", "4", "Minimum Amount is 5.0"},
                {"01700000000", ".", "Minimum Amount is 5.0"},
                {"01700000000", "6", "  Not enough dollar found"}};
        for (String[] request : refused) {
            request(screen, R.id.llbkash, request[0], request[1]);
            assertEquals(request[2], Ui.toast());
        }
        assertEquals(4f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertNull(stored("withdraw/Karim"));
        assertNull(Ui.next(screen));

        // A name containing a period, which Firebase does not allow in a path key, is expected to
        // be refused before anything is deducted.
        Ui.prefs().edit().putString("name", "Md. Karim").commit();
        screen = Robolectric.setupActivity(Withdraw.class);
        request(screen, R.id.llrecharge, "01700000000", "2");
        assertTrue(Ui.toast().startsWith("This is very sad"));
        assertEquals(4f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);

        Ui.tap(screen, R.id.llpaypal);
        // The close button on the PayPal dialog is expected to dismiss it.
        Ui.dialog().findViewById(R.id.close).performClick();
        assertFalse(Ui.dialog().isShowing());
    }
}

package com.valrovel.earnymax;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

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

@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    private static void request(Withdraw screen, int method, String account, String amount) {
        Ui.tap(screen, method);
        Dialog dialog = Ui.dialog();
        ((EditText) dialog.findViewById(R.id.enteraccount)).setText(account);
        ((EditText) dialog.findViewById(R.id.howmuch)).setText(amount);
        dialog.findViewById(R.id.submitid).performClick();
    }

    private static Object stored(String path) {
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
    public void requestWithEnoughDollarsIsWrittenAndOpensHome() {
        Ui.signedIn();
        Ui.prefs().edit().putFloat("dollarcount", 3f).commit();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        request(screen, R.id.llrecharge, "01700000000", "2");
        assertEquals(1f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertEquals("01700000000", stored("withdraw/Rahim/account"));
        assertEquals("2", stored("withdraw/Rahim/amount"));
        assertEquals("Recharge", stored("withdraw/Rahim/method"));
        assertEquals("pending", stored("withdraw/Rahim/status"));
        assertEquals("Success! Please Wait some moment", Ui.toast());
        assertEquals(MainActivity.class.getName(), Ui.next(screen));
    }

    @Test
    public void incompleteSmallOrUncoveredRequestsAreRefused() {
        Ui.signedIn();
        Ui.prefs().edit().putString("name", "Karim").putFloat("dollarcount", 4f).commit();
        Withdraw screen = Robolectric.setupActivity(Withdraw.class);
        String[][] refused = {
                {"", "", "Please Enter your Minimum Withdraw amount, account Number and Payment Method"},
                {"", "5", "Please Enter your account Number Where you want to receve money.."},
                {"01700000000", "", "Please Enter your Amount"},
                {"01700000000", "4", "Minimum Amount is 5.0"},
                {"01700000000", "6", "  Not enough dollar found"}};
        for (String[] request : refused) {
            request(screen, R.id.llbkash, request[0], request[1]);
            assertEquals(request[2], Ui.toast());
        }
        assertEquals(4f, Ui.prefs().getFloat("dollarcount", 0), 1e-6);
        assertNull(stored("withdraw/Karim"));
        assertNull(Ui.next(screen));

        Ui.tap(screen, R.id.llpaypal);
        Ui.dialog().findViewById(R.id.close).performClick();
        assertFalse(Ui.dialog().isShowing());
    }
}

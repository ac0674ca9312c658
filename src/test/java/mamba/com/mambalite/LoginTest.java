/*
 * Exercises the login and PIN-change screens against the stub bank server after a real
 * registration. It covers a good login, bad PINs up to the daily lock, and the forced PIN change
 * on a first login. It also covers the six local PIN-change checks and regenerating the login
 * sequence. A good login stores the customer's name and a 40-character login sequence. Prefs are
 * read or written directly, to see what the app stored or to steer what it sends next.
 */
package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.transfer.SelectSBAcActivity;
import mamba.com.mambalite.utils.UtilsPref;

public class LoginTest extends BankServerTestBase {

    @Test
    public void logsInToHomeAndKeepsTheHashedSequence() {
        LoginActivity login = register("012", "MCB0010002", "9847000002");
        assertEquals("Mamba Co-operative Bank", text(login, R.id.tv_bank_name));
        assertEquals(150, ((BitmapDrawable) ((ImageView) login.findViewById(R.id.iv_bank_logo)).getDrawable()).getBitmap().getWidth());
        // An empty PIN toasts and takes focus without sending a request.
        click(login, R.id.bt_login);
        assertEquals("Please enter PIN", ShadowToast.getTextOfLatestToast());
        assertTrue(login.ed_pin.hasFocus());
        type(login, R.id.ed_pin, "1357");
        click(login, R.id.bt_login);
        next(login, Home_Activity.class);
        assertEquals("Login Success", ShadowToast.getTextOfLatestToast());
        assertEquals("Ravi Kumar", prefs.getData(UtilsPref.Cname));
        // Forty characters is the length of SHA-1 as lowercase hex (20 bytes × 2 digits), so the
        // sequence is stored hashed.
        assertEquals(40, prefs.getData(UtilsPref.Lsno).length());
        // The stored sequence is accepted by the server for a balance request.
        SelectSBAcActivity accounts = Robolectric.setupActivity(SelectSBAcActivity.class);
        waitFor(() -> text(accounts, R.id.ed_balance).equals("1739.25"));
    }

    @Test
    public void badPinsAreRefusedAndTheThirdLocksForTheDay() {
        LoginActivity login = register("012", "MCB0010002", "9847000002");
        type(login, R.id.ed_pin, "9999");
        click(login, R.id.bt_login);
        waitForToast("Invalid PIN");
        // The reset lets the second waitForToast wait for a fresh "Invalid PIN". The lock message
        // differs, so the third needs no reset.
        ShadowToast.reset();
        click(login, R.id.bt_login);
        waitForToast("Invalid PIN");
        click(login, R.id.bt_login);
        waitForToast("Maximum retries exceeded.Access locked for the day");
        ShadowToast.reset();
        type(login, R.id.ed_pin, "1357");
        click(login, R.id.bt_login);
        waitForToast("Maximum retries exceeded.Access locked for the day");
        // Login sends the stored mobile number. This number belongs to another customer, so the
        // server refuses the customer ID, and no screen opens.
        prefs.SaveData(UtilsPref.MOBILE, "9847000001");
        click(login, R.id.bt_login);
        waitForToast("Invalid Customer ID");
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }

    @Test
    public void theFirstLoginMustChangeThePin() {
        // This customer's PIN is new, so login leads to ChangePinActivity. Cancel is refused
        // there, and a wrong old PIN is refused by the server. The right one sets FirstLogin to
        // "N", goes home, and the new PIN then logs in.
        LoginActivity login = register("012", "MCB0010001", "9847000001");
        type(login, R.id.ed_pin, "4826");
        click(login, R.id.bt_login);
        ChangePinActivity change = next(login, ChangePinActivity.class);
        assertEquals("Change your PIN", ShadowToast.getTextOfLatestToast());
        click(change, R.id.bt_cancel);
        assertEquals("You must change your PIN", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        type(change, R.id.ed_old_pin, "1111");
        type(change, R.id.ed_new_pin, "8080");
        type(change, R.id.ed_confirm_pin, "8080");
        click(change, R.id.bt_login);
        waitForToast("Wrong old PIN");
        type(change, R.id.ed_old_pin, "4826");
        click(change, R.id.bt_login);
        next(change, Home_Activity.class);
        assertEquals("PIN Changed Successfully", ShadowToast.getTextOfLatestToast());
        assertEquals("N", prefs.getData(UtilsPref.FirstLogin));
        assertTrue(change.isFinishing());
        // A fresh login screen works from the stored registration alone.
        LoginActivity again = Robolectric.setupActivity(LoginActivity.class);
        type(again, R.id.ed_pin, "8080");
        click(again, R.id.bt_login);
        next(again, Home_Activity.class);
    }

    @Test
    public void theSixPinRules() {
        // FirstLogin "N" makes the change optional, so Cancel can finish the screen at the end.
        prefs.SaveData(UtilsPref.FirstLogin, "N");
        ChangePinActivity change = Robolectric.setupActivity(ChangePinActivity.class);
        // Each row holds the old, new and confirm PINs and the expected toast. The checks run in
        // order, so the first failing one wins. Row four, for example, has every field filled but
        // new equal to old, giving "Old PIN should be changed".
        String[][] cases = {
                {"", "", "", "Please enter Old PIN"},
                {"1234", "", "", "Please enter New PIN"},
                {"1234", "5678", "", "Please enter Confirm PIN"},
                {"1234", "1234", "1234", "Old PIN should be changed"},
                {"1234", "567", "567", "PIN should have minimum of 4 digits"},
                {"1234", "5678", "5679", "New PIN and Confirm PIN do not match"}};
        // The field expected to hold focus after each row; the same-as-old and too-short cases
        // both point at the new PIN.
        int[] focus = {R.id.ed_old_pin, R.id.ed_new_pin, R.id.ed_confirm_pin, R.id.ed_new_pin, R.id.ed_new_pin, R.id.ed_confirm_pin};
        for (int i = 0; i < cases.length; i++) {
            type(change, R.id.ed_old_pin, cases[i][0]);
            type(change, R.id.ed_new_pin, cases[i][1]);
            type(change, R.id.ed_confirm_pin, cases[i][2]);
            click(change, R.id.bt_login);
            assertEquals(cases[i][3], ShadowToast.getTextOfLatestToast());
            assertTrue(change.findViewById(focus[i]).hasFocus());
        }
        // The spinner never showed, so none of the six cases sent a request.
        assertEquals(View.GONE, change.pbLoading.getVisibility());
        click(change, R.id.bt_cancel);
        assertTrue(change.isFinishing());
    }

    @Test
    public void regeneratingTheSequenceStoresTheNewHash() {
        loggedIn();
        String before = prefs.getData(UtilsPref.Lsno);
        // LogSeqRegenerate stores its new hash only when the server answers, hence the wait until
        // the value differs; the server then accepts the new sequence.
        UtilsPref.LogSeqRegenerate(RuntimeEnvironment.getApplication());
        waitFor(() -> !prefs.getData(UtilsPref.Lsno).equals(before));
        assertEquals(40, prefs.getData(UtilsPref.Lsno).length());
        SelectSBAcActivity accounts = Robolectric.setupActivity(SelectSBAcActivity.class);
        waitFor(() -> text(accounts, R.id.ed_sb_ac_no).equals("01210000101"));
    }
}

/*
 * Checks the home screen after a full registration and login against the stub bank server. It
 * checks the bank's name and stored logo, and the three screens its buttons open. It also checks
 * the two ways out, Logout and back, which both finish home and send a Logout request. The Home
 * and Exit buttons of the inner screens are tried on the account chooser.
 */
package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.transfer.SelectSBAcActivity;

public class HomeTest extends BankServerTestBase {

    @Test
    public void homeShowsTheBankAndOpensEachScreen() {
        Home_Activity home = loggedIn();
        assertEquals("Mamba Co-operative Bank", text(home, R.id.tv_bank_name));
        assertNotNull(((BitmapDrawable) ((ImageView) home.findViewById(R.id.iv_bank_logo)).getDrawable()).getBitmap());
        // Each next consumes the intent just started, so the following click is checked only
        // against its own screen.
        click(home, "Change PIN");
        next(home, ChangePinActivity.class);
        click(home, "Passbook");
        next(home, SelectSBAcActivity.class);
        click(home, "Payment");
        next(home, PaymentQRScan.class);
    }

    @Test
    public void logoutEndsTheSession() {
        Home_Activity home = loggedIn();
        click(home, "Logout");
        assertTrue(home.isFinishing());
        // Waits for the answer to Logout; its handler clears the stored customer name.
        waitForLogoutAnswer();
        // After logout the chooser gets no accounts: once its spinner hides, the field is empty
        // and Continue asks for an account.
        SelectSBAcActivity accounts = Robolectric.setupActivity(SelectSBAcActivity.class);
        waitFor(() -> accounts.findViewById(R.id.pb_loading).getVisibility() != View.VISIBLE);
        assertEquals("", text(accounts, R.id.ed_sb_ac_no));
        click(accounts, R.id.bt_continue);
        assertEquals("Please Choose SB A/c", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void backOnHomeLogsOutToo() {
        Home_Activity home = loggedIn();
        home.onBackPressed();
        assertTrue(home.isFinishing());
        waitForLogoutAnswer();
    }

    @Test
    public void homeAndExitButtonsOfTheInnerScreens() {
        loggedIn();
        SelectSBAcActivity accounts = Robolectric.setupActivity(SelectSBAcActivity.class);
        waitFor(() -> !text(accounts, R.id.ed_balance).isEmpty());
        click(accounts, "Home");
        Intent home = shadowOf(accounts).getNextStartedActivity();
        assertEquals(Home_Activity.class.getName(), home.getComponent().getClassName());
        // Home is restarted with NEW_TASK and CLEAR_TASK, so the screens below it are not kept.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, home.getFlags());
        click(accounts, "Exit");
        // Exit opens the login screen and also sends Logout, whose answer is awaited.
        Intent login = shadowOf(accounts).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        waitForLogoutAnswer();
    }
}

/*
 * Tests the registration screen against the stub bank server. It checks what a successful
 * registration stores in prefs, the three empty-field checks, the bank's refusals and an
 * unreachable server. It also checks the jump to login when a registration is already stored. Last
 * comes the post-registration screen, which holds Back and Cancel until the logo download ends,
 * whether it succeeds or fails.
 */
package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.utils.UtilsPref;

public class MainActivityTest extends BankServerTestBase {

    @Test
    public void registersThePhoneAndStoresTheBanksAnswer() {
        LoginActivity login = register("012", "MCB0010001", "9847000001");
        // These are the values stored from the registration answer: RC "0", the bank and customer
        // names, and the CBS URL that later calls use. The fields entered are stored too, and
        // FirstLogin is "Y" since this customer's PIN is new.
        assertEquals("0", prefs.getData(UtilsPref.RC));
        assertEquals("Mamba Co-operative Bank", prefs.getData(UtilsPref.BNAME));
        assertEquals("Anna Mathew", prefs.getData(UtilsPref.CNAME));
        assertEquals("http://localhost:8089/cbs", prefs.getData(UtilsPref.CBSURL));
        assertEquals("MCB0010001", prefs.getData(UtilsPref.CustomerID));
        assertEquals("9847000001", prefs.getData(UtilsPref.MOBILE));
        assertEquals("012", prefs.getData(UtilsPref.BankCode));
        assertEquals("Y", prefs.getData(UtilsPref.FirstLogin));
        assertEquals("Mamba Co-operative Bank", text(login, R.id.tv_bank_name));
    }

    @Test
    public void anEmptyFieldToastsAndTakesFocus() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        click(main, R.id.bt_register);
        assertEquals("Please enter Bank Code", ShadowToast.getTextOfLatestToast());
        assertTrue(main.ed_bankcode.hasFocus());
        type(main, R.id.ed_bankcode, "012");
        click(main, R.id.bt_register);
        assertEquals("Please enter Customer Id", ShadowToast.getTextOfLatestToast());
        assertTrue(main.ed_custid.hasFocus());
        type(main, R.id.ed_custid, "MCB0010001");
        click(main, R.id.bt_register);
        assertEquals("Please enter Mobile Number", ShadowToast.getTextOfLatestToast());
        assertTrue(main.ed_mobile.hasFocus());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void theBanksRefusalsToastAndNothingIsStored() throws Exception {
        MainActivity main = registration("099", "MCB0010001", "9847000001");
        click(main, R.id.bt_register);
        waitForToast("Invalid Bank Code");
        type(main, R.id.ed_bankcode, "027");
        click(main, R.id.bt_register);
        waitForToast("Invalid Customer ID");
        type(main, R.id.ed_bankcode, "012");
        type(main, R.id.ed_mobile, "9847000009");
        click(main, R.id.bt_register);
        waitForToast("Mobile No. Not registered with Bank");
        stopBankServer();
        click(main, R.id.bt_register);
        waitForToast("No Response.Please Check your internet connection");
        assertEquals("", prefs.getData(UtilsPref.RC));
        assertNull(shadowOf(main).getNextStartedActivity());
        click(main, R.id.bt_cancel);
        assertTrue(main.isFinishing());
    }

    @Test
    public void aRegisteredPhoneGoesStraightToLogin() {
        // With RC stored, onCreate alone forwards to login and finishes; create() is enough, and
        // RC is left in place.
        prefs.SaveData(UtilsPref.RC, "0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).create().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(prefs.getData(UtilsPref.RC).isEmpty());
    }

    @Test
    public void afterRegistrationBackAndCancelWaitForTheLogo() throws Exception {
        MainActivity main = registration("027", "HCB0020001", "9847000003");
        click(main, R.id.bt_register);
        // The server is held after the registration answer but before the post-registration screen
        // exists, so the logo request that screen sends stays unanswered.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        holdBankServer(true);
        PostRegistrationActivity post = next(main, PostRegistrationActivity.class);
        assertEquals("Susan George", text(post, R.id.tv_customer_name));
        assertEquals("You are successfully registered with Hill Country Bank. You can use the same PIN number of MAMBA.",
                text(post, R.id.tv_bank_name));
        post.onBackPressed();
        // While the logo is pending, Back toasts and Cancel leaves the screen open. After the
        // download, the stored logo is 64 pixels wide and Cancel finishes.
        assertEquals("Logo Download in Progress . .Please wait", ShadowToast.getTextOfLatestToast());
        click(post, R.id.bt_cancel);
        assertFalse(post.isFinishing());
        holdBankServer(false);
        waitForToast("Logo Downloaded");
        assertEquals(64, prefs.GetImage(UtilsPref.BankLogo).getWidth());
        click(post, R.id.bt_cancel);
        assertTrue(post.isFinishing());
    }

    @Test
    public void aLogoTheBankLacksIsReportedAndLoginStillOpens() {
        MainActivity main = registration("035", "CBK0030001", "9847000005");
        click(main, R.id.bt_register);
        PostRegistrationActivity post = next(main, PostRegistrationActivity.class);
        waitForToast("Logo Download Failed");
        click(post, R.id.bt_login);
        assertEquals("Coastal Bank", text(next(post, LoginActivity.class), R.id.tv_bank_name));
    }
}

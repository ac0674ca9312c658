/*
 * Tests payment from the home screen's Payment button, through the QR scan step, to the payment
 * form, against the stub bank server. scan plays the scanner app's part by answering
 * PaymentQRScan's request with an account number. PaymentSubmit then fills in the payee's name or
 * status. The tests cover a full payment with its confirm and status dialogs, the guard while a
 * transfer is pending, a closed account, the amount checks and a cancelled scan.
 */
package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.transfer.SelectSBAcActivity;
import mamba.com.mambalite.utils.UtilsPref;

public class PaymentTest extends BankServerTestBase {

    /** Home, Payment, and the scanner's answer: the payee's account number. */
    private PaymentSubmit scan(String accountNo) {
        Home_Activity home = loggedIn();
        click(home, "Payment");
        PaymentQRScan scan = next(home, PaymentQRScan.class);
        // PaymentQRScan starts the scanner for a result in onCreate; the shadow returns that
        // intent so receiveResult can answer it.
        Intent scanner = shadowOf(scan).getNextStartedActivityForResult().intent;
        assertEquals("com.google.zxing.client.android.SCAN", scanner.getAction());
        assertEquals("QR_CODE_MODE", scanner.getStringExtra("SCAN_MODE"));
        shadowOf(scan).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", accountNo));
        assertTrue(scan.isFinishing());
        return next(scan, PaymentSubmit.class);
    }

    /**
     * The confirm, warning and status dialogs share a layout, and an earlier one may still be the
     * latest. So this waits for a showing dialog whose subject matches.
     */
    private static Dialog latestDialog(String subject) {
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && subject.equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvSubject)).getText().toString()));
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void paysTheScannedAccount() throws Exception {
        PaymentSubmit pay = scan("01210000201");
        assertEquals("01210000201", text(pay, R.id.ed_ac_no));
        waitFor(() -> text(pay, R.id.ed_name).equals("Anna Mathew"));
        // The login sequence before paying; a successful payment must replace it.
        String sequence = prefs.getData(UtilsPref.Lsno);
        type(pay, R.id.ed_amount, "250");
        type(pay, R.id.ed_remarks, "Rent");
        click(pay, R.id.bt_submit);
        Dialog confirm = latestDialog("Payment Details");
        assertEquals("Ac No  : 01210000201\n , Amount : 250", ((TextView) confirm.findViewById(R.id.tvMsg)).getText().toString());
        // The server is held after confirming, so the transfer stays pending. Meanwhile a second
        // submit, Back and Cancel are all refused, and the screen stays open.
        holdBankServer(true);
        confirm.findViewById(R.id.btProceed).performClick();
        assertFalse(confirm.isShowing());
        click(pay, R.id.bt_submit);
        assertEquals("Previous Request not completed", ShadowToast.getTextOfLatestToast());
        pay.onBackPressed();
        assertEquals("Transfer Request not completed . .Please wait", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(pay, R.id.bt_cancel);
        assertEquals("Transfer Request not completed . .Please wait", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        holdBankServer(false);
        Dialog status = latestDialog("Transaction Status");
        // The toast and the status dialog both show the server's message, with the amount as
        // 250.00.
        assertEquals("Payment of 250.00 to 01210000201 successful", ShadowToast.getTextOfLatestToast());
        assertEquals("Payment of 250.00 to 01210000201 successful", ((TextView) status.findViewById(R.id.tvMsg)).getText().toString());
        assertFalse(sequence.equals(prefs.getData(UtilsPref.Lsno)));
        status.findViewById(R.id.btDone).performClick();
        assertTrue(pay.isFinishing());
        SelectSBAcActivity accounts = Robolectric.setupActivity(SelectSBAcActivity.class);
        // The payer's balance dropped by the payment: 1739.25 − 250 = 1489.25.
        waitFor(() -> text(accounts, R.id.ed_balance).equals("1489.25"));
    }

    @Test
    public void aClosedAccountWarnsAndDoneCloses() {
        // For a closed account, the name field shows the status, a warning dialog opens, and Done
        // finishes the form.
        PaymentSubmit pay = scan("01210000202");
        Dialog warning = latestDialog("Warning");
        assertEquals("Account Status is CLOSED", ((TextView) warning.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals("CLOSED", text(pay, R.id.ed_name));
        warning.findViewById(R.id.btDone).performClick();
        assertTrue(pay.isFinishing());
    }

    @Test
    public void theAmountRulesAndACancelledConfirmation() {
        // An empty amount and an amount of 0 get the same toast and open no dialog. An amount of
        // 10 opens the confirm dialog, whose Cancel only closes the dialog.
        PaymentSubmit pay = scan("01210000201");
        waitFor(() -> text(pay, R.id.ed_name).equals("Anna Mathew"));
        click(pay, R.id.bt_submit);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertTrue(pay.edAmount.hasFocus());
        ShadowToast.reset();
        type(pay, R.id.ed_amount, "0");
        click(pay, R.id.bt_submit);
        assertEquals("Please Enter Amount", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        type(pay, R.id.ed_amount, "10");
        click(pay, R.id.bt_submit);
        Dialog confirm = latestDialog("Payment Details");
        confirm.findViewById(R.id.btCancel).performClick();
        assertFalse(confirm.isShowing());
        click(pay, R.id.bt_cancel);
        assertTrue(pay.isFinishing());
    }

    @Test
    public void aCancelledScanOnlyCloses() {
        // A cancelled scan comes with null data; the scan screen finishes without starting
        // PaymentSubmit.
        PaymentQRScan scan = Robolectric.setupActivity(PaymentQRScan.class);
        shadowOf(scan).receiveResult(shadowOf(scan).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        assertTrue(scan.isFinishing());
        assertNull(shadowOf(scan).getNextStartedActivity());
    }
}

/*
 * Drives the savings-account chooser and the passbook screen against the stub bank server, which
 * BankServerTestBase starts fresh for each test. Each test therefore begins with a real
 * registration and login through loggedIn. The chooser is checked for its account popup, its
 * balance lookup for each picked account, its refusal of a zero balance and its guard while a
 * request is pending. The passbook is checked for loading older pages and for its detail dialog.
 * Balances and rows arrive asynchronously, so every check of a field waits first with waitFor,
 * which pumps the main looper until the server's answer has been applied.
 */
package mamba.com.mambalite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import mamba.com.mambalite.transfer.SelectSBAcActivity;

public class AccountTest extends BankServerTestBase {

    /**
     * The default customer has two savings accounts. The first is preselected with its balance.
     * Picking the second, whose balance is 0, must block Continue until the first is picked again.
     */
    @Test
    public void choosesAnAccountAndContinuesToItsPassbook() {
        Home_Activity home = loggedIn();
        click(home, "Passbook");
        SelectSBAcActivity select = next(home, SelectSBAcActivity.class);
        waitFor(() -> text(select, R.id.ed_balance).equals("1739.25"));
        assertEquals("01210000101", text(select, R.id.ed_sb_ac_no));
        click(select, R.id.ed_sb_ac_no);
        // Tapping the account field opens a PopupMenu with one item per account, two here.
        PopupMenu accounts = ShadowPopupMenu.getLatestPopupMenu();
        assertEquals(2, accounts.getMenu().size());
        // Picks the second account through the popup's own listener, as a tap on its row would;
        // the balance field then changes to that account's balance.
        shadowOf(accounts).getOnMenuItemClickListener().onMenuItemClick(accounts.getMenu().getItem(1));
        waitFor(() -> text(select, R.id.ed_balance).equals("0"));
        assertEquals("01210000102", text(select, R.id.ed_sb_ac_no));
        // With a zero balance, Continue only toasts and the chooser stays open.
        click(select, R.id.bt_continue);
        assertEquals("Please choose an account with sufficient balance", ShadowToast.getTextOfLatestToast());
        shadowOf(accounts).getOnMenuItemClickListener().onMenuItemClick(accounts.getMenu().getItem(0));
        waitFor(() -> text(select, R.id.ed_balance).equals("1739.25"));
        click(select, R.id.bt_continue);
        // The passbook receives the chosen account number, and the chooser finishes once it has
        // started the passbook.
        SBDDDetailActivity passbook = next(select, SBDDDetailActivity.class);
        assertEquals("Account No : 01210000101", text(passbook, R.id.tv_ac_no));
        assertTrue(select.isFinishing());
    }

    /**
     * This customer of bank 027 has no savings account, so the chooser toasts, leaves the field
     * empty and still lets Cancel close it.
     */
    @Test
    public void aCustomerWithNoSavingsAccountIsTold() {
        loggedIn("027", "HCB0020002", "9847000004", "1122");
        SelectSBAcActivity select = Robolectric.setupActivity(SelectSBAcActivity.class);
        waitForToast("No SB A/c found");
        assertEquals("", text(select, R.id.ed_sb_ac_no));
        click(select, R.id.bt_cancel);
        assertTrue(select.isFinishing());
    }

    @Test
    public void backCancelAndContinueWaitWhileARequestIsPending() throws Exception {
        loggedIn();
        // SIGSTOP freezes the server process, so the account request stays open. Back, Cancel and
        // Continue each only toast the wait message. Once the server resumes and the balance
        // arrives, Cancel closes the screen.
        holdBankServer(true);
        SelectSBAcActivity select = Robolectric.setupActivity(SelectSBAcActivity.class);
        select.onBackPressed();
        assertEquals("Request pending . .Please wait", ShadowToast.getTextOfLatestToast());
        // Clears the toast record, so the next assertion sees a new toast and not the previous
        // one.
        ShadowToast.reset();
        click(select, R.id.bt_cancel);
        assertEquals("Request pending . .Please wait", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        click(select, R.id.bt_continue);
        assertEquals("Request pending . .Please wait", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
        holdBankServer(false);
        waitFor(() -> !text(select, R.id.ed_balance).isEmpty());
        click(select, R.id.bt_cancel);
        assertTrue(select.isFinishing());
    }

    @Test
    public void passbookLoadsOlderPagesUpToTheFirstEntryAndShowsDetails() throws Exception {
        loggedIn();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SBDDDetailActivity.class).putExtra("AcNo", "01210000101");
        // The passbook is opened straight from an intent carrying the account number; it needs
        // only the stored login.
        SBDDDetailActivity passbook = Robolectric.buildActivity(SBDDDetailActivity.class, intent).setup().get();
        RecyclerView rows = passbook.rv;
        // Position 9 being bound means the first page of ten rows has arrived; the newest entry is
        // at the bottom.
        waitFor(() -> rows.findViewHolderForAdapterPosition(9) != null);
        SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder last =
                (SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(9);
        assertEquals("Date: 24-08-2026", last.tvAccountNo.getText().toString());
        assertEquals("1450.00 Dr", last.tvAmount.getText().toString());
        // The amount of a debit is red; a credit balance is green, rgb(2, 175, 59).
        assertEquals(Color.RED, last.tvAmount.getCurrentTextColor());
        assertEquals("1739.25 Cr", last.tvBalence.getText().toString());
        assertEquals(Color.rgb(2, 175, 59), last.tvBalence.getCurrentTextColor());

        // Scrolling to the top asks for an older page. Scrolling again once 20 rows exist makes
        // position 0 of the grown list laid out and bound.
        rows.scrollToPosition(0);
        waitFor(() -> rows.getAdapter().getItemCount() == 20);
        rows.scrollToPosition(0);
        waitFor(() -> rows.findViewHolderForAdapterPosition(0) != null);
        SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder first =
                (SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(0);
        // The top row shows key number 0 with its date row hidden.
        assertEquals("0", first.tvKeyNo.getText().toString());
        assertEquals(View.GONE, ((View) first.tvAccountNo.getParent()).getVisibility());

        SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder second =
                (SBDDDetailActivity.SimpleStringRecyclerViewAdapter.ViewHolder) rows.findViewHolderForAdapterPosition(1);
        second.liDetail.performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null);
        Dialog details = ShadowDialog.getLatestDialog();
        assertEquals("Date : 03-04-2026\nNarration : Salary April\nAmount : 1200.00 Cr",
                ((TextView) details.findViewById(R.id.tvMsg)).getText().toString());
        // Only one older-page request (SBCADDTxnsPre) reached the server, counted from its log,
        // and the list stays at 20 rows. The second page reaches the first entry, so paging stops
        // there.
        assertEquals(1, requests("SBCADDTxnsPre"));
        assertEquals(20, rows.getAdapter().getItemCount());
        // Done only closes the dialog; the Back button finishes the passbook.
        details.findViewById(R.id.btDone).performClick();
        assertFalse(details.isShowing());
        click(passbook, "Back");
        assertTrue(passbook.isFinishing());
    }
}

/*
 * Lets the user pick a savings account before continuing to SBDDDetailActivity. Creation binds the
 * views, styles them, shows the stored bank logo and posts a GetSBAcs request; its reply fills a
 * popup of account numbers, preselects the first and posts GetSBBalance for it. Each balance reply
 * shows the balance and replaces the stored login sequence number that later requests send.
 * RequestPending, set while a call is outstanding, blocks back, cancel and continue.
 */
package mamba.com.mambalite.transfer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import mamba.com.mambalite.GlobalFunctions;
import mamba.com.mambalite.R;
import mamba.com.mambalite.SBDDDetailActivity;
import mamba.com.mambalite.common.BaseActivity;
import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class SelectSBAcActivity extends BaseActivity {

    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;
    @Bind(R.id.tv_bank_name)
    TextView tvBankName;
    @Bind(R.id.ed_sb_ac_no)
    EditText edSbAcNo;
    @Bind(R.id.ed_balance)
    EditText edBalance;
    @Bind(R.id.bt_cancel)
    Button bt_cancel;
    @Bind(R.id.bt_continue)
    Button bt_continue;
    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;
    /**
     * True from each post until its callback runs; Close and ContinuePro refuse to act while it is
     * set.
     */
    private Boolean RequestPending = false;
    /**
     * Hides the base class field of the same name; only init assigns this one, so it is null until
     * init runs.
     */
    public AppPrefes appPrefes;
    /**
     * Stays null until the account list arrives, so SelectAccount does nothing before then.
     */
    PopupMenu popupAcno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sb_ac);
        // Binding must precede init, which styles and reads the bound buttons and text view.
        ButterKnife.bind(this);
        init();
        // Reads through this class's appPrefes, which init has just created.
        Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
        ivBankLogo.setImageBitmap(BanklogoImg);
        getAcNo();
    }

    private void init() {
        appPrefes = new AppPrefes(this, "mamba");
        UtilsPref.setBg(bt_cancel, Color.rgb(246, 63, 63));
        UtilsPref.setBg(bt_continue, Color.rgb(2, 175, 59));
        tvBankName.setText(" Select SB A/c");
        // Fonts are applied to everything under the bank name's grandparent view.
        UtilsPref.changeFonts((ViewGroup) tvBankName.getParent().getParent(), this);

    }

    private void getAcNo() {
        pbLoading.setVisibility(View.VISIBLE);
        RequestParams rp = new RequestParams();
        rp.put("RequestID", "GetSBAcs");
        rp.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
        rp.put("CustomerID", appPrefes.getData(UtilsPref.CustomerID));
        RequestPending = true;
        GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), rp, new GlobalFunctions.HttpResponseHandler() {
            @Override
            public void handle(String response, boolean success) {
                pbLoading.setVisibility(View.GONE);
                if (!success) {
                    RequestPending = false;
                } else {
                    // A TypeToken keeps the List element type that a plain class literal would
                    // lose to erasure.
                    Type listType = new TypeToken<List<DetailAcNo>>() {}.getType();
                    final List<DetailAcNo> list_session = new Gson().fromJson(response, listType);
                    popupAcno = new PopupMenu(SelectSBAcActivity.this, edSbAcNo);
                    popupAcno.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            Log.d("log", "" + menuItem.getItemId());
                            // Item ids were set to list indices, so the id indexes straight back
                            // into list_session.
                            edSbAcNo.setText(list_session.get(menuItem.getItemId()).AcNo);
                            getBalance(list_session.get(menuItem.getItemId()).AcNo);
                            // Empties the balance right after getBalance posts; the reply fills it
                            // in again, and meanwhile ContinuePro refuses an empty balance.
                            edBalance.setText("");
                            return true;
                        }
                    });
                    // Item i shows the i-th account number, giving ids 0 to size minus 1.
                    for (int i = 0; i < list_session.size(); i++) {
                        popupAcno.getMenu().add(0, i, 0, list_session.get(i).AcNo);
                    }
                    // Cleared before getBalance, which sets it again for the balance call; with an
                    // empty list it stays false.
                    RequestPending = false;
                    if (list_session.isEmpty()) {
                        UtilsPref.toToast(getApplicationContext(), "No SB A/c found");
                    } else {
                        edSbAcNo.setText(list_session.get(0).AcNo);
                        getBalance(list_session.get(0).AcNo);
                    }
                }
            }
        });
    }

    private void getBalance(String AcNo) {

        // An empty account number posts nothing and leaves RequestPending as it was.
        if (!AcNo.equals("")) {
            pbLoading.setVisibility(View.VISIBLE);
            RequestParams rp = new RequestParams();
            rp.put("RequestID", "GetSBBalance");
            rp.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
            rp.put("AcNo", AcNo);
            final String CustID = appPrefes.getData(UtilsPref.CustomerID);
            rp.put("CustomerID", CustID);
            RequestPending = true;
            GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), rp, new GlobalFunctions.HttpResponseHandler() {

                @Override
                public void handle(String response, boolean success) {

                    pbLoading.setVisibility(View.GONE);
                    if (!success) {
                        RequestPending = false;
                    } else {
                        Type listType = new TypeToken<List<DetailBalance>>() {
                        }.getType();
                        final List<DetailBalance> list_balance = new Gson().fromJson(response, listType);
                        // Only the first element of the reply is read, so the reply must hold at
                        // least one.
                        edBalance.setText(list_balance.get(0).Balance);

                        // Next login sequence number: hash of the customer id's last five chars, the returned sequence and its first five chars
                        String LogSeqNo = list_balance.get(0).LogSeqNo;
                        // CustID needs at least five characters; for CustID "ABCDEFG" and LogSeqNo
                        // "123" this builds "CDEFG123ABCDE".
                        LogSeqNo = CustID.substring(CustID.length() - 5) + LogSeqNo + CustID.substring(0, 5);
                        // Every later request here and in LogoutApp reads this stored value as its
                        // LoginSeqNo.
                        appPrefes.SaveData(UtilsPref.Lsno, GlobalFunctions.SHA1(LogSeqNo));

                        RequestPending = false;
                    }
                }
            });
        }
    }

    public void SelectAccount(View view) {
        if (popupAcno != null)
            popupAcno.show();
    }

    @Override
    public void onBackPressed() {
        // Back is routed through Close so it is refused while a request is pending.
        Close();
    }

    private void Close() {
        if (RequestPending) {
            UtilsPref.toToast(getApplicationContext(), "Request pending . .Please wait");
        } else {
            finish();
        }
    }

    public void Cancel(View view) {
        Close();
    }

    /**
     * Checks in order: no pending request, a chosen account, then a balance; only then opens the
     * detail screen with the account number and finishes this one.
     */
    public void ContinuePro(View view) {

        if (RequestPending) {
            UtilsPref.toToast(getApplicationContext(), "Request pending . .Please wait");
        } else {
            if (edSbAcNo.getText().toString().equals("")) {
                UtilsPref.toToast(getApplicationContext(), "Please Choose SB A/c");
            } else {
                String Balance=edBalance.getText().toString();
                // The balance is compared as text, so only an empty field or exactly "0" is
                // refused.
                if (Balance.equals("")||Balance.equals("0")) {
                    UtilsPref.toToast(getApplicationContext(), "Please choose an account with sufficient balance");
                }
                else{
                    Intent i = new Intent(SelectSBAcActivity.this, SBDDDetailActivity.class);
                    i.putExtra("AcNo", edSbAcNo.getText().toString());
                    startActivity(i);
                    finish();
                }

            }
        }
    }
}

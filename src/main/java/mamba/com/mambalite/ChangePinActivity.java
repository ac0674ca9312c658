/*
 * Lets a logged-in customer change the PIN. The screen shows the stored bank name and logo, and
 * Change checks the three entries. It then salts and hashes the old and new PIN with the customer
 * ID and posts them, with the stored Lsno, to the CBSURL address kept in preferences. A zero
 * Status in the first returned record closes the screen; after a first login it also clears the
 * FirstLogin flag and opens Home_Activity. While FirstLogin is "Y", Cancel will not leave the
 * screen.
 */
package mamba.com.mambalite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;

import java.lang.reflect.Type;
import java.util.List;

import mamba.com.mambalite.tabs.DetailChangePin;
import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class ChangePinActivity extends FragmentActivity {
    /**
     * Created in init. Both click handlers read the stored customer, bank and session values
     * through it, so init must run before any click.
     */
    private AppPrefes appPrefes;

    @Bind(R.id.tv_bank_name)
    TextView tvBankName;

    @Bind(R.id.ed_old_pin)
    EditText edOldPin;

    @Bind(R.id.ed_new_pin)
    EditText edNewPin;

    @Bind(R.id.ed_confirm_pin)
    EditText edConfirmPin;

    @Bind(R.id.bt_cancel)
    Button btCancel;

    @Bind(R.id.bt_login)
    Button btLogin;

    @Bind(R.id.pb_loading)
    ProgressBar pbLoading;

    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pin);
        // Binding has to come before init, which uses the bound views.
        ButterKnife.bind(this);
        init();

    }

    private void init() {
        appPrefes = new AppPrefes(this, "mamba");
        UtilsPref.setBg(btCancel, Color.rgb(246, 63, 63));
        UtilsPref.setBg(btLogin, Color.rgb(2, 175, 59));
        tvBankName.setText(appPrefes.getData(UtilsPref.BNAME));
        // Passes the grandparent of the bank name view, so fonts change across that whole
        // container and not only the text view.
        UtilsPref.changeFonts((ViewGroup) tvBankName.getParent().getParent(), this);
        Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
        ivBankLogo.setImageBitmap(BanklogoImg);
    }

    /**
     * Leaving is blocked while FirstLogin is "Y", so a first-time user cannot skip the PIN change.
     */
    public void Cancel(View view){
        if("Y".equals(appPrefes.getData(UtilsPref.FirstLogin))){
            UtilsPref.toToast(getApplicationContext(),"You must change your PIN");
            edOldPin.requestFocus();
        }else{
        finish();}
    }

    /**
     * Checks run in order and stop at the first failure, focusing the matching field: empty old,
     * empty new, empty confirm, new equal to old, new shorter than 4, and new different from
     * confirm.
     */
    public void Change(View view){
        String oldPin = edOldPin.getText().toString();
        String NewPin = edNewPin.getText().toString();
        String ConfirmPin = edConfirmPin.getText().toString();

        if (TextUtils.isEmpty(oldPin)) {
            UtilsPref.toToast(getApplicationContext(),"Please enter Old PIN");
            edOldPin.requestFocus();
        } else if (TextUtils.isEmpty(NewPin)) {
            UtilsPref.toToast(getApplicationContext(),"Please enter New PIN");
            edNewPin.requestFocus();
        } else if (TextUtils.isEmpty(ConfirmPin)) {
            UtilsPref.toToast(getApplicationContext(),"Please enter Confirm PIN");
            edConfirmPin.requestFocus();
        } else if (NewPin.equals(oldPin)) {
            UtilsPref.toToast(getApplicationContext(),"Old PIN should be changed");
            edNewPin.requestFocus();
        } else if (NewPin.length() < 4) {
            UtilsPref.toToast(getApplicationContext(),"PIN should have minimum of 4 digits");
            edNewPin.requestFocus();
        } else if (!NewPin.equals(ConfirmPin)) {
            UtilsPref.toToast(getApplicationContext(),"New PIN and Confirm PIN do not match");
            edConfirmPin.requestFocus();

        }else{
            pbLoading.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            String CustID =appPrefes.getData(UtilsPref.CustomerID);
            // The salt is the last five characters of the customer ID, then the PIN, then the
            // first five. With ID "ABCDEFGHIJ" and PIN "1234" the string hashed is
            // "FGHIJ1234ABCDE". The ID needs at least five characters, or substring throws.
            oldPin=GlobalFunctions.SHA1(CustID.substring(CustID.length() - 5)+oldPin+CustID.substring(0, 5));
            NewPin=GlobalFunctions.SHA1(CustID.substring(CustID.length() - 5)+NewPin+CustID.substring(0, 5));
            params.put("RequestID","ChangePIN");
            params.put("OldPIN", oldPin);
            params.put("NewPIN", NewPin);
            params.put("CustomerID", CustID);
            // Lsno holds the value LoginActivity stored after a successful login, already hashed
            // there.
            params.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));

            GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), params, new GlobalFunctions.HttpResponseHandler() {
                @Override
                public void handle(String response, boolean success) {
                    // The progress bar is hidden before success is checked, so it also stops on a
                    // failed call.
                    pbLoading.setVisibility(View.GONE);
                    if (success) {

                        // The anonymous TypeToken subclass keeps the List<DetailChangePin> element
                        // type that erasure would lose, so Gson builds DetailChangePin items.
                        Type listType = new TypeToken<List<DetailChangePin>>() {
                        }.getType();

                        List<DetailChangePin> session = new Gson().fromJson(response,listType);
                        // Only the first record's Status is read. 0 means success, and any other
                        // value is shown as a wrong old PIN.
                        if ((session.get(0).Status)==0) {
                            UtilsPref.toToast(getApplicationContext(),"PIN Changed Successfully");

                            if("Y".equals(appPrefes.getData(UtilsPref.FirstLogin))){
                                // The flag is cleared only after the server accepts the change, so
                                // a failed change keeps Cancel blocked.
                                appPrefes.SaveData(UtilsPref.FirstLogin,"N");//Flag for first/fresh login
                                Intent intent = new Intent(getApplicationContext(), Home_Activity.class);
                                startActivity(intent);
                            }
                            // Runs in both branches. After a first login Home_Activity has just
                            // been started; otherwise the user returns to the screen below.
                            finish();
                        }else{
                            UtilsPref.toToast(getApplicationContext(),"Wrong old PIN");
                        }

                    }

                }
            });
        }


    }


}

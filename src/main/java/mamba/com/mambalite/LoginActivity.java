/*
 * PIN entry screen. It hashes the entered PIN salted with the stored customer ID and posts it,
 * with the customer ID and mobile number, to the CBSURL address from preferences. The RC in the
 * reply picks the result. On "0" it stores the customer name, login date, messages and a hashed
 * Lsno, then opens ChangePinActivity when FirstLogin is "Y" or Home_Activity otherwise, and
 * finishes. Codes "1" to "3" show an error and keep the screen open.
 */
package mamba.com.mambalite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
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
import com.loopj.android.http.RequestParams;

import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class LoginActivity extends FragmentActivity {
    private AppPrefes appPrefes;

    @Bind(R.id.tv_bank_name)
    TextView tv_bank_name;

    @Bind(R.id.ed_pin)
    EditText ed_pin;

    @Bind(R.id.bt_cancel)
    Button bt_cancel;

    @Bind(R.id.bt_login)
    Button bt_login;

    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;

    @Bind(R.id.pb_loading)
    ProgressBar pb_loading;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Binding must come before init, which sets the bound views.
        ButterKnife.bind(this);



        // init creates appPrefes, which the logo lookup below needs.
        init();
        Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
        // null when the logo download after registration failed
        if (BanklogoImg != null) BanklogoImg = Bitmap.createScaledBitmap(BanklogoImg, 150, 150, false);
        // Receives the 150 by 150 scaled copy when a logo is stored.
        ivBankLogo.setImageBitmap(BanklogoImg);
    }

    private void init(){
        appPrefes = new AppPrefes(this, "mamba");
        UtilsPref.setBg(bt_cancel, Color.rgb(246, 63, 63));
        UtilsPref.setBg(bt_login, Color.rgb(2, 175, 59));
        tv_bank_name.setText(appPrefes.getData(UtilsPref.BNAME));
        UtilsPref.changeFonts((ViewGroup) tv_bank_name.getParent().getParent(), this);

    }

    /**
     * Unlike ChangePinActivity, Cancel here always closes the screen.
     */
    public void Cancel(View view){
        finish();
    }

    public void Login(View view){
        String pin = ed_pin.getText().toString();

        // Only emptiness is checked before sending; there is no length check.
        if (TextUtils.isEmpty(pin)) {
            UtilsPref.toToast(getApplicationContext(),"Please enter PIN");
            ed_pin.requestFocus();
        }
        else {

            String CustID =appPrefes.getData(UtilsPref.CustomerID);
            // Uses the same salt as ChangePinActivity: with ID "ABCDEFGHIJ" and PIN "0000" the
            // string hashed is "FGHIJ0000ABCDE". The ID must have at least five characters.
            pin=GlobalFunctions.SHA1(CustID.substring(CustID.length() - 5)+pin+CustID.substring(0, 5));

            pb_loading.setVisibility(View.VISIBLE);
            RequestParams params = new RequestParams();
            params.put("RequestID","Login");
            params.put("PIN", pin);
            // The customer ID is sent unsalted alongside the hashed PIN.
            params.put("CustomerID", appPrefes.getData(UtilsPref.CustomerID));
            params.put("MobileNo", appPrefes.getData(UtilsPref.MOBILE));
            Log.d("url",appPrefes.getData(UtilsPref.CBSURL));
            GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), params, new GlobalFunctions.HttpResponseHandler() {
                @Override
                public void handle(String response, boolean success) {
                    // The progress bar is hidden first, so it stops whatever the outcome.
                    pb_loading.setVisibility(View.GONE);
                    if (success) {
                        Gson gson = new Gson();
                        DetailLogin session = gson.fromJson( response,DetailLogin.class);
                        // RC is compared as a string. Any value other than "0" to "3" leaves the
                        // screen open with no message.
                        if (session.RC.equals("0")) {
                            appPrefes.SaveData(UtilsPref.Cname, session.Cname);
                            appPrefes.SaveData(UtilsPref.LogDt, session.LogDt);
                            String LogNo =appPrefes.getData(UtilsPref.CustomerID);
                            // The server's Lsno gets the same customer ID salt before hashing:
                            // with ID "ABCDEFGHIJ" and Lsno "42" the string is "FGHIJ42ABCDE".
                            // ChangePinActivity sends this stored hash as LoginSeqNo.
                            LogNo = LogNo.substring(LogNo.length() - 5)+session.Lsno+LogNo.substring(0, 5);
                            appPrefes.SaveData(UtilsPref.Lsno, GlobalFunctions.SHA1(LogNo));
                            appPrefes.SaveData(UtilsPref.Msgs, session.Msgs);

                            // FirstLogin "Y" sends the user to the PIN change screen.
                            // ChangePinActivity sets the flag to "N" once a change succeeds.
                            if("Y".equals(appPrefes.getData(UtilsPref.FirstLogin))){
                                UtilsPref.toToast(getApplicationContext(),"Change your PIN");
                                Intent intent = new Intent(getApplicationContext(), ChangePinActivity.class);
                                startActivity(intent);
                            }
                            else {
                                UtilsPref.toToast(getApplicationContext(),"Login Success");
                                Intent intent = new Intent(getApplicationContext(), Home_Activity.class);
                                startActivity(intent);
                            }
                            // Called on both paths, so the back key from the next screen does not
                            // return to PIN entry.
                            finish();
                        }
                        else if (session.RC.equals("1")) {
                            UtilsPref.toToast(getApplicationContext(),"Invalid Customer ID");
                        }else if (session.RC.equals("2")) {
                            UtilsPref.toToast(getApplicationContext(),"Invalid PIN");
                        }else if (session.RC.equals("3")) {
                            UtilsPref.toToast(getApplicationContext(),"Maximum retries exceeded.Access locked for the day");
                        }

                    }

                }
            });
        }
    }

}

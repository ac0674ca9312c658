/*
 * Shows a payment form for one account, looks up the account holder's name, then posts the payment
 * once the user confirms it. onCreate binds the views and calls init, which fills the account
 * number from the launching Intent and starts SetName; Submit validates the amount, asks for
 * confirmation and sends the request to the stored CBSURL. SubmitFlag is state shared by Submit,
 * its response handler and Close: while it is true, a second submission and leaving through back
 * or Cancel are both refused. After each successful payment response the stored LoginSeqNo is
 * replaced, so the next request carries the new value.
 */
package mamba.com.mambalite;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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

import mamba.com.mambalite.common.BaseActivity;
import mamba.com.mambalite.utils.AppPrefes;
import mamba.com.mambalite.utils.UtilsPref;

public class PaymentSubmit extends BaseActivity {

    @Bind(R.id.tv_bank_name) TextView tvBankName;
    @Bind(R.id.ed_ac_no) EditText edAcNo;
    @Bind(R.id.ed_name) EditText edName;
    @Bind(R.id.ed_amount) EditText edAmount;
    @Bind(R.id.ed_remarks) EditText edRemarks;
    @Bind(R.id.bt_cancel) Button bt_cancel;
    @Bind(R.id.bt_submit) Button bt_submit;
    @Bind(R.id.pb_loading) ProgressBar pbLoading;
    @Bind(R.id.iv_bank_logo) ImageView ivBankLogo;
    private AppPrefes appPrefes;
    private String AcNo;
    /**
     * True from the moment Proceed is pressed until the payment call returns, whether it succeeds
     * or fails.
     */
    private boolean SubmitFlag=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_submit);
        ButterKnife.bind(this);
        init();

    }

    private void init()
    {
        appPrefes = new AppPrefes(this, "mamba");
        UtilsPref.setBg(bt_cancel, Color.rgb(246, 63, 63));
        UtilsPref.setBg(bt_submit, Color.rgb(2, 175, 59));
        tvBankName.setText("Payment Details");
        Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
        ivBankLogo.setImageBitmap(BanklogoImg);
        // getExtras() must be non-null and carry an "AcNo" string; SetName reads this field back
        // as its account number.
        edAcNo.setText(getIntent().getExtras().getString("AcNo"));
        UtilsPref.changeFonts((ViewGroup) tvBankName.getParent().getParent(), this);
        // Both fields are filled by code, one from the Intent and one from the server, so the user
        // cannot focus them to type.
        edAcNo.setFocusable(false);
        edName.setFocusable(false);
        SetName();
    }

    private void SetName()
    {
        final String AcNo = edAcNo.getText().toString();
        pbLoading.setVisibility(View.VISIBLE);
        RequestParams params = new RequestParams();
        params.put("RequestID","GetName");
        params.put("LoginSeqNo",appPrefes.getData(UtilsPref.Lsno));
        params.put("CustomerID",appPrefes.getData(UtilsPref.CustomerID));
        params.put("AcNo",AcNo);
        // Uses the server address saved at registration together with the login sequence number
        // and customer id held in preferences.
        GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), params, new GlobalFunctions.HttpResponseHandler() {

            @Override
            public void handle(String response, boolean Success) {

                pbLoading.setVisibility(View.GONE);
                // On failure the name field stays empty and nothing is shown to the user.
                if(!Success)
                {
                    return;
                }

                else {

                    final Type listType = new TypeToken<List<DetailTransaction>>(){}.getType();
                    List<DetailTransaction> list_trans = new Gson().fromJson(response, listType);
                    // Only the first element of the returned list is read; its Message goes into
                    // the name field in both branches, and a nonzero RC also raises a warning that
                    // closes the screen once dismissed.
                    if(list_trans.get(0).RC==0)
                       edName.setText(list_trans.get(0).Message);
                    else
                    {
                       edName.setText(list_trans.get(0).Message);
                       showMsg(PaymentSubmit.this,"Warning", "Account Status is "+list_trans.get(0).Message);
                    }
                }


            }
        });

    }

    /**
     * Shows a title-less dialog on a transparent background with the given subject and message;
     * pressing Done both closes the dialog and finishes the activity, so each call ends this
     * screen once acknowledged.
     */
    private void showMsg(Context context, String subject, String message)
    {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.setContentView(R.layout.message_detail);

        Button btDone = (Button) dialog.findViewById(R.id.btDone);
        TextView tvSubject = (TextView) dialog.findViewById(R.id.tvSubject);
        TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);

        tvSubject.setText(subject);
        tvMsg.setText(message);
        // if button is clicked, close the custom dialog
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
                PaymentSubmit.this.finish();

            }
        });

        dialog.show();
    }

    /**
     * Refuses to start while a request is pending, then checks the amount and shows a confirmation
     * dialog; the request itself is sent only from that dialog's Proceed button.
     */
    public void Submit(View view)
    {
       if(SubmitFlag)
       {
           UtilsPref.toToast(getApplicationContext(),"Previous Request not completed");
           return;
       }
        else
       {

           final String AcNo = edAcNo.getText().toString();
           final String Amount = edAmount.getText().toString();
           final String Remarks = edRemarks.getText().toString();
           // Only an empty amount and the exact text 0 are rejected here; any other text, such as
           // 0.0, goes on to confirmation.
           if(Amount.equals("") || Amount.equals("0"))
           {
               UtilsPref.toToast(getApplicationContext(),"Please Enter Amount");
               edAmount.requestFocus();
           }
           else {
               final Dialog dialog = new Dialog(this);
               dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
               dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
               dialog.setContentView(R.layout.proceed_cancel_dialog);

               Button btProceed = (Button) dialog.findViewById(R.id.btProceed);
               Button btCancel = (Button) dialog.findViewById(R.id.btCancel);
               TextView tvSubject = (TextView) dialog.findViewById(R.id.tvSubject);
               TextView tvMsg = (TextView) dialog.findViewById(R.id.tvMsg);

               tvSubject.setText("Payment Details");
               tvMsg.setText("Ac No  : " + AcNo + System.getProperty("line.separator") + " , Amount : " + Amount);
               // if button is clicked, close the custom dialog
               btProceed.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // Set before the call is made so that Submit and Close refuse while the
                       // request is outstanding.
                       SubmitFlag=true;
                       pbLoading.setVisibility(View.VISIBLE);
                       RequestParams params = new RequestParams();
                       params.put("RequestID", "PaymentSubmit");
                       params.put("Amount", Amount);
                       params.put("AcNo", AcNo);
                       params.put("Remarks", Remarks);
                       params.put("LoginSeqNo", appPrefes.getData(UtilsPref.Lsno));
                       final String CustID = appPrefes.getData(UtilsPref.CustomerID);
                       params.put("CustomerID", CustID);
                       GlobalFunctions.postApiCall(appPrefes.getData(UtilsPref.CBSURL), params, new GlobalFunctions.HttpResponseHandler() {

                           @Override
                           public void handle(String response, boolean Success) {

                               pbLoading.setVisibility(View.GONE);
                               if (!Success) {
                                   SubmitFlag=false;
                                   return;
                               } else {
                                   final Type listType = new TypeToken<List<DetailTransaction>>() {
                                   }.getType();
                                   List<DetailTransaction> list_trans = new Gson().fromJson(response, listType);
                                   UtilsPref.toToast(getApplicationContext(), list_trans.get(0).Message);
                                   String LogSeqNo=list_trans.get(0).LogSeqNo;
                                   // Builds the next sequence value from the customer id's last
                                   // five characters, the returned LogSeqNo and its first five
                                   // characters; for CustID 1234567890 and LogSeqNo 42 this gives
                                   // 678904212345. CustID needs at least five characters or
                                   // substring throws. The SHA1 of the result replaces Lsno for
                                   // the next request.
                                   LogSeqNo=CustID.substring(CustID.length()-5)+LogSeqNo+CustID.substring(0,5);
                                   appPrefes.SaveData(UtilsPref.Lsno, GlobalFunctions.SHA1(LogSeqNo));
                                   // Cleared before showMsg, whose Done button finishes the
                                   // activity, so Close no longer blocks while the result is
                                   // shown.
                                   SubmitFlag=false;
                                   showMsg(PaymentSubmit.this,"Transaction Status",list_trans.get(0).Message);

                               }
                           }
                       });
                       // The confirmation dialog closes as soon as the request is sent, before any
                       // response arrives.
                       dialog.cancel();
                   }
               });

               btCancel.setOnClickListener(new View.OnClickListener() {
                   @Override
                   public void onClick(View v) {
                       // No request was sent from this dialog, so nothing remains pending.
                       SubmitFlag=false;
                       dialog.cancel();

                   }
               });
               dialog.show();
           }

       }
    }

    /**
     * Routes the back key through Close so a pending payment keeps the user on this screen.
     */
    @Override
    public void onBackPressed() {
        Close();
    }

    private void Close()
    {
        if(SubmitFlag)
        {
            UtilsPref.toToast(getApplicationContext(),"Transfer Request not completed . .Please wait");
        }
        else
        {
            finish();
        }
    }

    /**
     * Same path as the back key; the View parameter matches Android's layout onClick signature.
     */
    public void Cancel(View view) {
        Close();
    }
}

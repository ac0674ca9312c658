/*
 * Main menu after login. It shows the stored bank name and logo and opens the change PIN,
 * SelectSBAcActivity and PaymentQRScan screens. appPrefes and LogoutApp come from BaseActivity.
 * Both the back key and the Logout button call LogoutApp and then finish.
 */
package mamba.com.mambalite;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import mamba.com.mambalite.common.BaseActivity;
import mamba.com.mambalite.transfer.SelectSBAcActivity;
import mamba.com.mambalite.utils.UtilsPref;

public class Home_Activity extends BaseActivity {

    @Bind(R.id.tv_bank_name)
    TextView tvBankName;

    @Bind(R.id.iv_bank_logo)
    ImageView ivBankLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_);
        // Binding must come before init and the logo lines, which use the bound views.
        ButterKnife.bind(this);
        init();

        // Shown at its stored size, without the 150 by 150 scaling LoginActivity applies.
        Bitmap BanklogoImg = appPrefes.GetImage(UtilsPref.BankLogo);
        ivBankLogo.setImageBitmap(BanklogoImg);


    }

    /**
     * Back press logs out exactly as the Logout button does.
     */
    @Override
    public void onBackPressed() {
        LogoutApp();
        finish();
    }

    private void init(){
        tvBankName.setText(appPrefes.getData(UtilsPref.BNAME));
        UtilsPref.changeFonts((ViewGroup) tvBankName.getParent().getParent(),this);
    }


    public void Logout(View view) {
        LogoutApp();
        finish();
    }

    public void ChangePIN(View view) {
        Intent intent = new Intent(getApplicationContext(),ChangePinActivity.class);
        startActivity(intent);
    }

    public void Passbook(View view) {
        Intent intent = new Intent(getApplicationContext(), SelectSBAcActivity.class);
        startActivity(intent);
    }
    public void Payment(View view) {
        Intent intent = new Intent(getApplicationContext(),PaymentQRScan.class);
        startActivity(intent);
    }




}

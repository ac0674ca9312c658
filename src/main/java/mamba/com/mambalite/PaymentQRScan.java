package mamba.com.mambalite;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/**
 * Payment's first step: the barcode scanner app reads the payee's QR code, whose text is the
 * account number that PaymentSubmit pays.
 */
public class PaymentQRScan extends FragmentActivity {

    private static final int SCAN = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = new Intent("com.google.zxing.client.android.SCAN");
        intent.putExtra("SCAN_MODE", "QR_CODE_MODE");
        startActivityForResult(intent, SCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SCAN && resultCode == RESULT_OK) {
            Intent intent = new Intent(getApplicationContext(), PaymentSubmit.class);
            intent.putExtra("AcNo", data.getStringExtra("SCAN_RESULT"));
            startActivity(intent);
        }
        finish();
    }
}

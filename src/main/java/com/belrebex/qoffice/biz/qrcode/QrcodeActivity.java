/*
 * Scanner screen that decodes QR codes continuously from the camera and hands every decode to a
 * ScanResultHandler. The handler reads and writes resultDialog and handlingResult directly, and
 * its network callbacks finish this activity when a result leads to another screen. The camera
 * preview follows the activity lifecycle: it resumes in onResume and pauses in onPause.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.belrebex.qoffice.biz.BaseActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

public class QrcodeActivity extends BaseActivity {
    private CompoundBarcodeView barcodeView;
    /**
     * Created during field initialization with this activity, so it already exists when onCreate
     * registers it with the barcode view.
     */
    private BarcodeCallback resultCallback = new ScanResultHandler(this);
    CommonDialog resultDialog;
    boolean handlingResult;


    public QrcodeActivity() {
    }

    public static void start(Context context) {
        Intent intent = new Intent(context, QrcodeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.qrcode);
        this.initBack();
        this.barcodeView = (CompoundBarcodeView) this.findViewById(R.id.barcode_scanner);
        this.barcodeView.decodeContinuous(this.resultCallback);
        // A fresh Intent only carries the prompt text, because initializeFromIntent reads its
        // settings from intent extras.
        Intent intent = new Intent();
        intent.putExtra("PROMPT_MESSAGE", this.getString(R.string.qrcode_text));
        this.barcodeView.initializeFromIntent(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.barcodeView.resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.barcodeView.pause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The barcode view sees key events first; only keys it does not consume reach the default
        // handling.
        return this.barcodeView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}

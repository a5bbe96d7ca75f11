package com.belrebex.qoffice.biz.qrcode;

import com.belrebex.qoffice.biz.common.CommonWebViewActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.journeyapps.barcodescanner.BarcodeResult;

/**
 * The scanned text is a web address and the user chose to open it: it opens in the app's web
 * screen.
 */
class ResultDialogListener implements CommonDialog.CommonConfirmCallback {
    final ScanResultHandler handler;
    final BarcodeResult result;

    ResultDialogListener(ScanResultHandler handler, BarcodeResult result) {
        this.handler = handler;
        this.result = result;
    }

    @Override
    public void onConfirm() {
        // The scanned text is opened as it is, with the handler's activity as the context.
        CommonWebViewActivity.start(handler.activity, result.getText());
    }
}

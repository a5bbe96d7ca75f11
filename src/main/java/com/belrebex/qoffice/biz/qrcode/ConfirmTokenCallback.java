/*
 * Receives the server's reply to the confirm-token request that ScanResultHandler makes for a
 * login QR code. On success it hides the progress dialog, opens QrcodeLoginActivity with the
 * scanned token and the returned confirm token, and finishes the scanner. On failure the scanner
 * stays open and handlingResult is cleared, so the next decoded code is processed.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;

class ConfirmTokenCallback extends ContextApiCallback {
    final ScanResultHandler handler;
    final String token;

    ConfirmTokenCallback(ScanResultHandler handler, Context context, String token) {
        super(context);
        this.handler = handler;
        this.token = token;
    }

    @Override
    public void onDataSuccess(Object s) {
        this.openConfirmLogin((String) s);
    }

    @Override
    public void onException(int errorCode, String s) {
        super.onException(errorCode, s);
        this.handler.activity.hideProgressDialog();
        this.handler.activity.handlingResult = false;
    }

    public void openConfirmLogin(String confirmToken) {
        this.handler.activity.hideProgressDialog();
        QrcodeLoginActivity.start(this.handler.activity, this.token, confirmToken);
        this.handler.activity.finish();
    }
}

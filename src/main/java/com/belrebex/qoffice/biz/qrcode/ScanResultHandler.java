/*
 * Decides what a decoded QR code leads to. A URL on UrlConfig.DOMAIN with a nonzero numeric uid
 * parameter starts a user-name lookup that opens the person's detail page. Other text containing
 * UrlConfig.LOGIN_HOST with a token parameter requests a confirm token that opens
 * QrcodeLoginActivity. Everything else is shown as text in a result dialog. Because decoding is
 * continuous, the activity's handlingResult flag keeps later decodes from starting a second lookup
 * or dialog while one is under way.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;
import com.belrebex.uban.UrlConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

class ScanResultHandler implements BarcodeCallback {
    final QrcodeActivity activity;

    ScanResultHandler(QrcodeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void barcodeResult(BarcodeResult result) {
        // Set to true only when the text parses as a java.net.URL; it decides whether the dialog
        // offers the browser button.
        boolean flag = false;

        // a closed result dialog allows the next scan to be handled
        if (this.activity.resultDialog != null && !this.activity.resultDialog.isShowing()) {
            this.activity.handlingResult = false;
        }

        // Only one result is processed at a time; the flag stays set until a dialog is closed or a
        // user or login lookup fails.
        if (!this.activity.handlingResult) {
            this.activity.handlingResult = true;
            String text = result.getText();
            // Empty text shows no dialog and leaves handlingResult set.
            if (!TextUtils.isEmpty(text)) {
                try {
                    new URL(text);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                }

                Uri uri = Uri.parse(result.getText());
                if (uri != null) {
                    String host = uri.getHost();
                    String token;
                    long uidValue;
                    // The host must match the domain exactly, while the login branch only needs
                    // the text to contain its host anywhere.
                    if (!TextUtils.isEmpty(host) && host.equals(UrlConfig.DOMAIN)) {
                        token = uri.getQueryParameter("uid");
                        if (!TextUtils.isEmpty(token)) {
                            // The value stays 0 when parsing fails, so a uid such as "abc" or "0"
                            // is treated like a missing uid.
                            uidValue = 0L;

                            try {
                                uidValue = Long.parseLong(token);
                            } catch (Exception e) {
                            }

                            // For example, uid=123 parses to 123 and starts the lookup. A domain
                            // URL without a usable uid does not try the login branch and falls
                            // through to the result dialog.
                            if (uidValue != 0L) {
                                this.activity.showProgressDialog();
                                // The activity ends in the callback, so handlingResult is not
                                // cleared here; UserNameCallback clears it on failure.
                                ServiceManager.getInstance().getFriendManager().getUserName(String.valueOf(token), new UserNameCallback(this, this.activity, token));
                                return;
                            }
                        }
                    } else if (text.contains(UrlConfig.LOGIN_HOST)) {
                        token = uri.getQueryParameter("token");
                        if (!TextUtils.isEmpty(token)) {
                            this.activity.showProgressDialog(this.activity.getString(R.string.qrcode_handling));
                            // The request pairs the scanned token with the signed-in account's
                            // phone number; ConfirmTokenCallback keeps the token for the next
                            // screen.
                            ServiceManager.getInstance().getLoginManager().getConfirmToken(token, AccountManager.getInstance().getPhone(), new ConfirmTokenCallback(this, this.activity, token));
                            return;
                        }
                    }
                }

                // only offer opening the text in a browser when it is a valid URL
                try {
                    new URL(text);
                    flag = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Stored on the activity so that the check at the top of the next callback can see
                // when this dialog has been closed.
                this.activity.resultDialog = new CommonDialog(this.activity, new ResultDialogListener(this, result));
                this.activity.resultDialog.setTitle(this.activity.getString(R.string.qrcode_result));
                TextView textView = (TextView) View.inflate(this.activity, R.layout.dialog_text_view, null);
                textView.setText(result.getText());
                this.activity.resultDialog.setContent(textView);
                this.activity.resultDialog.setConfirmText(this.activity.getString(R.string.qrcode_goNet));
                // For non-URL text the cancel button is relabelled with the confirm string and the
                // confirm text is blanked.
                if (!flag) {
                    this.activity.resultDialog.setCancelText(this.activity.getString(R.string.confirm));
                    this.activity.resultDialog.setConfirmText("");
                }

                this.activity.resultDialog.show();
                // Records analytics events for a scan that matched neither the user pattern nor
                // the login pattern.
                DataClick.onEvent(112);
                com.umeng.analytics.MobclickAgent.onEvent(this.activity, "qrcodenoresult");
            }
        }
    }

    /**
     * Candidate points are ignored; only finished decodes are handled.
     */
    @Override
    public void possibleResultPoints(List<ResultPoint> list) {

    }
}

/*
 * Receives the user name looked up for a scanned uid. On success it hides the progress dialog,
 * opens PersonDetailActivity for that uid with the name and a scan source, and finishes the
 * scanner.
 */
package com.belrebex.qoffice.biz.qrcode;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.friend.SourceEnum;
import com.belrebex.qoffice.biz.persondetail.activity.PersonDetailActivity;

class UserNameCallback extends ContextApiCallback {
    final ScanResultHandler handler;
    final String userId;

    UserNameCallback(ScanResultHandler handler, Context context, String uid) {
        super(context);
        this.handler = handler;
        this.userId = uid;
    }

    @Override
    public void onDataSuccess(Object s) {
        // The result is cast to String, the name for the uid that was passed to getUserName.
        this.openPersonDetail((String) s);
    }

    public void openPersonDetail(String userName) {
        this.handler.activity.hideProgressDialog();
        PersonDetailActivity.start(this.handler.activity, userName, this.userId, "", SourceEnum.SOURCE_SCAN);
        // Finishing removes the scanner, so leaving the detail page does not return to it.
        this.handler.activity.finish();
    }

    /**
     * On failure the scanner stays open and handlingResult is cleared, so the next scan is handled.
     */
    @Override
    public void onException(int errorCode, String errorMsg) {
        super.onException(errorCode, errorMsg);
        this.handler.activity.hideProgressDialog();
        this.handler.activity.handlingResult = false;
    }
}

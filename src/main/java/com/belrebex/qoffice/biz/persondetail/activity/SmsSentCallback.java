/*
 * Shows a send-success toast when the install SMS request succeeds, reaching the activity through
 * the listener that made the request.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.uban.R;

class SmsSentCallback extends ContextApiCallback {

    private final SendInstallSmsListener parent;

    SmsSentCallback(SendInstallSmsListener parent, Context context) {
        super(context);
        this.parent = parent;
    }

    @Override
    public void onDataSuccess(Object data) {
        onSmsSent((Void) data);
    }

    public void onSmsSent(Void aVoid) {
        // Skips the toast once the activity is finishing; the Void payload is not used.
        if (!parent.activity.isFinishing()) {
            parent.activity.showToast(parent.activity.getString(R.string.send_sms_success));
        }
    }

}

/*
 * Shows the returned password string in the PasswordDialog of ActRedEnvelopePassword. The dialog
 * is created once and reused for later results, and confirming it finishes the activity through
 * FinishDialogListener.
 */
package com.belrebex.qoffice.biz.envelope;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.qoffice.widget.dialog.PasswordDialog;

class PasswordCallback extends ContextApiCallback {
    final ActRedEnvelopePassword activity;

    PasswordCallback(ActRedEnvelopePassword activity, Context ctx) {
        super(ctx);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object object) {
        showPasswordDialog((String) object);
    }

    public void showPasswordDialog(String password) {
        if (activity.passwordDialog == null) {
            activity.passwordDialog = new PasswordDialog(activity, new FinishDialogListener(this));
        }
        activity.passwordDialog.setName(password);
        // The name text is always updated, but the dialog is shown only while the activity is not
        // finishing and the dialog is not already visible.
        if (!activity.isFinishing() && !activity.passwordDialog.isShowing()) {
            activity.passwordDialog.show();
        }
    }
}

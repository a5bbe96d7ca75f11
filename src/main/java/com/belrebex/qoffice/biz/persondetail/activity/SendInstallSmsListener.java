/*
 * On confirm, hides the activity's SMS dialog and asks the contact manager to send an install SMS
 * for the activity's uid, this listener's mobile and the activity's phone, with SmsSentCallback
 * reporting success.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class SendInstallSmsListener implements CommonDialog.CommonConfirmCallback {

    final PersonDetailActivity activity;
    private final String mobile;

    SendInstallSmsListener(PersonDetailActivity activity, String mobile) {
        this.activity = activity;
        this.mobile = mobile;
    }

    @Override
    public void onConfirm() {
        activity.smsDialog.hide();

        // Long.valueOf throws NumberFormatException if uid is null or not numeric, and by then the
        // dialog is already hidden.
        ServiceManager.getInstance().getContactManager()
                .sendInstallSms(Long.valueOf(activity.uid), mobile, activity.phone,
                        new SmsSentCallback(this, activity));
    }

}

/*
 * On confirm, opens InputPhoneActivity with LoginActivity's typed phone text and the value 2, the
 * same call made by the help menu's first item.
 */
package com.belrebex.qoffice.biz.login;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

class LoginPhoneConfirmListener implements CommonDialog.CommonConfirmCallback {

    final LoginActivity activity;

    LoginPhoneConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        InputPhoneActivity.start(activity, activity.phoneEdit.getText().toString(), 2);
    }
}

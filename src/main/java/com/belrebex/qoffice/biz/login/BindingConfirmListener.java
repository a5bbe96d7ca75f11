/*
 * Confirm handler for a dialog on the login screen. It records an analytics event, then opens
 * LoginnopremissonActivity with the phone number typed.
 */
package com.belrebex.qoffice.biz.login;

import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

class BindingConfirmListener implements CommonDialog.CommonConfirmCallback {
    final LoginActivity activity;

    BindingConfirmListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // 申请开通，跳登录无权限页面
        MobclickAgent.onEvent(activity, "email_bindingpage_applybutton_click");
        // The number is read when the user confirms, so edits made while the dialog was open are
        // included.
        LoginnopremissonActivity.start(activity, activity.phoneEdit.getText().toString());
    }
}

package com.belrebex.qoffice.biz.setting.activity;

import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Logout confirmation from the settings screen; it hands off to logout.
 */
class SettingLogoutConfirmListener implements CommonDialog.CommonConfirmCallback {
    final SettingActivity activity;

    SettingLogoutConfirmListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.logout();
    }
}

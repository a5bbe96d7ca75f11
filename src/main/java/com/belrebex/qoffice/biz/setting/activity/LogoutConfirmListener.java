/*
 * On a confirmed logout from SecurityActivity, it clears the stored gesture lock and logs the
 * account out. It then opens MainActivity with extras marking the logout, its handLock origin and
 * the phone number.
 */
package com.belrebex.qoffice.biz.setting.activity;

import android.content.Intent;

import com.belnevio.freeza.util.PreferenceStore;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.biz.main.MainActivity;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

class LogoutConfirmListener implements CommonDialog.CommonConfirmCallback {
    final SecurityActivity activity;

    LogoutConfirmListener(SecurityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        // The phone number is read before logout() so it can still be sent as the phone extra
        // afterwards.
        String phone = AccountManager.getInstance().getPhone();

        PreferenceStore.getInstance().putString("lock_key", "");
        PreferenceStore.getInstance().putBoolean("HasGesture", false);
        AccountManager.getInstance().logout();
        Intent intent = new Intent(activity, MainActivity.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, an existing MainActivity in the task is brought forward
        // and the activities above it are finished.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("isLogout", true);
        intent.putExtra("fromWhere", "handLock");
        intent.putExtra("phone", phone);
        activity.startActivity(intent);
    }
}

package com.belrebex.qoffice.biz.im;

import android.view.View;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;

/**
 * Confirming sends the install invitation to the referred user's mobile, in the name of the user's
 * organisation, and hides the invitation bar.
 */
class InstallSmsConfirmListener implements CommonDialog.CommonConfirmCallback {

    final ChatDetailActivity activity;

    final String userId;

    InstallSmsConfirmListener(ChatDetailActivity activity, String userId) {
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public void onConfirm() {
        activity.activeMessageDialog.dismiss();
        long orgId = DatabaseManager.getInstance().getContactManager().queryOrgIdByUid(Long.valueOf(userId));
        ServiceManager.getInstance().getContactManager().sendInstallSms(orgId, activity.referUser.mobile, activity.installSms,
                new NoopVoidCallback(activity, activity));
        activity.referView.setVisibility(View.GONE);
    }

}

package com.belrebex.qoffice.biz.im;

import android.view.View;

import com.belrebex.framework.database.DatabaseManager;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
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
        // The dialog closes before the request is sent.
        activity.activeMessageDialog.dismiss();
        // As elsewhere in the app, the organisation's name goes before the mobile to invite; the
        // server writes the invitation from it.
        long orgId = DatabaseManager.getInstance().getContactManager().queryOrgIdByUid(Long.valueOf(userId));
        String orgName = AccountManager.getInstance().getOrgNameByOid(orgId);
        // The request is not awaited. A failure is only reported by the callback.
        ServiceManager.getInstance().getContactManager().sendInstallSms(orgId, orgName, activity.referUser.mobile,
                new NoopVoidCallback(activity, activity));
        // The bar hides at once, whether or not the invitation is delivered.
        activity.referView.setVisibility(View.GONE);
    }

}

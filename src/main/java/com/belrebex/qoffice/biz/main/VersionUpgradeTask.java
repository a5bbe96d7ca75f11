/*
 * Context-bound API callback: on success the result is cast to VersionUpgradeInfo and handed to
 * showUpgradeDialog, which builds the dialog through UpgradeDialogFactory on the main activity's
 * context and shows it.
 */
package com.belrebex.qoffice.biz.main;

import android.content.Context;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.upgrade.VersionUpgradeInfo;
import com.belrebex.qoffice.widget.dialog.UpgradeDialogFactory;

/**
 * Shows the upgrade dialog when version information arrives.
 */
class VersionUpgradeTask extends ContextApiCallback {
    final MainActivity activity;

    VersionUpgradeTask(MainActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onDataSuccess(Object result) {
        // The cast requires the call that owns this callback to deliver VersionUpgradeInfo; any
        // other type throws ClassCastException.
        this.showUpgradeDialog((VersionUpgradeInfo) result);
    }

    public void showUpgradeDialog(VersionUpgradeInfo bean) {
        UpgradeDialogFactory.createUpgradeDialog(this.activity.mainContext, bean).show();
    }
}

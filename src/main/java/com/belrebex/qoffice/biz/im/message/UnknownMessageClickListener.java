/*
 * Serves as both the click listener and the result callback. onClick asks the upgrade manager for
 * a check and passes itself in, and the answer comes back through onDataSuccess. That method shows
 * an upgrade dialog on the holder's context only when upgrade info arrived.
 */
package com.belrebex.qoffice.biz.im.message;

import android.view.View;

import com.belrebex.framework.common.ContextApiCallback;
import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.upgrade.VersionUpgradeInfo;
import com.belrebex.qoffice.widget.dialog.UpgradeDialogFactory;

/**
 * A tap on a message this version can't show looks for a newer version and offers it.
 */
class UnknownMessageClickListener extends ContextApiCallback<VersionUpgradeInfo> implements View.OnClickListener {

    final ReceivedUnknownView holder;

    UnknownMessageClickListener(ReceivedUnknownView holder) {
        super(holder.context);
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        // Passing this as the callback routes the answer to onDataSuccess below; what the true
        // flag selects is up to the upgrade manager.
        ServiceManager.getInstance().getUpgradeManager().checkUpdate(true, this);
    }

    @Override
    public void onDataSuccess(VersionUpgradeInfo info) {
        if (info != null) {
            UpgradeDialogFactory.createUpgradeDialog(holder.context, info).show();
        }
    }

}

/*
 * Confirm action of the remove-friend dialog. It logs the click to both analytics helpers, shows
 * the progress dialog and asks the friend manager to remove the friend by the activity's uid as a
 * string; RemoveFriendCallback hides the dialogs and reports the result.
 */
package com.belrebex.qoffice.biz.persondetail.activity;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.file.DataClick;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.umeng.analytics.MobclickAgent;

class ConfirmDialogListener implements CommonDialog.CommonConfirmCallback {
    final ActionClickListener parent;

    ConfirmDialogListener(ActionClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        DataClick.onEvent(333);
        MobclickAgent.onEvent(this.parent.activity, "contactdetails_more_unfriend_click");
        this.parent.activity.showProgressDialog();
        ServiceManager.getInstance().getFriendManager().removeFriend("" + this.parent.activity.uid, new RemoveFriendCallback(this));
    }
}

/*
 * When the help dialog is confirmed, dials the number in the phone_num string resource through
 * SystemUtils, using the parent menu listener's LoginActivity as context.
 */
package com.belrebex.qoffice.biz.login;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class CallDialogConfirmListener implements CommonDialog.CommonConfirmCallback {

    final LoginMenuItemClickListener parent;

    CallDialogConfirmListener(LoginMenuItemClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onConfirm() {
        SystemUtils.dialPhone(parent.activity       , parent.activity.getString(R.string.phone_num));
    }
}

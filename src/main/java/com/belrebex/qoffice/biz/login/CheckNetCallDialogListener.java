/*
 * Confirm handler for the call dialog that CheckNetClickListener builds; confirming dials the
 * phone_num string resource.
 */
package com.belrebex.qoffice.biz.login;

import com.belrebex.framework.common.SystemUtils;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class CheckNetCallDialogListener implements CommonDialog.CommonConfirmCallback {
    final CheckNetClickListener clickListener;

    CheckNetCallDialogListener(CheckNetClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onConfirm() {
        // The activity is reached through the click listener that created this callback, so both
        // work on one CheckNetActivity.
        SystemUtils.dialPhone(clickListener.activity, clickListener.activity.getString(R.string.phone_num));
    }
}

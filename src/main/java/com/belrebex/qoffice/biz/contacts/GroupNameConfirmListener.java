/*
 * Confirm handler for the group name dialog that creates a conversation for the current selection
 * under the entered name.
 */
package com.belrebex.qoffice.biz.contacts;

import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class GroupNameConfirmListener implements CommonDialog.CommonConfirmCallback {

    final SelectPersonActivity activity;

    GroupNameConfirmListener(SelectPersonActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        String groupName = activity.groupNameEdit.getText().toString().trim();
        // Input is trimmed first, so a blank or whitespace-only name falls back to default_group
        // formatted with the current account's name.
        if (TextUtils.isEmpty(groupName)) {
            groupName = activity.getString(R.string.default_group, AccountManager.getInstance().getName());
        }
        // The flag is true only when selectType is 2.
        activity.createNamedConversation(groupName, activity.selectType == 2);
    }
}

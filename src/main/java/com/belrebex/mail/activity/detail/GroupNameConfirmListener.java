/*
 * When the group name dialog is confirmed, takes the trimmed text from groupNameInput and creates
 * the conversation with it.
 */
package com.belrebex.mail.activity.detail;

import android.text.TextUtils;

import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class GroupNameConfirmListener implements CommonDialog.CommonConfirmCallback {

    final MailSelectMemberActivity activity;

    GroupNameConfirmListener(MailSelectMemberActivity mailSelectMemberActivity) {
        activity = mailSelectMemberActivity;
    }

    @Override
    public void onConfirm() {
        String gname = activity.groupNameInput.getText().toString().trim();
        // Empty or whitespace-only input falls back to default_group formatted with the current
        // account's name. This way createConversation2 never gets an empty name.
        if (TextUtils.isEmpty(gname)) {
            gname = activity.getString(R.string.default_group, AccountManager.getInstance().getName());
        }

        activity.createConversation2(gname);
    }
}

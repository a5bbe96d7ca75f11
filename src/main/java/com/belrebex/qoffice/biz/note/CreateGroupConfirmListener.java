/*
 * On confirm, shows a progress dialog, picks a group name and asks the conversation manager to
 * create a conversation with the contacts the activity collects; ConversationCreatedCallback hides
 * the dialog afterwards.
 */
package com.belrebex.qoffice.biz.note;

import android.text.TextUtils;
import android.view.View;

import com.belrebex.framework.service.ServiceManager;
import com.belrebex.framework.service.login.AccountManager;
import com.belrebex.qoffice.widget.dialog.CommonDialog;
import com.belrebex.uban.R;

class CreateGroupConfirmListener implements CommonDialog.CommonConfirmCallback {

    final NoteReadStatusActivity activity;

    final View view;

    CreateGroupConfirmListener(NoteReadStatusActivity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onConfirm() {
        activity.showProgressDialog();

        String groupName;
        // The field is used only when its trimmed text is non-empty, yet the untrimmed text
        // becomes the name; blank input such as "   " falls back to the default name built from
        // the account's name.
        if (activity.groupNameEdit.getText() != null
                && !TextUtils.isEmpty(activity.groupNameEdit.getText().toString()
                .trim())) {
            groupName = activity.groupNameEdit.getText().toString();

        } else {
            groupName = activity.getString(R.string.default_group, AccountManager.getInstance().getName());
        }

        ServiceManager.getInstance().getConversationManager()
                .createConversation(activity.collectContacts(), groupName, false,
                        new ConversationCreatedCallback(this, view.getContext()));
    }
}
